/*
 * Connects the warp points table of the PropertiesView to the model's selection. When the table
 * gains focus, its selected reference point becomes the model's selected object, which then
 * reaches every selection listener.
 */
package uk.ac.ed.morphml_viewer;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import uk.ac.ed.morphml_handler.AffineWarpDataTable;
import uk.ac.ed.morphml_handler.AffineWarpPoint;

/**
 * Controls the PropertiesView; focusing the warp points table selects its selected reference point
 * in the model.
 *
 */
public class PropertiesController {
  PropertiesView view;
  Model          model;
  
  public PropertiesController(Model model, PropertiesView view) {
    this.model = model;
    this.view = view;
    initTableListener();
    
  }
  
  protected void initTableListener() {
    view.getWarpPointsTable().addFocusListener(new FocusAdapter(){
      public void focusGained(FocusEvent focus_event) {
        AffineWarpDataTable.TableModel table = (AffineWarpDataTable.TableModel)view.getWarpPointsTable().getModel();
        AffineWarpPoint selected_point = table.getSelectedReferencePoint();
        // Focus without a selected row leaves the current selection in place rather than clearing
        // it.
        if (selected_point != null) {
          model.setSelectedObject(selected_point);
        }
      }
    });
  }
}
