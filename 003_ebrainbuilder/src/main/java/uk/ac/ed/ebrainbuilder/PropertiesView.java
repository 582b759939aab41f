/*
 * Shows the properties of the model's current selection by listening for selection changes. It
 * also gives its controller access to the inherited warp table and warp button.
 */
package uk.ac.ed.ebrainbuilder;

import javax.swing.JButton;

import uk.ac.ed.morphml_handler.AffineWarpDataTable;
import uk.ac.ed.morphml_handler.AffineWarpPoint;
import uk.ac.ed.morphml_handler.MorphMLEntity;
import uk.ac.ed.morphml_handler.MorphMLPropertiesPanel;
import uk.ac.ed.morphml_handler.MorphologyData;

public class PropertiesView extends MorphMLPropertiesPanel
{
	private Model model;

	public PropertiesView( Model model )
	{
		super();

		this.model = model;

		initMorphMLListener();
	}

	protected AffineWarpDataTable getWarpPointsTable()
	{
		return warp_points_table;
	}

	protected JButton getWarpButton()
	{
		return morphology_data_warp_button;
	}

	private void initMorphMLListener()
	{
		model.addSelectionListener( 
			new Model.SelectionAdapter()
			{
				public void selectedObjectChanged( Model.SelectionEvent selectionEvent )
				{
					Object o = selectionEvent.getSelectedObject();
	
					// Null and objects that are not MorphML entities fail this test and clear the
					// panel.
					if( o instanceof MorphMLEntity )
					{
						// A warp point is shown through its whole data entry, so the table keeps
						// listing every point while one is selected.
						if( o instanceof AffineWarpPoint )
						{
							MorphologyData morphology_data = ((AffineWarpPoint) o).getAffineWarpData().getMorphologyData();
							setMorplMLEntity( morphology_data ); 
						}
						else
						{
							setMorplMLEntity( (MorphMLEntity) o );
						}
					}
					else
					{
						setMorplMLEntity( (MorphMLEntity) null );
					}
				}
			}
		);
	}

}
