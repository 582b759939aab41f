/*
 * Shows the properties of whatever the model selects. It listens for selection changes and hands
 * the matching MorphMLEntity to the inherited properties panel.
 */
package uk.ac.ed.morphml_viewer;

import uk.ac.ed.morphml_handler.AffineWarpDataTable;
import uk.ac.ed.morphml_handler.AffineWarpPoint;
import uk.ac.ed.morphml_handler.MorphMLEntity;
import uk.ac.ed.morphml_handler.MorphMLPropertiesPanel;
import uk.ac.ed.morphml_handler.MorphologyData;

/**
 * The PropertiesView responsible for displaying the morphologies property information of the selected
 * morphologies.
 *
 */
public class PropertiesView extends MorphMLPropertiesPanel {
  /* the model */
  private Model model;

  
  public PropertiesView(Model model) {
    /* set the model of this view */
    this.model = model;
    initMorphMLListener();
  }

  /**
   * Exposes the inherited warp points table so PropertiesController can listen for focus on it.
   */
  protected AffineWarpDataTable getWarpPointsTable() {
    return warp_points_table;
  }
  
  private void initMorphMLListener() {
    model.addSelectionListener(new Model.SelectionAdapter() {
      public void selectedObjectChanged(Model.SelectionEvent selection_event) {
        Object selected_object = selection_event.getSelectedObject();
        if (selected_object instanceof MorphMLEntity) {
          // For a warp point, the panel shows the MorphologyData that owns its affine warp data
          // rather than the point itself.
          if (selected_object instanceof AffineWarpPoint) {
            AffineWarpPoint warp = (AffineWarpPoint)selected_object;
            MorphologyData data = warp.getAffineWarpData().getMorphologyData();
            setMorplMLEntity(data);
          } else {
            setMorplMLEntity((MorphMLEntity)selected_object);
          }
        } else {
          // Any selection that is not an entity, including null, passes null; the cast fixes the
          // argument type.
          setMorplMLEntity((MorphMLEntity)null);
        }
      }
    });
  }
}
