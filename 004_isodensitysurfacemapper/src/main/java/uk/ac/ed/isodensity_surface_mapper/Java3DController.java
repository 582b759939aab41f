package uk.ac.ed.isodensity_surface_mapper;

/**
* Provide Java3D controller values for MorphML.
*/
public class Java3DController {

  // The view
  private Java3DView view;

  // The model
  private Model model;

  /** Creates a new instance of Java3DController */
  public Java3DController(Model model, Java3DView view) {
    // Only stores the model and view. It registers no handlers.
    this.model = model;
    this.view = view;
  }
}
