/*
 * Builds the main window as a maximized frame, with a tree view above a properties view on the
 * left and a Java3D view on the right, all sharing one model. The view fields stay package-visible
 * so SwingController can attach a controller to each.
 */
package uk.ac.ed.morphml_viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

import javax.swing.JSplitPane;

/**
 * The root frame which contains all other components.
 *
 */
public class SwingView extends Frame {
  /* the menubar of the frame */
  MenuBar menuBar;

  /* the 'File' menu, and all its menu items */
  Menu file_menu;
  MenuItem open_file_menu_item, exit_menu_item;

  
  /* the 'Tools' menu, and all its menu items */
  Menu tools_menu;
  MenuItem move_view_menu_item, zoom_view_menu_item, rotate_view_menu_item;

  JSplitPane splitpane, leftsplitpane;

  TreeView tree_view;
  PropertiesView properties_view;

  Java3DView java3d_view;
  
  private Model model;
  
  /**
   * Creates a SwingView.
   *
   * @param model the model.
   */
  public SwingView(Model model) {
    this.model = model;
    setTitle("MorphML Viewer");
    setName("MorphML Viewer");

    pack();
    setExtendedState(Frame.MAXIMIZED_BOTH);
    
    // The split panes must exist first, since each init method below places its view into one of
    // them.
    initSplitPanes();
    initTreeView();
    initPropertiesView();
    initJava3DView();
  }
  
  private void initSplitPanes() {
    splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    // With weight 0.25, the left side takes a quarter of any extra width and the 3D view takes the
    // rest.
    splitpane.setResizeWeight(0.25);
    splitpane.resetToPreferredSizes();
    add(splitpane, BorderLayout.CENTER);

    leftsplitpane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    // The top tree view takes three quarters of any extra height and the properties view one
    // quarter.
    leftsplitpane.setResizeWeight(0.75);
    leftsplitpane.resetToPreferredSizes();
    splitpane.setLeftComponent(leftsplitpane);
  }
  
  private void initTreeView() {
    tree_view = new TreeView(model);
    tree_view.setMinimumSize(new Dimension(100, 150));
    leftsplitpane.setTopComponent(tree_view);
  }
  
  private void initPropertiesView() {
    properties_view = new PropertiesView(model);
    properties_view.setMinimumSize(new Dimension(100, 150));
    leftsplitpane.setBottomComponent(properties_view);
  }
  
  private void initJava3DView() {
    java3d_view = new Java3DView(model);

    java3d_view.setMinimumSize(new Dimension(320, 240));
    splitpane.setRightComponent(java3d_view);
  }
}
