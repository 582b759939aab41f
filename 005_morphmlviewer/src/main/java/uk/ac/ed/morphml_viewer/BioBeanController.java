/*
 * Connects one model to the three panes of a BioBeanView by creating a tree, a properties and a
 * Java3D controller, each given the model and its matching pane.
 */
package uk.ac.ed.morphml_viewer;

/**
 * Controller for the application in BioBean mode;
 */
public class BioBeanController {

    private BioBeanView view;
    private TreeController tree_controller;
    private PropertiesController properties_controller;
    private Java3DController java3d_controller;
    private Model model;
    
    public BioBeanController(Model model, BioBeanView view) {
        this.model = model;
        this.view = view;

        tree_controller = new TreeController(model, view.tree_view);
        properties_controller = new PropertiesController(model, view.properties_view);
        java3d_controller = new Java3DController(model, view.java3d_view);
    }

}
