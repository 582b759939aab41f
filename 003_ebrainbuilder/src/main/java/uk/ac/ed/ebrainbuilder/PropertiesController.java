/*
 * Links the properties panel to the model. Focusing the warp-point table selects the highlighted
 * reference point, and the warp button warps the data entry behind the current selection.
 */
package uk.ac.ed.ebrainbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import uk.ac.ed.morphml_handler.AffineWarpDataStructure;
import uk.ac.ed.morphml_handler.AffineWarpDataTable;
import uk.ac.ed.morphml_handler.AffineWarpPoint;
import uk.ac.ed.morphml_handler.MorphologyData;

public class PropertiesController 
{
	PropertiesView view;
	Model model;

	public PropertiesController( Model model, PropertiesView view )
	{
		this.model = model;
		this.view = view;

		initTableListener();
	}

	protected void initTableListener()
	{
		view.getWarpPointsTable().addFocusListener(
			new FocusAdapter()
			{
				public void focusGained( FocusEvent focusEvent )
				{
					// The table model must be an AffineWarpDataTable.TableModel, or this cast
					// throws.
					AffineWarpDataTable.TableModel table_model = (AffineWarpDataTable.TableModel) view.getWarpPointsTable().getModel();
					AffineWarpPoint warp_point = table_model.getSelectedReferencePoint();

					// When no row is chosen, the selection stays as it is.
					if( warp_point != null )
					{
						model.setSelectedObject( warp_point );
					}
				}
			}
		);

		view.getWarpButton().addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent e )
				{
					Object selected_object = model.getSelectedObject();
					MorphologyData morphology_data = null;

					// The data entry is reached from a data entry itself, from its warp data, or
					// from a single warp point through its warp data. Any other selection, null
					// included, leaves morphology_data null, so the button does nothing.
					if( selected_object instanceof MorphologyData )
					{
						morphology_data = (MorphologyData) model.getSelectedObject();
					}
					else if( selected_object instanceof AffineWarpDataStructure )
					{
						morphology_data = ((AffineWarpDataStructure) model.getSelectedObject()).getMorphologyData();
					}
					else if( selected_object instanceof AffineWarpPoint )
					{
						morphology_data = ((AffineWarpPoint) model.getSelectedObject()).getAffineWarpData().getMorphologyData();
					}

					if( morphology_data != null )
					{	
						morphology_data.warp();
					}
				}
			}
		);
	}

}
