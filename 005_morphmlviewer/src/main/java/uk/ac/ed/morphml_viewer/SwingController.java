package uk.ac.ed.morphml_viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Controls the SwingView: creates the controllers of its tree, properties and Java3D views and
 * disposes the frame when it is closed.
 *
 */
public class SwingController {
  SwingView      view;
  private TreeController tree_controller;
  private PropertiesController properties_controller;
  private Java3DController java3d_controller;
  private Model model;
  
  /**
   * The sub-controllers reach their views through SwingView's fields, so SwingView must have
   * created those views before this point.
   */
  public SwingController(Model model, SwingView view) {
    this.model = model;
    this.view = view;
    
    initWindowEventHandlers();
    
    tree_controller = new TreeController(model, view.tree_view);
    properties_controller = new PropertiesController(model, view.properties_view);
    java3d_controller = new Java3DController(model, view.java3d_view);
  }
  
  private void initWindowEventHandlers() {
    view.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent window_event) {
        // Closing only disposes the frame; this listener does not end the program.
        view.dispose();
      }
    });
  }
}
