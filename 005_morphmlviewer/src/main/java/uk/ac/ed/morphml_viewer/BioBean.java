/*
 * Builds the shared model, a view and a controller, all in mode 1, and exposes the view's
 * container cast to CloneableTopComponent so it can be opened as a window.
 */
package uk.ac.ed.morphml_viewer;

import org.openide.windows.CloneableTopComponent;

public class BioBean {
    
    private Model model;
    private View view;
    private Controller controller;
    
    public BioBean() {
        // Create the model, view and controller in BioBean mode
        model = new Model();
        view = new View(model, 1);
        controller = new Controller(model, view, 1);
    }
    
    // Accessors
    public CloneableTopComponent getCloneableTopComponent() { return (CloneableTopComponent) (view.getContainer()); }
    
}
