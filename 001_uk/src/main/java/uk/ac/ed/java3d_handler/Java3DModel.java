package uk.ac.ed.java3d_handler;

import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.event.ChangeEvent;

/**
* The model. Do not create this directly, access via the <tt>Java3DHandler</tt>. It contains mode
* settings and canvas manipulating functions. No need to worry about threads here - these calls
* do not go through Java 3D.
*
* <p> For details on listeners and events see the respective interface and class documentation.
**/
public class Java3DModel {

	/**
	* Identifies that the view is in <tt>MOVE_VIEW</tt> mode. In this mode mouse movement adjusts
	* the view position.
	*/
	public final static int MOVE_VIEW = 0;
	/**
	* Identifies that the view is in <tt>ZOOM_VIEW</tt> mode. In this mode mouse movement adjusts
	* the view scaling.
	*/
	public final static int ZOOM_VIEW = 1;
	/**
	* Identifies that the view is in <tt>ROTATE_VIEW</tt> mode. In this mode mouse movement adjusts
	* the view rotation.
	*/
	public final static int ROTATE_VIEW = 2;
	/**
	* Identifies that the view is in <tt>SELECT</tt> mode. In this mode the mouse can be used to
	* select objects on the canvas.
	*/
	public final static int SELECT = 3;
	/**
	* Identifies that the view is in <tt>MOVE_SELECTED</tt> mode. In this mode mouse movement
	* adjusts selected objects position.
	*/
	public final static int MOVE_SELECTED = 4;
	/**
	* Identifies that the view is in <tt>ROTATE_SELECTED</tt> mode. In this mode mouse movement
	* adjusts selected objects rotation.
	*/
	public final static int ROTATE_SELECTED = 5;
	/**
	* Identifies that the view is in <tt>SCALE_SELECTED</tt> mode. In this mode mouse movement
	* adjusts selected objects scaling.
	*/
	public final static int SCALE_SELECTED = 6;
	/**
	* The number of modes.
	*/
	public final static int NUMBER_OF_MODES = 7;

	/**
	* Identifies that an activity is disallowed.
	*/
	public final static int NOT_ALLOWED = 0;
	/**
	* Identifies that an activity is allowed.
	*/
	public final static int ALLOWED = 1;
	/**
	* Identifies that single selection is in operation. Either an object is or isn't selected.
	*/
	public final static int SINGLE_SELECTION = 1;
	/**
	* Identifies that multiple selection is in operation. An object may or may not be selected.
	*/
	public final static int MULTIPLE_SELECTION = 2;

	/**
	* Identifies that only translate operations are allowed on objects.
	*/
	public final static int TRANSLATE_ONLY = 2;
	/**
	* Identifies that only rotate operations are allowed on objects.
	*/
	public final static int ROTATE_ONLY = 3;
	/**
	* Identifies that only scale operations are allowed on objects.
	*/
	public final static int SCALE_ONLY = 4;
	/**
	* Identifies that translate and rotate operations are allowed on objects.
	*/
	public final static int TRANSLATE_AND_ROTATE = 5;
	/**
	* Identifies that translate and scale operations are allowed on objects.
	*/
	public final static int TRANSLATE_AND_SCALE = 6;
	/**
	* Identifies that rotate and scale operations are allowed on objects.
	*/
	public final static int ROTATE_AND_SCALE = 7;
	/**
	* Identifies that only rotate operations are allowed on objects. Rotate operations should
	* always take place about the objet location and NOT the object centre.
	*/
	public final static int ORIGIN_FOCUSED_ROTATE_ONLY = 8;
	/**
	* Identifies that rotate and scale operations are allowed on objects. Rotate operations should
	* always take place about the objet location and NOT the object centre.
	*/
	public final static int ORIGIN_FOCUSED_ROTATE_AND_SCALE = 9;

	/**
	* Default mode.
	*/
	public final static int DEFAULT_MODE = SELECT;

	/**
	* Default view postion setting.
	*/
	public final static int DEFAULT_VIEW_POSITION = 0;
	/**
	* Default view projection setting.
	*/
	public final static int DEFAULT_VIEW_PROJECTION = 1;
	/**
	* Default view transformation allowance setting.
	*/
	public final static int DEFAULT_ALLOW_VIEW_TRANSFORM = NOT_ALLOWED;
	/**
	* Default view postion toggle allowance setting.
	*/
	public final static int DEFAULT_ALLOW_VIEW_POSITION_SWITCHING = NOT_ALLOWED;
	/**
	* Default view projection toggle allowance setting.
	*/
	public final static int DEFAULT_ALLOW_VIEW_PROJECTION_SWITCHING = NOT_ALLOWED;
	/**
	* Default selection allowance setting.
	*/
	public final static int DEFAULT_ALLOW_SELECTION = NOT_ALLOWED;
	/**
	* Default object transformation allowance setting.
	*/
	public final static int DEFAULT_ALLOW_TRANSFORMATION = NOT_ALLOWED;

	/**
	* The mode that the model is in.
	*/
	protected int mode;

	/**
	* Identifies if view transformation is allowed.
	* By default this is not allowed.
	*/
	protected int allow_view_transformation;
	/**
	* Identifies if view position switching is allowed.
	* By default this is not allowed.
	*/
	protected int allow_view_position_switching;
	/**
	* Identifies if view projection switching is allowed.
	* By default this is not allowed.
	*/
	protected int allow_view_projection_switching;
	/**
	* Identifies if selection is allowed.
	* By default this is not allowed.
	*/
	protected int allow_selection;
	/**
	* Identifies if object transformation is allowed.
	* By default this is not allowed.
	*/
	protected int allow_transformation;
	/**
	* Identifies if printing is allowed.
	* By default this is not allowed.
	*/
	protected boolean allow_printing;
	/**
	* Identifies if saving of the canvas is allowed.
	* By default this is not allowed.
	*/
	protected boolean allow_saving;

	/**
	* The default view position.
	*/
	protected int default_view_position;
	/**
	* The default view projection.
	*/
	protected int default_view_projection;

	/**
	* The model mode listeners.
	*/
	protected ArrayList mode_listeners;
	/**
	* The observing view listeners.
	*/
	protected ArrayList view_listeners;
	/**
	* The observing canvas listeners.
	*/
	protected ArrayList canvas_listeners;

	/**
	* The <tt>Java3DHandler</tt> that this model is in.
	*/
	protected Java3DHandler handler;

	/**
	* @param handler <tt>Java3DHandler</tt> that this model is in.
	*/
	public Java3DModel( Java3DHandler handler ) {
		this.handler = handler;

		// allow_printing and allow_saving are not set here. As boolean fields they start false.
		allow_view_transformation = DEFAULT_ALLOW_VIEW_TRANSFORM;
		allow_view_position_switching = DEFAULT_ALLOW_VIEW_POSITION_SWITCHING;
		allow_view_projection_switching = DEFAULT_ALLOW_VIEW_PROJECTION_SWITCHING;
		allow_selection = DEFAULT_ALLOW_SELECTION;
		allow_transformation = DEFAULT_ALLOW_TRANSFORMATION;

		default_view_position = DEFAULT_VIEW_POSITION;
		default_view_projection = DEFAULT_VIEW_PROJECTION;

		// The lists must exist before setMode below, which dispatches through mode_listeners.
		mode_listeners = new ArrayList();
		view_listeners = new ArrayList();
		canvas_listeners = new ArrayList();

		// This fires a ModeChangedEvent with old mode 0 (MOVE_VIEW, the int default) to an empty
		// list, so no listener ever sees the initial mode.
		setMode( DEFAULT_MODE );

		// Registration comes last, so the handler only receives a fully initialised model.
		handler.addModel( this );
	}

	/**
	* @return <tt>Java3DHandler</tt> that this model is working on.
	*/
	public Java3DHandler getHandler() {
		return handler;
	}

	/**
	* Set the mode that the canvas is in.
	* @param mode The mode to set the canvas to be in.
	*/
	public void setMode( int mode ) {
		// Nothing checks the range: any int is stored, not only 0 to NUMBER_OF_MODES - 1.
		int old_mode = this.mode;

		this.mode = mode;

		// The event fires even when the mode is unchanged. A listener that cares must compare
		// getMode with getOldMode.
		fireModeChangedEvent( mode, old_mode );
	}

	/**
	* @return The mode that the canvas is in.
	*/
	public int getMode() {
		return mode;
	}

	/**
	* @return The current default view position.
	*/
	public int getDefaultViewPosition() {
		return default_view_position;
	}

	/**
	* Set the default view position.
	* @param default_view_position The new view position.
	*/
	public void setDefaultViewPosition( int default_view_position ) {
		// Only the stored default changes. Moving the view is left to the view listeners.
		this.default_view_position = default_view_position;

		fireDefaultViewPositionChangedEvent( default_view_position );
	}

	/**
	* @return The current default view projection.
	*/
	public int getDefaultViewProjection() {
		return default_view_projection;
	}

	/**
	* Set the default view projection.
	* @param default_view_projection The new view projection.
	*/
	public void setDefaultViewProjection( int default_view_projection ) {
		this.default_view_projection = default_view_projection;

		fireDefaultViewProjectionChangedEvent( default_view_projection );
	}

	/**
	* Resets the view to it's default view.
	*/
	public void reset() {
		// This holds no state and only notifies the view listeners.
		fireViewResetEvent();
	}

	/**
	* @return <tt>ALLOWED</tt> view transformation is allowed, <tt>NOT_ALLOWED</tt> otherwise.
	*/
	public int isViewTransformationAllowed() {
		return allow_view_transformation;
	}

	/**
	* Sets allowance of view transformation.
	* @param allow_view_transformation Allows view transformation if set to <tt>ALLOWED</tt>, otherwise view transformation is not allowed.
	*/
	public void allowViewTransformation( int allow_view_transformation ) {
		// The permission setters fire no event, so listeners are not told of changes. They must
		// read the current value through the matching is... method.
		this.allow_view_transformation = allow_view_transformation;
	}

	/**
	* @return <tt>ALLOWED</tt> view postition switching is allowed, <tt>NOT_ALLOWED</tt> otherwise.
	*/
	public int isViewPositionSwitchingAllowed() {
		return allow_view_position_switching;
	}

	/**
	* Sets allowance of view position switching.
	* @param allow_view_position_switching Allows view position switching if set to <tt>ALLOWED</tt>, otherwise view position switching is not allowed.
	*/
	public void alllowViewPositionSwitching( int allow_view_position_switching ) {
		this.allow_view_position_switching = allow_view_position_switching;
	}

	/**
	* @return <tt>ALLOWED</tt> view projection switching is allowed, <tt>NOT_ALLOWED</tt> otherwise.
	*/
	public int isViewSwitchingProjectionAllowed() {
		return allow_view_projection_switching;
	}

	/**
	* Sets allowance of view projection switching.
	* @param allow_view_projection_switching Allows view projection switching if set to <tt>ALLOWED</tt>, otherwise view projection switching is not allowed.
	*/
	public void alllowViewProjectionSwitching( int allow_view_projection_switching ) {
		this.allow_view_projection_switching = allow_view_projection_switching;
	}

	/**
	* @return <tt>SINGLE_SELECTION</tt> if selection is single, <tt>MULTIPLE_SELECTION</tt>
	* if multiple and <tt>NOT_ALLOWED</tt> if not allowed.
	*/
	public int isSelectionAllowed() {
		// The value is 0, 1 or 2. SINGLE_SELECTION shares the value 1 with ALLOWED, so passing
		// ALLOWED gives single selection.
		return allow_selection;
	}

	/**
	* Sets selection types.
	* @param allow_selection Single selection with <tt>SINGLE_SELECTION</tt>, multiple selection with <tt>MULTIPLE_SELECTION</tt> or unallowed selection with <tt>NOT_ALLOWED</tt>.
	*/
	public void allowSelection( int allow_selection ) {
		this.allow_selection = allow_selection;
	}

	/**
	* @return The allowed object transformation type, such as <tt>TRANSLATE_ONLY</tt> or
	* <tt>ROTATE_AND_SCALE</tt>, or <tt>NOT_ALLOWED</tt> if none is allowed.
	*/
	public int isTransformationAllowed() {
		// NOT_ALLOWED is 0 and the named types run from 2 to 9. Nothing checks the value that was
		// set.
		return allow_transformation;
	}

	/**
	* Sets the allowed object transformation type.
	* @param allow_transformation The transformation type, such as <tt>TRANSLATE_ONLY</tt> or
	* <tt>ROTATE_AND_SCALE</tt>, or <tt>NOT_ALLOWED</tt>.
	*/
	public void allowTransformation( int allow_transformation ) {
		this.allow_transformation = allow_transformation;
	}

	/**
	* @return True if printing is allowed, false otherwise.
	*/
	public boolean isPrintingAllowed() {
		return allow_printing;
	}

	/**
	* Allow or disallow printing.
	* @param allow_printing  True allows printing, false disallows it.
	*/
	public void allowPrinting( boolean allow_printing ) {
		this.allow_printing = allow_printing;
	}

	/**
	* @return True if canvas saving is allowed, false otherwise.
	*/
	public boolean isSavingAllowed() {
		return allow_saving;
	}

	/**
	* Allow or disallow canvas saving.
	* @param allow_saving  True allows saving, false disallows it.
	*/
	public void allowSaving( boolean allow_saving ) {
		this.allow_saving = allow_saving;
	}

	/**
	* Call this when you want the canvas saving mechanism activated.
	*/
	public void saveCanvas() {
		// This fires whether or not saving is allowed, because the allow flag is not consulted
		// here.
		fireCanvasSaveEvent();
	}

	/**
	* Call this when you want the printing mechanism activated.
	*/
	public void printCanvas() {
		// This fires whether or not printing is allowed, because the allow flag is not consulted
		// here.
		fireCanvasPrintEvent();
	}

	/**
	* Allows a class to apply itself to listen to ModeChangedEvents.
	* @param listener Listener object.
	*/
	public void addModeListener( ModeListener listener ) {
		// Duplicates are not rejected. A listener added twice is called twice per event and needs
		// two removals, since remove drops only the first match.
		mode_listeners.add( listener );
	}

	/**
	* Removes a class from listening to ModeChangedEvents.
	* @param listener Listener object.
	*/
	public void removeModeListener( ModeListener listener ) {
		// Removing a listener that is not registered does nothing.
		mode_listeners.remove( listener );
	}

	/**
	* Allows a class to apply itself to listen to ViewEvents.
	* @param listener Listener object.
	*/
	public void addViewListener( ViewListener listener ) {
		view_listeners.add( listener );
	}

	/**
	* Removes a class from listening to ViewEvents.
	* @param listener Listener object.
	*/
	public void removeViewListener( ViewListener listener ) {
		view_listeners.remove( listener );
	}

	/**
	* Allows a class to apply itself to listen to CanvasEvents.
	* @param listener Listener object.
	*/
	public void addCanvasListener( CanvasListener listener ) {
		canvas_listeners.add( listener );
	}

	/**
	* Removes a class from listening to CanvasEvents.
	* @param listener Listener object.
	*/
	public void removeCanvasListener( CanvasListener listener ) {
		canvas_listeners.remove( listener );
	}

	/**
	* Fire a ModeChangedEvent off to all the registered ModeListeners.
	*
	* @param mode New mode.
	* @param old_mode Old mode.
	*/
	protected void fireModeChangedEvent( int mode, int old_mode ) {
		// One event object is shared by every listener.
		ModeChangedEvent event = new ModeChangedEvent( this, this, mode, old_mode );

		// Dispatch runs over a snapshot, so a listener may add or remove listeners during its
		// callback without a ConcurrentModificationException. Such changes take effect from the
		// next event. An exception from one listener stops the rest.
		Object[] listeners = mode_listeners.toArray();
		for ( int index = 0 ; index < listeners.length ; index++ ) {
			((ModeListener)listeners[index]).modeChanged( event );
		}
	}

	/**
	* Fire a default view projection change off to all the registered ViewListeners.
	*
	* @param projection New view projection.
	*/
	protected void fireDefaultViewProjectionChangedEvent( int projection ) {
		ViewEvent event = new ViewEvent( this, this, projection );

		// Same snapshot dispatch as fireModeChangedEvent.
		Object[] listeners = view_listeners.toArray();
		for ( int index = 0 ; index < listeners.length ; index++ ) {
			((ViewListener)listeners[index]).defaultViewProjectionChanged( event );
		}
	}

	/**
	* Fire a default view position change off to all the registered ViewListeners.
	*
	* @param position New view position.
	*/
	protected void fireDefaultViewPositionChangedEvent( int position ) {
		// Position and projection changes use the same ViewEvent type. Only the callback tells
		// which value it carries.
		ViewEvent event = new ViewEvent( this, this, position );

		Object[] listeners = view_listeners.toArray();
		for ( int index = 0 ; index < listeners.length ; index++ ) {
			((ViewListener)listeners[index]).defaultViewPositionChanged( event );
		}
	}

	/**
	* Fire a view reset off to all the registered ViewListeners.
	*/
	protected void fireViewResetEvent() {
		// Reset events carry no value, so value stays 0.
		ViewEvent event = new ViewEvent( this, this );

		Object[] listeners = view_listeners.toArray();
		for ( int index = 0 ; index < listeners.length ; index++ ) {
			((ViewListener)listeners[index]).viewReset( event );
		}
	}

	/**
	* Fire a canvas save request off to all the registered CanvasListeners.
	*/
	protected void fireCanvasSaveEvent() {
		CanvasEvent event = new CanvasEvent( this, this );

		// Same snapshot dispatch as fireModeChangedEvent.
		Object[] listeners = canvas_listeners.toArray();
		for ( int index = 0 ; index < listeners.length ; index++ ) {
			((CanvasListener)listeners[index]).saveCanvas( event );
		}
	}

	/**
	* Fire a canvas print request off to all the registered CanvasListeners.
	*/
	protected void fireCanvasPrintEvent() {
		CanvasEvent event = new CanvasEvent( this, this );

		Object[] listeners = canvas_listeners.toArray();
		for ( int index = 0 ; index < listeners.length ; index++ ) {
			((CanvasListener)listeners[index]).printCanvas( event );
		}
	}

	/**
	* When a mode change takes place this event is fired.
	*/
	static public class ModeChangedEvent extends ChangeEvent {
		/**
		* New view mode.
		*/
		private int mode;
		/**
		* Old view mode.
		*/
		private int old_mode;
		/**
		* The associated model.
		*/
		private final Java3DModel model;

		/**
		* @param model The associated model.
		* @param source The source object.
		* @param mode 	New mode that has been set.
		* @param old_mode 	Old mode that has been set.
		*/
		public ModeChangedEvent( Java3DModel model, Object source, int mode, int old_mode ) {
			super( source );

			this.model = model;

			this.mode = mode;
			this.old_mode = old_mode;
		}

		/**
		* @return Mode that the view is in.
		*/
		public int getMode() {
			return mode;
		}

		/**
		* @return Old mode that the view was in.
		*/
		public int getOldMode() {
			return old_mode;
		}
	}

	/**
	* When a view change takes place this event is fired.
	*/
	static public class ViewEvent extends EventObject {
		/**
		* View position or projection.
		*/
		private int value;
		/**
		* The associated model.
		*/
		private final Java3DModel model;

		/**
		* @param model The associated model.
		* @param source The source object.
		*/
		public ViewEvent( Java3DModel model, Object source ) {
			super( source );

			this.model = model;
		}

		/**
		* @param model The associated model.
		* @param source The source object.
		* @param value The view value that has been set.  Can be either view position or view projection.
		*/
		public ViewEvent( Java3DModel model, Object source, int value ) {
			super( source );

			this.model = model;

			this.value = value;
		}

		/**
		* @return View position.
		*/
		public int getViewPosition() {
			// This returns the same field as getViewProjection. It is meaningful only inside
			// defaultViewPositionChanged, and it is 0 for resets.
			return value;
		}

		/**
		* @return View projection.
		*/
		public int getViewProjection() {
			// This returns the same field as getViewPosition. It is meaningful only inside
			// defaultViewProjectionChanged, and it is 0 for resets.
			return value;
		}
	}

	/**
	* Fired when the canvas is to be saved or printed.
	*/
	static public class CanvasEvent extends EventObject {
		/**
		* The associated model.
		*/
		private final Java3DModel model;

		/**
		* @param model The associated model.
		* @param source The source object.
		*/
		public CanvasEvent( Java3DModel model, Object source ) {
			super( source );

			this.model = model;
		}
	}

	/**
	* Listens for changes of the view mode.
	*/
	static public interface ModeListener {
		/**
		* Called when the view mode is changed.
		* @param event Change event.
		*/
		public void modeChanged( ModeChangedEvent event );
	}

	/**
	* Listens for view alterations, such as resets and changes of the default view
	* position or projection.
	*/
	static public interface ViewListener {
		/**
		* Called when a view is reset.
		* @param event View event.
		*/
		public void viewReset( ViewEvent event );
		/**
		* Called when a view position change take place.
		* @param event View position event.
		*/
		public void defaultViewPositionChanged( ViewEvent event );
		/**
		* Called when a view projection change take place.
		* @param event View projection event.
		*/
		public void defaultViewProjectionChanged( ViewEvent event );
	}

	/**
	* Listens for attempts to save or print the canvas image.
	*/
	static public interface CanvasListener {
		/**
		* Called when the canvas is to be saved.
		* @param event Canvas event.
		*/
		public void saveCanvas( CanvasEvent event );
		/**
		* Called when the canvas is to be printed.
		* @param event Canvas event.
		*/
		public void printCanvas( CanvasEvent event );
	}
}
