/*
 * Gives the toolbar's open button its action: pick a morphology file and load it into the model's
 * population, which fires the events that rebuild the 3D view.
 */
package uk.ac.ed.isodensity_surface_mapper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import uk.ac.ed.java3d_handler.Java3DModel;

/**
 * ToolbarController.java
 * Provide controller values for toolbar of MorphML.
 */
public class ToolbarController {

  private ToolbarView view;
  private Model model;
  private Java3DModel java3d_model;

  /** Creates a new instance of ToolbarController */
  public ToolbarController(Model model, Java3DModel java3d_model, ToolbarView view) {
    this.model = model;
    this.java3d_model = java3d_model;
    this.view = view;
    
    // Registers the listener at once, so the button works as soon as the controller is built.
    initToolbarEventHandlers();
  }

    // init toolbar events dealer.
    private void initToolbarEventHandlers() {
      view.open_button.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            File morphology_file = View.selectFileToOpen();
            // A cancelled chooser yields null and leaves the loaded population in place.
            if (morphology_file != null)
              model.getPopulation().openMorphologyFile(morphology_file);
          }
        }
      );
    }

}
