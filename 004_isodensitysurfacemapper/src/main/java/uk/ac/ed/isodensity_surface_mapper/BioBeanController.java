package uk.ac.ed.isodensity_surface_mapper;

/**
* BioBeanController.java
* Provide controller values for Bio view of MorphML.
*/
public class BioBeanController {

  private BioBeanView view;
  private Model model;

  private ToolbarController toolbar_controller;
  private Java3DController java3d_controller;

  /** Creates a new instance of BioBeanController */
  public BioBeanController(Model model, BioBeanView view) {
    this.model = model;
    this.view = view;

// init sub controller
    toolbar_controller = new ToolbarController(model,view.java3d_view.panel.getModel(),view.toolbar_view);
    java3d_controller = new Java3DController(model,view.java3d_view);
  }

}
