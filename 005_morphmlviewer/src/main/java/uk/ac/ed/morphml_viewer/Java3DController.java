/*
 * Passes selections made in the 3D panel to the model: a listener on the panel's handler calls
 * model.setSelectedObject with each newly selected object.
 */
package uk.ac.ed.morphml_viewer;

import uk.ac.ed.java3d_handler.Java3DHandler;

/**
 * Controller for the Java3D View
 */
public class Java3DController {

    private Java3DView view;
    private Model model;
    
    public Java3DController(Model model, Java3DView view) {
        this.model = model;
        this.view = view;
        
        // Needs view.panel to exist already, which Java3DView creates in its constructor.
        initSelectionHandlers();
    }

    private void initSelectionHandlers() {
        view.panel.getHandler().addSelectionListener(new Java3DHandler.SelectionListener() {
            public void selectedObjectChanged(Java3DHandler.SelectionEvent evt) {
                model.setSelectedObject(evt.getSelectedObject());
            }
        });
    }

}
