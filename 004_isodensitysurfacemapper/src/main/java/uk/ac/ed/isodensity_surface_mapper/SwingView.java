package uk.ac.ed.isodensity_surface_mapper;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

/**
*SwingView.java
* Contains the SWING designs of MorphML.
*/
public class SwingView extends Frame {

  private Model model;

  // menubar section
  MenuBar menuBar;
  Menu file_menu;
  /**
   * These items are package-visible so SwingController can attach its listeners.
   */
  MenuItem open_file_menu_item;
  MenuItem exit_menu_item;

  //Tools
  Menu tools_menu;
  MenuItem move_view_menu_item;
  MenuItem zoom_view_menu_item;
  MenuItem rotate_view_menu_item;

  // toolbar section
  ToolbarView toolbar_view;

  // java3D section
  Java3DView java3d_view;

  /** Creates a new instance of SwingView */
  public SwingView(Model model) {

    this.model = model;

    // The title is shown on the frame. The name only identifies the component.
    setTitle("Iso-density Surface Mapper");
    setName("Iso-density Surface Mapper");

    // display the main windows frame
    pack();

    // open the frame in a maximized state
    setExtendedState(MAXIMIZED_BOTH);

    // Menus and child views are added after pack() and maximising. The frame is shown later by
    // View's setVisible(true).
    initMenubar();
    initJava3DView();
    // The 3D view is added before the toolbar because the toolbar controller reads
    // java3d_view.panel.
    initToolbarView();
  }

  // init menubar
  private void initMenubar() {
    //****************************************************************************
    // Begin menubar section
    menuBar = new MenuBar();

    // file menu
    file_menu = new Menu();
    file_menu.setLabel("File");

    open_file_menu_item = new MenuItem();
    open_file_menu_item.setLabel("Open File...");
    file_menu.add(open_file_menu_item);
    file_menu.addSeparator();

    exit_menu_item = new MenuItem();
    exit_menu_item.setLabel("Exit");
    file_menu.add(exit_menu_item);

    menuBar.add(file_menu);

    // Tools menu
    tools_menu = new Menu();
    tools_menu.setLabel("Tools");

    move_view_menu_item = new MenuItem();
    move_view_menu_item.setLabel("Move view");
    tools_menu.add(move_view_menu_item);

    zoom_view_menu_item = new MenuItem();
    zoom_view_menu_item.setLabel("Zoom View");
    tools_menu.add(zoom_view_menu_item);

    rotate_view_menu_item = new MenuItem();
    rotate_view_menu_item.setLabel("Rotate View");
    tools_menu.add(rotate_view_menu_item);
    tools_menu.addSeparator();
    
    menuBar.add(tools_menu);

    setMenuBar(menuBar);
    // End menubar section
    //****************************************************************************
  }

  private void initToolbarView() {
    toolbar_view = new ToolbarView(model);
    add(toolbar_view,BorderLayout.NORTH);
  }

  private void initJava3DView() {
// init java3d view
    java3d_view = new Java3DView(model);
    // Frame defaults to BorderLayout, so the CENTER and NORTH constraints work without setting a
    // layout.
    add(java3d_view,BorderLayout.CENTER);
  }

}
