package uk.ac.ed.morphml_viewer;

/**
 * Class for creating the correct controller for the given mode;
 */
public class Controller {
    
    private Model model;
    
    public Controller(Model model, View view, int mode) {
        this.model = model;
        
        // Only modes 0 and 1 are handled. Any other value creates no controller, so nothing
        // connects the views to the model.
        switch (mode) {
            case 0:
                // Use the Swing controller
                new SwingController(model, (SwingView)(view.getContainer()));
                break;
            case 1:
                // Use the BioBean controller
                new BioBeanController(model, (BioBeanView)(view.getContainer()));
                break;
        }
    }

}
