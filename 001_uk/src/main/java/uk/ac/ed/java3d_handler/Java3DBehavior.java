/*
 * Turns mouse presses, drags and arrow-key releases on a panel's canvas into changes to the camera
 * or to selected objects in a Java 3D scene. The constructor ties the behavior to the panel's
 * model and handler and builds a wakeup condition. Java 3D then calls processStimulus, which looks
 * at the latest AWT event and re-arms the wakeup. Drags and arrow keys both pass through a switch
 * on the model's mode and a permission check. A helper then reads the panel's view transform and
 * either writes a new one back or hands a translation, rotation or scale to the handler. Canvas
 * focus switches the behavior on and off, and x_last and y_last carry the previous mouse position
 * from one stimulus to the next.
 */
package uk.ac.ed.java3d_handler;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;

import java.awt.AWTEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.View;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix3f;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

/**
 * Each reaction is a protected method, so a subclass can override one without repeating the event
 * decoding in processStimulus; mouseReleased is empty here.
 */
public class Java3DBehavior extends Behavior
{
    /**
     * Picks against the handler's pickable_group with a tolerance of 5; only pickMousePressed uses
     * it.
     */
    private PickCanvas pick_canvas;
    /**
     * Filled by initWakeUpEvents and combined into wakeup_criterion, so the behavior wakes when
     * any single criterion fires.
     */
    private WakeupCriterion[] wakeup_events;
    private WakeupOr wakeup_criterion;
    /**
     * Updated on every press, drag and release from the canvas, even without focus, so the next
     * drag measures from the real last position. For example, a press at (100, 50) followed by a
     * drag to (104, 47) gives mouseDragged(4, -3).
     */
    protected int x_last;
    protected int y_last;
    protected Java3DPanel panel;
    protected Java3DModel model;
    protected Java3DHandler handler;
    
    public Java3DBehavior(Java3DPanel panel)
    {
        // Starts disabled; only the focus listener added in setPanel turns it on, so input is
        // ignored until the canvas gains focus.
        setEnable(false);
	setPanel(panel);
	// wakeup_criterion must exist before Java 3D calls initialize, which passes it to wakeupOn.
	initWakeUpEvents();
        this.pick_canvas = new PickCanvas(panel.getCanvas(), panel.getHandler().pickable_group);
        this.pick_canvas.setTolerance(5.0f);
        this.pick_canvas.setMode(1024);
    }
    
    /**
     * Java 3D calls this once when the behavior becomes live; it arms the first wakeup.
     */
    public void initialize()
    {
        wakeupOn(wakeup_criterion);
    }
    
    /**
     * Each fired criterion carries a batch of AWT events. For mouse input only the last event in
     * the batch is used, so earlier moves in the same batch are skipped. For key input every event
     * in the batch is counted.
     */
    public void processStimulus(Enumeration enumeration)
    {
        int id_arg;
        int y;
        int x;
        
	// When disabled, the events are still consumed and the wakeup is re-armed below, so the
	// behavior resumes as soon as it is enabled again.
	if (getEnable())
        {
            while (enumeration.hasMoreElements())
            {
                WakeupCriterion criterion = (WakeupCriterion)enumeration.nextElement();
                if (criterion instanceof WakeupOnAWTEvent)
                {
                    AWTEvent[] awt = ((WakeupOnAWTEvent)criterion).getAWTEvent();
                    if (awt.length > 0)
                    {
			// Only the newest event decides whether the batch is treated as mouse or key input.
			if (awt[awt.length - 1] instanceof MouseEvent)
                        {
                            MouseEvent mouse_event = (MouseEvent)awt[awt.length - 1];
                            id_arg = mouse_event.getID();
                            // Events from any other component are ignored, and x_last and y_last
                            // keep their values.
                            if (mouse_event.getSource() == this.panel.getCanvas())
                            {
				if (id_arg == MouseEvent.MOUSE_PRESSED)
				{
                                    x = mouse_event.getX();
                                    y = mouse_event.getY();
                                    // The action needs focus, but the position is stored
                                    // regardless, so a drag that starts just after focus is gained
                                    // does not jump.
                                    if (this.panel.getCanvas().hasFocus())
                                    {
				        this.mousePressed(x, y);
                                    }
                                    this.x_last = x;
				    this.y_last = y;
				}
                                else
                                {
                                    if (id_arg == MouseEvent.MOUSE_DRAGGED)
                                    {
                                        x = mouse_event.getX();
				        y = mouse_event.getY();
                                        if (this.panel.getCanvas().hasFocus())
                                        {
					    // Passes the movement since the last event, not absolute coordinates; the
					    // helpers scale these pixel deltas by the handler's factors.
					    this.mouseDragged(x - this.x_last, y - this.y_last);
                                        }
                                        this.x_last = x;
				        this.y_last = y;
                                    }
				    else
                                    {
                                        if (id_arg == MouseEvent.MOUSE_RELEASED)
                                        {
                                            x = mouse_event.getX();
			                    y = mouse_event.getY();
                                            if (this.panel.getCanvas().hasFocus())
                                            {
				                this.mouseReleased(x, y);
                                            }
                                            this.x_last = x;
				            this.y_last = y;
                                        }
                                    }
				}
			    }
			}
                        else
                        {
			    // Arrow releases are summed into a net step. For example, UP, UP and LEFT in one
			    // batch give x_trans -1 and y_trans -2, so shift(-1, -2) is called.
			    if (awt[awt.length - 1] instanceof KeyEvent)
                            {
				int x_trans = 0;
				int y_trans = 0;
				// If the last event is not a release, both counts stay zero and shift still runs
				// with (0, 0).
				if (awt[awt.length - 1].getID() == KeyEvent.KEY_RELEASED)
                                {
				    KeyEvent key_event;
				
				    for (int i = 0; i < awt.length; i++)
                                    {
				    	key_event = (KeyEvent)awt[i];
					    if (key_event.getSource() == this.panel.getCanvas())
                                            {
						// Only the four arrow keys change the counts, and up is negative to match
						// screen y, which grows downward.
						switch (key_event.getKeyCode())
                                                {
						    case KeyEvent.VK_UP:
						    {
							y_trans--;
						        break;
						    }
						    case KeyEvent.VK_DOWN:
						    {
							y_trans++;
						        break;
						    }
						    case KeyEvent.VK_LEFT:
						    {
							x_trans--;
						        break;
						    }
						    case KeyEvent.VK_RIGHT:
						    {
							x_trans++;
						    }
						}
				    	}
				    }
				}
				// Each arrow step is handled like a one-pixel drag in the current mode.
				shift(x_trans, y_trans);
			    }
			}
                    }
                }
            }
	}
	// A Java 3D wakeup fires only once, so it must be re-armed on every call or the behavior stops
	// hearing events.
	wakeupOn(wakeup_criterion);
    }
    
    public Java3DModel getModel()
    {
        return this.model;
    }
    
    /**
     * Reads the model's handler field directly, while setPanel stores the result of
     * model.getHandler() in the handler field.
     */
    public Java3DHandler getHandler()
    {
        return this.model.handler;
    }
    
    /**
     * Any of the four events wakes the behavior. Adding another criterion here also requires
     * processStimulus to handle that event type.
     */
    protected void initWakeUpEvents()
    {
        this.wakeup_events = new WakeupCriterion[4];
        this.wakeup_events[0] = new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED);
        this.wakeup_events[1] = new WakeupOnAWTEvent(MouseEvent.MOUSE_DRAGGED);
        this.wakeup_events[2] = new WakeupOnAWTEvent(MouseEvent.MOUSE_RELEASED);
        this.wakeup_events[3] = new WakeupOnAWTEvent(KeyEvent.KEY_RELEASED);
        this.wakeup_criterion = new WakeupOr(wakeup_events);
    }
    
    /**
     * Stores the model and handler taken from the panel and uses the handler's bounds as
     * scheduling bounds, so the behavior only runs while the view is inside them. Also registers
     * the behavior with the handler and adds a focus listener; each further call adds another
     * listener.
     */
    protected void setPanel(Java3DPanel panel)
    {
        this.panel = panel;
        this.model = this.panel.getModel();
        this.handler = this.model.getHandler();
        this.setSchedulingBounds(this.handler.getBounds());
        this.handler.addBehavior(this);
        // Ties enablement to keyboard focus on the canvas, so arrow keys and drags affect only the
        // focused canvas.
        this.panel.canvas.addFocusListener(new FocusAdapter()
        {
			public void focusGained(FocusEvent focusEvent)
                        {
                            setEnable(true);
                        }
                        
                        public void focusLost(FocusEvent focusEvent)
                        {
                            setEnable(false);
                        }
	}
);
    }
    
    /**
     * Presses act only in SELECT mode with single selection; in every other mode a press just
     * records the position in processStimulus.
     */
    protected void mousePressed(int x, int y)
    {
        switch (this.panel.getModel().getMode())
        {
            case Java3DModel.SELECT:
            {
                if (this.panel.getModel().isSelectionAllowed() == Java3DModel.SINGLE_SELECTION)
                {
                    pickMousePressed(x, y);
                }
                break;
            }
        }
    }
    
    /**
     * Each mode first checks that the model's permission includes the needed operation, then calls
     * one helper with the pixel delta; a mode not listed, or a missing permission, does nothing.
     */
    protected void mouseDragged(int x, int y)
    {
        switch (this.panel.getModel().getMode())
        {
            case Java3DModel.MOVE_VIEW:
            {
                if ((this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.TRANSLATE_ONLY) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.TRANSLATE_AND_ROTATE) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.TRANSLATE_AND_SCALE))
		{
                    viewMoveMouseDragged(x, y);
		}
                break;
            }
            case Java3DModel.ZOOM_VIEW:
            {
                // Zoom is allowed by any permission that includes scaling, including the
                // origin-focused one.
                if ((this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.SCALE_ONLY) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.TRANSLATE_AND_SCALE) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ROTATE_AND_SCALE) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ORIGIN_FOCUSED_ROTATE_AND_SCALE))
                {
                    // projection policy 0: parallel projection
                    if (this.panel.getView().getProjectionPolicy() == View.PARALLEL_PROJECTION)
                    {
                        viewScaleMouseDragged(x, y);
                    }
                    else
                    {
                        viewZoomMouseDragged(x, y);
                    }
		}
                break;
            }
            case Java3DModel.ROTATE_VIEW:
            {
                // The origin-focused permissions are tested first and make the rotation orbit the
                // origin; otherwise the general rotation permissions apply.
                if (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ORIGIN_FOCUSED_ROTATE_ONLY || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ORIGIN_FOCUSED_ROTATE_AND_SCALE))
                {
                    originFocusedViewMouseDragged(x, y);
		}
                else
                {
                    if ((this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ROTATE_ONLY) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.TRANSLATE_AND_ROTATE) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ROTATE_AND_SCALE))
                    {
                        viewRotateMouseDragged(x, y);
			break;
                    }
                }
                break;
            }
            // The selected-object modes check isTransformationAllowed, which is separate from the
            // view permissions checked above.
            case Java3DModel.MOVE_SELECTED:
            {
                if ((this.panel.getModel().isTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.TRANSLATE_ONLY) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.TRANSLATE_AND_ROTATE) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.TRANSLATE_AND_SCALE))
                {
                    moveMouseDragged(x, y);
		}
                break;
            }
            case Java3DModel.ROTATE_SELECTED:
            {
                if ((this.panel.getModel().isTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.ROTATE_ONLY) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.TRANSLATE_AND_ROTATE) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.ROTATE_AND_SCALE))
                {
                    rotateMouseDragged(x, y);
                }
                break;
            }
            case Java3DModel.SCALE_SELECTED:
            {
                if ((this.panel.getModel().isTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.SCALE_ONLY) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.TRANSLATE_AND_SCALE) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.ROTATE_AND_SCALE))
                {
                    scaleMouseDragged(x, y);
		}
                break;
            }
            
        }
    }
    
    /**
     * Called with the release position when the canvas has focus; it has no effect here.
     */
    protected void mouseReleased(int x, int y)
    {
    }
    
    /**
     * Dispatches exactly like mouseDragged but with arrow-key counts as the delta; presses and
     * picking are not reachable from the keyboard.
     */
    protected void shift(int x, int y)
    {
        switch (this.panel.getModel().getMode())
        {
            case Java3DModel.MOVE_VIEW:
            {
                if ((this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.TRANSLATE_ONLY) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.TRANSLATE_AND_ROTATE) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.TRANSLATE_AND_SCALE))
		{
                    viewMoveMouseDragged(x, y);
		}
                break;
            }
            case Java3DModel.ZOOM_VIEW:
            {
                if ((this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.SCALE_ONLY) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.TRANSLATE_AND_SCALE) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ROTATE_AND_SCALE) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ORIGIN_FOCUSED_ROTATE_AND_SCALE))
                {
                    // projection policy 0: parallel projection
                    if (this.panel.getView().getProjectionPolicy() == View.PARALLEL_PROJECTION)
                    {
                    viewScaleMouseDragged(x, y);
                    }
                    else
                    {
                        viewZoomMouseDragged(x, y);
                    }
		}
                break;
            }
            case Java3DModel.ROTATE_VIEW:
            {
                if (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ORIGIN_FOCUSED_ROTATE_ONLY || this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ORIGIN_FOCUSED_ROTATE_AND_SCALE)
                {
                    originFocusedViewMouseDragged(x, y);
		}
                else
                {
                    if ((this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ROTATE_ONLY) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.TRANSLATE_AND_ROTATE) || (this.panel.getModel().isViewTransformationAllowed() == Java3DModel.ROTATE_AND_SCALE))
                    {
                        viewRotateMouseDragged(x, y);
                    }
                }
                break;
            }
            case Java3DModel.MOVE_SELECTED:
            {
                if ((this.panel.getModel().isTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.TRANSLATE_ONLY) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.TRANSLATE_AND_ROTATE) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.TRANSLATE_AND_SCALE))
		{
                    moveMouseDragged(x, y);
		}
                break;
            }
            case Java3DModel.ROTATE_SELECTED:
            {
                if ((this.panel.getModel().isTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.ROTATE_ONLY) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.TRANSLATE_AND_ROTATE) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.ROTATE_AND_SCALE))
                {
                    rotateMouseDragged(x, y);
                }
                break;
            }
            case Java3DModel.SCALE_SELECTED:
            {
                if ((this.panel.getModel().isTransformationAllowed() == Java3DModel.ALLOWED) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.SCALE_ONLY) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.TRANSLATE_AND_SCALE) || (this.panel.getModel().isTransformationAllowed() == Java3DModel.ROTATE_AND_SCALE))
                {
                    scaleMouseDragged(x, y);
                }
                break;
            }
            
        }
    }
    
    /**
     * Moves the camera along the third column of its rotation, its own viewing axis, by zoom
     * factor times y; x is unused. With factor 0.1, y = 5 and that column (0, 0, 1), z rises by
     * 0.5. Rebuilding with scale 1.0 drops any scale the transform held.
     */
    protected void viewZoomMouseDragged(int x, int y)
    {
        Transform3D transform = new Transform3D();
	Matrix3f matrix;
        matrix = new Matrix3f();
	Vector3d vector;
        vector = new Vector3d();
        this.panel.getViewTransform(transform);
        transform.get(matrix, vector);
        vector.x += matrix.m02 * this.panel.getHandler().getViewZoomFactor() * y;
        vector.y += matrix.m12 * this.panel.getHandler().getViewZoomFactor() * y;
        vector.z += matrix.m22 * this.panel.getHandler().getViewZoomFactor() * y;
        transform.set(matrix, vector, 1.0D);
        this.panel.setViewTransform(transform);
    }
    
    /**
     * Adds factor times y to the inverse of the screen scale and inverts the sum. With scale 2,
     * factor 0.01 and y = 50, the result is 1 / (0.5 + 0.5) = 1, so with a positive factor,
     * dragging down lowers the scale.
     */
    protected void viewScaleMouseDragged(int x, int y)
    {
        double screen_scale;
        screen_scale = 1.0D / (1.0D / this.panel.getView().getScreenScale() + this.panel.getHandler().getViewScaleFactor() * y);
        this.panel.getView().setScreenScale(screen_scale);
    }
    
    /**
     * Moves the camera against x along its own x axis and with y along its own y axis. Because
     * screen y grows downward, the scene appears to follow the cursor in both directions.
     */
    protected void viewMoveMouseDragged(int x, int y)
    {
        Transform3D transform = new Transform3D();
        this.panel.getViewTransform(transform);
        Matrix3f matrix = new Matrix3f();
        Vector3d vector = new Vector3d();
        transform.get(matrix, vector);
	vector.x += matrix.m00 * -this.panel.getHandler().getViewMoveFactor() * x;
	vector.y += matrix.m10 * -this.panel.getHandler().getViewMoveFactor() * x;
	vector.z += matrix.m20 * -this.panel.getHandler().getViewMoveFactor() * x;
	vector.x += matrix.m01 * this.panel.getHandler().getViewMoveFactor() * y;
	vector.y += matrix.m11 * this.panel.getHandler().getViewMoveFactor() * y;
	vector.z += matrix.m21 * this.panel.getHandler().getViewMoveFactor() * y;
        transform.set(matrix, vector, 1.0D);
        this.panel.setViewTransform(transform);
    }
    
    /**
     * Post-multiplies the current rotation by rotX(-y times factor) and then rotY(-x times
     * factor), so both turns are about the camera's own axes. The camera position is kept.
     */
    protected void viewRotateMouseDragged(int x, int y)
    {
        Transform3D transform = new Transform3D();
        this.panel.getViewTransform(transform);
        Matrix3d matrix = new Matrix3d();
	Vector3d vector = new Vector3d();
        transform.get(matrix, vector);
	Matrix3d matrix_x_rot = new Matrix3d(matrix);
	Matrix3d matrix_y_rot = new Matrix3d();
	matrix_y_rot.rotX(-y * this.panel.getHandler().getViewRotateFactor());
	matrix_x_rot.mul(matrix_x_rot, matrix_y_rot);
	matrix_y_rot = new Matrix3d();
	matrix_y_rot.rotY(-x * this.panel.getHandler().getViewRotateFactor());
	matrix_x_rot.mul(matrix_x_rot, matrix_y_rot);
        transform.set(matrix_x_rot, new Vector3d(vector), 1.0D);
        this.panel.setViewTransform(transform);
    }
    
    /**
     * Applies the same rotation as viewRotateMouseDragged but then puts the camera at its old
     * distance from the origin along its new viewing axis. For example, a camera at (0, 0, 10)
     * keeps distance 10 and moves to 10 times the new third column, so it orbits the origin.
     */
    protected void originFocusedViewMouseDragged(int x, int y)
    {
        Transform3D transform = new Transform3D();
        this.panel.getViewTransform(transform);
        Matrix3d matrix = new Matrix3d();
        Vector3d vector = new Vector3d();
        transform.get(matrix, vector);
	double distance;
        distance = vector.length();
	Matrix3d matrix_x_rot;
        matrix_x_rot = new Matrix3d(matrix);
	Matrix3d matrix_y_rot;
	matrix_y_rot = new Matrix3d();
	matrix_y_rot.rotX(-y * this.panel.getHandler().getViewRotateFactor());
	matrix_x_rot.mul(matrix_x_rot, matrix_y_rot);
	matrix_y_rot = new Matrix3d();
	matrix_y_rot.rotY(-x * this.panel.getHandler().getViewRotateFactor());
	matrix_x_rot.mul(matrix_x_rot, matrix_y_rot);
	Vector3d v;
        v = new Vector3d();
	v.x += matrix_x_rot.m02 * distance;
	v.y += matrix_x_rot.m12 * distance;
	v.z += matrix_x_rot.m22 * distance;
        transform.set(matrix_x_rot, v, 1.0D);
        this.panel.setViewTransform(transform);
    }
    
    /**
     * Picks the closest shape under the cursor and asks the result for a node on its path, treated
     * as a BranchGroup. If nothing is hit or no such node exists, handler.pick is not called.
     */
    protected void pickMousePressed(int x, int y)
    {
        this.pick_canvas.setShapeLocation(x, y);
	PickResult result = this.pick_canvas.pickClosest();
	if (result != null)
        {
	    BranchGroup branch;
	    branch = (BranchGroup)result.getNode(64);
	    if (branch != null)
            {
		this.handler.pick(branch);
	    }
	}
    }
    
    /**
     * Only the camera rotation is read, so the object moves in screen directions whatever the
     * camera position. With an identity rotation, factor 0.01 and a drag of (10, -5), v is (0.1,
     * 0.05, 0).
     */
    protected void moveMouseDragged(int x, int y)
    {
        Transform3D transform = new Transform3D();
        this.panel.getViewTransform(transform);
	Matrix3d matrix;
        matrix = new Matrix3d();
        transform.get(matrix);
	Vector3d v;
        v = new Vector3d();
	v.x = matrix.m00 * this.panel.getHandler().getMoveFactor() * x + matrix.m01 * -this.panel.getHandler().getMoveFactor() * y;
	v.y = matrix.m10 * this.panel.getHandler().getMoveFactor() * x + matrix.m11 * -this.panel.getHandler().getMoveFactor() * y;
	v.z = matrix.m20 * this.panel.getHandler().getMoveFactor() * x + matrix.m21 * -this.panel.getHandler().getMoveFactor() * y;
        this.handler.translate(v);
    }
    
    /**
     * Builds a turn of factor times y degrees about the camera's x axis and factor times x degrees
     * about its y axis; toRadians means the factor is in degrees per pixel. The two are combined
     * as a quaternion product and given to handler.rotate as a matrix.
     */
    protected void rotateMouseDragged(int x, int y)
    {
        Transform3D transform = new Transform3D();
        this.panel.getViewTransform(transform);
        Matrix3d matrix = new Matrix3d();
        transform.get(matrix);
	Vector3d camera_vector_x;
        camera_vector_x = new Vector3d();
        matrix.getColumn(0, camera_vector_x);
	Vector3d camera_vector_y;
        camera_vector_y = new Vector3d();
	matrix.getColumn(1, camera_vector_y);
        double angleX = Math.toRadians(this.panel.getHandler().getRotateFactor() * x);
        double angleY = Math.toRadians(this.panel.getHandler().getRotateFactor() * y);
        AxisAngle4d angleVectorY = new AxisAngle4d(camera_vector_x, angleY);
	AxisAngle4d angleVectorX = new AxisAngle4d(camera_vector_y, angleX);
        Quat4d quatX = new Quat4d();
        quatX.set(angleVectorY);
        Quat4d quatY = new Quat4d();
        quatY.set(angleVectorX);
        Quat4d quatXY = new Quat4d();
        quatXY.mul(quatX, quatY);
	Matrix3d new_matrix;
        new_matrix = new Matrix3d();
	new_matrix.set(quatXY);
        this.handler.rotate(new_matrix);
    }
    
    /**
     * Only vertical motion scales; the handler receives factor times y and x is unused.
     */
    protected void scaleMouseDragged(int x, int y)
    {
        this.handler.scale(this.panel.getHandler().getScaleFactor() * y);
    }
}
