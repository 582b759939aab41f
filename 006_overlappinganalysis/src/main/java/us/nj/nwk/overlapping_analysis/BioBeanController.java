/*
 * Pairs each sub-view of a BioBeanView with its own controller, all sharing one model.
 */
package us.nj.nwk.overlapping_analysis;

public class BioBeanController {
  
  private BioBeanView view;
  private ToolbarController toolbar_controller;
  private Java3DController java3d_controller; 
  private TreeController tree_controller;
  private PropertiesEditorController properties_editor_controller;
  private PropController prop_controller;
  private Model model;

  public BioBeanController(Model model, BioBeanView view) {
    this.model = model;
    this.view = view;
    // Reads the view's sub-view fields, so the view must be fully constructed first; the toolbar
    // controller also receives the 3D panel's model.
    toolbar_controller = new ToolbarController(model,
      view.java3d_view.panel.getModel(), view.toolbar_view);
    java3d_controller = new Java3DController(model,
       view.java3d_view);
    tree_controller = new TreeController(model,
       view.tree_view);
    prop_controller = new PropController(model,
       view.prop_view);
    properties_editor_controller = new PropertiesEditorController(model,
       view.properties_editor_view);
  }
}
