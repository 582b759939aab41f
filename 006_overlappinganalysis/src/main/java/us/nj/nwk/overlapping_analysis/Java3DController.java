/*
 * Keeps references to the shared model and the 3D view it was created for.
 */
package us.nj.nwk.overlapping_analysis;

public class Java3DController {

  private Java3DView view;
  private Model model;

  public Java3DController(final Model model, final Java3DView view) {
    this.model = model;
    this.view = view;
  }

}
