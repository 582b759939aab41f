package uk.ac.ed.isodensity_surface_mapper;

import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;

import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.accustage.AccustageHandler;
import uk.ac.ed.morphml_handler.neurolucida.NeurolucidaHandler;

/**
* View.java
* Registers views and file choosers for MorphML.
*/
public class View {

  // view types
  public static final int STANDALONE_VIEW = 0;
  public static final int BIOBEAN_VIEW = 1;

  private Model model;
  private Container container;

  // ask the user for a morphology file; null when cancelled
  public static File selectFileToOpen() {
    // chosing the brain morphology file
    int returnVal = -1;
    // create a JfileChooser
    final JFileChooser fileChooser = new JFileChooser();
    // accept only morphology file filter
    fileChooser.addChoosableFileFilter(MorphMLHandler.getFileFilter());
    // The accept-all filter stays available next to these morphology filters.
    fileChooser.addChoosableFileFilter(NeurolucidaHandler.getFileFilter());
    fileChooser.addChoosableFileFilter(AccustageHandler.getFileFilter());
    // returnVal starts at -1, so the dialog shows at least once. Only approve or cancel ends the
    // loop; an error result shows the dialog again.
    while (returnVal != JFileChooser.APPROVE_OPTION) {
      // A null parent centres the dialog on the screen.
      returnVal = fileChooser.showOpenDialog(null);
      if (returnVal == JFileChooser.CANCEL_OPTION)
        break;
    }
    if (returnVal == JFileChooser.APPROVE_OPTION)
      return fileChooser.getSelectedFile();

    return null;
  }

  /** Creates a new instance of View */
  public View(Model model, int type) {
    this.model = model;

    // set appropriate container
    switch (type) {
      // Only the two view constants are handled. Any other type leaves container null, and the
      // setVisible call below then fails.
      case View.STANDALONE_VIEW : container = new SwingView(model);
                                  break;
      case View.BIOBEAN_VIEW : container = new BioBeanView(model);
                               break;
    }

    // display container
    container.setVisible(true);
  }

  public Model getModel() {
    return model;
  }

  /**
   * Callers cast this to SwingView, BioBeanView or CloneableTopComponent, matching the type given
   * to the constructor.
   */
  public Container getContainer() {
    return container;
  }

}
