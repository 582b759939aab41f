/*
 * Builds the row of toolbars across the top of the main window and ties the publish button's
 * enabled state to the model's selection. The buttons are package-visible fields so that
 * ToolbarController can attach its action listeners after construction. The constructor's order
 * matters: the icons must load before the project toolbar uses them, and initFileToolBar must run
 * before initToolsBar, which adds the publish button to file_toolbar.
 */
package uk.ac.ed.ebrainbuilder;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import uk.ac.ed.morphml_handler.Morphology;
import uk.ac.ed.morphml_handler.MorphologyData;

public class ToolbarView extends JPanel {

 // icons
 ImageIcon open_icon;
 ImageIcon save_icon;

 // toolbars
 JToolBar project_toolbar;
 JToolBar file_toolbar;
 JToolBar tools_toolbar;

 // buttons
 JButton open_project_button; // open project
 JButton save_project_button; // save project
 JButton add_file_button;     // add file
 JButton publish_button;          // publish

 private Model model;

 public ToolbarView(Model model)
 {
  this.model = model;
  // FlowLayout.LEFT places the toolbars one after another from the left edge.
  this.setLayout(new FlowLayout(FlowLayout.LEFT));
  initIcons();
  initProjectToolBar();
  initFileToolBar();
  initToolsBar();
 }

 private void initIcons()
 {
  String dir = "/uk/ac/ed/ebrainbuilder/icons/";
  // The path is absolute on the classpath, so the icons are found inside the jar whatever the
  // working directory is.
  open_icon = new ImageIcon ( getClass().getResource(dir+"open.png") );
  save_icon = new ImageIcon ( getClass().getResource(dir+"save.png") );
 }

 private void initProjectToolBar() 
 {
  project_toolbar = new JToolBar();

  open_project_button = new JButton();
  open_project_button.setIcon(open_icon);
  open_project_button.setToolTipText ("Open project");
  project_toolbar.add(open_project_button);

  save_project_button = new JButton();
  save_project_button.setIcon(save_icon);
  save_project_button.setToolTipText("Save project");
  project_toolbar.add(save_project_button);

  this.add(project_toolbar);
 }
	
 private void initFileToolBar() 
 {
  file_toolbar = new JToolBar();
  this.add(file_toolbar);
		
  add_file_button = new JButton();
  add_file_button.setText("add");
  add_file_button.setToolTipText("Add file");
  add_file_button.setEnabled(true);
  file_toolbar.add(add_file_button);

  model.addSelectionListener(new Model.SelectionListener() {
  	
   public void selectedObjectChanged(Model.SelectionEvent e) {
    validate();
   }
   
   public void validate() 
   {
    Object obj = model.getSelectedObject();
    add_file_button.setEnabled(true);
    
    if (!(obj instanceof Morphology)) 
    {
     add_file_button.setEnabled(true);
    }
   }
   
  });  
 }

 private void initToolsBar() 
 {
  tools_toolbar = new JToolBar();

  publish_button = new JButton();
  publish_button.setText("Publish");
  publish_button.setToolTipText("Publish to the databasde");
  // Starts disabled because the button stays off until a selection event arrives.
  publish_button.setEnabled(false);

  // enable publish button when morphology data is selected
  model.addSelectionListener(new Model.SelectionListener() {
    public void selectedObjectChanged(Model.SelectionEvent e) {
     // For example, selecting a MorphologyData node enables the button, while selecting a
     // Morphology beneath it, or clearing the selection (null fails instanceof), disables it
     // again.
     if (e.getSelectedObject() instanceof MorphologyData) {
      publish_button.setEnabled(true);
     }
     else {
      publish_button.setEnabled(false);
     }
    }
  });  
  
  file_toolbar.add(publish_button);
  
  this.add(tools_toolbar);
 }
}
