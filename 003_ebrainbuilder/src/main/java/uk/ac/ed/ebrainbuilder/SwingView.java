/*
 * Builds the standalone main window: an AWT frame with a File menu, a toolbar across the top, and
 * a horizontal split pane. The split pane's left side is a vertical split of the morphology tree
 * above the properties table, and its right side is the 3D view. Every sub-view gets the same
 * Model, which is how they share state. The constructor's order matters: the split panes must
 * exist before the 3D, tree and table views are placed in them, and pack runs only once every
 * component is in place.
 */
package uk.ac.ed.ebrainbuilder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

import javax.swing.JSplitPane;

public class SwingView extends Frame {
	
	 // menus
	 MenuBar menuBar;
	
	 // file menu
	 Menu file_menu;
	 MenuItem new_project_menu_item;
	 MenuItem open_project_menu_item;
	 MenuItem save_project_menu_item;
	 MenuItem open_file_menu_item;
	 MenuItem close_project_menu_item;
	 MenuItem exit_menu_item;

	 // split panes
	 JSplitPane splitpane;      // right/left
	 JSplitPane leftsplitpane;  // top/bottom
	
	 private Model model;
	
	 // GUI components
	 Menu tools_menu;
	 ToolbarView toolbar_view;
	 TreeView tree_view;
	 PropertiesView properties_view;
	 Java3DView java3d_view;
	 
	 public SwingView(Model model) {
	 	
	    this.model = model;
	    setTitle("E-Brain Builder");
	    setName  ("E-Brain Builder");
	    initMenubar();
	    // Must run before the three view initialisers below, which put their components into
	    // splitpane and leftsplitpane; running them first would dereference null panes.
	    initSplitPanes();
	    initJava3DView();
	    initToolbarView();
	    initTreeView();
	    initTableView();

	    // pack sizes the frame from the children's preferred sizes, such as the 640x480 3D view,
	    // before the frame is maximised to fill the screen.
	    pack();
	    setExtendedState(MAXIMIZED_BOTH); 
	 }

	 private void initMenubar() 
	 {
	  menuBar = new MenuBar();

	  file_menu = new Menu();
	  file_menu.setLabel("File");
	
	  new_project_menu_item = new MenuItem();
	  new_project_menu_item.setLabel("New Project");
	  file_menu.add(new_project_menu_item);
	
	  open_project_menu_item = new MenuItem();
	  open_project_menu_item.setLabel("Open Project...");
	  file_menu.add(open_project_menu_item);
	
	  save_project_menu_item = new MenuItem();
	  save_project_menu_item.setLabel("Save Project...");
	  file_menu.add(save_project_menu_item);
	
	  close_project_menu_item = new MenuItem();
	  close_project_menu_item.setLabel("Close Project");
	  file_menu.add(close_project_menu_item);
	
	  file_menu.addSeparator();
	  exit_menu_item = new MenuItem();
	  exit_menu_item.setLabel("Exit");
	  file_menu.add(exit_menu_item);
 
	  menuBar.add(file_menu);

	  setMenuBar(menuBar);
	 }
	
	 private void initSplitPanes()
	 {
	  // right/left split pane
	  splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	  // When the window is resized, 25% of the extra width goes to the left side (tree and table)
	  // and 75% goes to the 3D view.
	  splitpane.setResizeWeight(0.25);
	  splitpane.resetToPreferredSizes();
	  // A Frame's default layout is BorderLayout, so CENTER gives the split pane all the space the
	  // NORTH toolbar leaves.
	  this.add(splitpane,BorderLayout.CENTER);
	
	  // select morphology from tree, and associated properties on table
	  leftsplitpane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
	  // The tree on top gets 75% of any extra height and the properties table gets 25%.
	  leftsplitpane.setResizeWeight(0.75);
	  leftsplitpane.resetToPreferredSizes();
	  splitpane.setLeftComponent(leftsplitpane);
	 }

	 private void initToolbarView()
	 {	
	  toolbar_view = new ToolbarView(model);
	  this.add(toolbar_view, BorderLayout.NORTH);
	 }
	
	 private void initTreeView()
	 {
	  tree_view = new TreeView(model);
	  // JSplitPane respects minimum sizes when the divider is dragged, so the tree keeps at least
	  // 350 by 100 pixels.
	  tree_view.setMinimumSize(new Dimension(350,100));
	  leftsplitpane.setTopComponent(tree_view);
	 }
	
	 private void initTableView()
	 {
	  properties_view = new PropertiesView(model);
	  properties_view.setMinimumSize(new Dimension(350,250));
	  leftsplitpane.setBottomComponent(properties_view);
	 }
	 
	 private void initJava3DView()
	 {
		java3d_view = new Java3DView(model);
		java3d_view.setPreferredSize(new Dimension(640, 480));
		splitpane.setRightComponent(java3d_view);
	}
	
}
