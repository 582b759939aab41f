/*
 * Turns events from the 3D handler into model changes, so clicking an object selects it, and
 * dragging a warp point moves that point.
 */
package uk.ac.ed.ebrainbuilder;

import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

import uk.ac.ed.java3d_handler.Java3DHandler;
import uk.ac.ed.morphml_handler.AffineWarpPoint;

public class Java3DController 
{
	private Java3DView view;
	private Model model;

	public Java3DController( Model model, Java3DView view )
	{
		this.view = view;
		this.model = model;

		initSelectionHandlers();
		initTransformationHandlers();
	}

	private void initSelectionHandlers()
	{
		Java3DHandler.SelectionListener selectionListener = new Java3DHandler.SelectionListener() {
			public void selectedObjectChanged( Java3DHandler.SelectionEvent selectionEvent )
			{
				// A null pick, or a pick of the xyz planes helper object, leaves the current model
				// selection as it is.
				if( selectionEvent.getSelectedObject() != null &&
				    !selectionEvent.getSelectedObject().equals( view.planes_object ) ) // dont select xyz planes
				{
					model.setSelectedObject( selectionEvent.getSelectedObject() );
				}
			}
		};

		view.handler.addSelectionListener( selectionListener );
	}

	private void initTransformationHandlers()
	{
		Java3DHandler.TransformListener transformListener = new Java3DHandler.TransformListener() {
			public void transform( Java3DHandler.TransformEvent transformEvent )
			{
				// Transforms of any other kind of object are ignored here.
				if( transformEvent.getObject() instanceof AffineWarpPoint )
				{
		    			AffineWarpPoint rp = (AffineWarpPoint) transformEvent.getObject();

					Matrix4d mat = transformEvent.getTransformation();
					Vector3d v1 = new Vector3d();

					// Matrix4d.get(Vector3d) copies only the translation column, so rotation and
					// scale in the drag are dropped, and the point is given the new position
					// alone.
					mat.get( v1 );

					rp.set( v1 );
				}
			}
		};

		view.handler.addTransformListener( transformListener );
	}
}
