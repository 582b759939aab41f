/*
 * Connects the toolbar's buttons to the project held by the model. Open, save and add each ask the
 * user for a file through View's static dialogs, and only if a file was chosen do they run the
 * project operation while the application-wide wait cursor is shown. The constructor dereferences
 * the view's button fields at once, so it needs a fully built ToolbarView, and
 * View.enableBusyCursor needs a View to have been constructed first.
 */
package uk.ac.ed.ebrainbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class ToolbarController {

  private ToolbarView view;
  private Model       model;

  /****************************************************************************
   * Constructor.
   ***************************************************************************/
	
  public ToolbarController(Model model,ToolbarView view) {
   this.model = model;
   this.view = view;
   initToolbarEventHandlers();
  }

  /****************************************************************************
   * Wires the toolbar buttons to project actions.
   ***************************************************************************/
	
  private void initToolbarEventHandlers() {

   // open project
   view.open_project_button.addActionListener(new ActionListener() {
   	 public void actionPerformed(ActionEvent e) {
     File file = View.selectProjectToOpen();
     // A null file means the dialog was cancelled, so the project is left untouched and the cursor
     // never changes.
     if (file != null) {
      View.enableBusyCursor(true);
      model.getProject().openProject(file);
      View.enableBusyCursor(false);
     }
    }
   });

   // save project
   view.save_project_button.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     File file = View.selectProjectToSave();
     if (file != null) {
      View.enableBusyCursor(true);
      model.getProject().saveProject(file);
      View.enableBusyCursor(false);
 		}
    }
   });

   // add file
   view.add_file_button.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     File file = View.selectFileToOpen();
     if (file != null) {
      View.enableBusyCursor(true);
      model.getProject().openFile(file);
      View.enableBusyCursor(false);
     }
    }
   });

   // publish
   view.publish_button.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
     // Runs at once with no dialog and no busy cursor; ToolbarView enables this button only while
     // a MorphologyData is selected.
     model.getProject().upload();
    }
   });

  }

}
