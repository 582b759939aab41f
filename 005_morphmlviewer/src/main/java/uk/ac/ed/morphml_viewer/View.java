package uk.ac.ed.morphml_viewer;

import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;

import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.accustage.AccustageHandler;
import uk.ac.ed.morphml_handler.neurolucida.NeurolucidaHandler;

public class View {
  public static final int STANDALONE_VIEW = 0;
  public static final int BIOBEAN_VIEW = 1;
  
  private Model model;
  private Container view;
  
  public static File selectFileToOpen() {
    // -1 equals JFileChooser.ERROR_OPTION.
    int response = -1; /* set the default response to be an error */
    JFileChooser file_chooser = new JFileChooser();
    
    file_chooser.addChoosableFileFilter(MorphMLHandler.getFileFilter());
    file_chooser.addChoosableFileFilter(NeurolucidaHandler.getFileFilter());
    file_chooser.addChoosableFileFilter(AccustageHandler.getFileFilter());
    
    /* keep showing the dialog until a file has been selected */
    while (response != JFileChooser.APPROVE_OPTION) {
      response = file_chooser.showOpenDialog(null);
      /* if a cancel or 'X' button has been pressed, exit this method immediately */
      if (response == JFileChooser.CANCEL_OPTION) {
        return null;
      }
    }
    
    File file = file_chooser.getSelectedFile();
    
    return file;
  }
  
  /**
   * view_type must be STANDALONE_VIEW or BIOBEAN_VIEW. The chosen container is made visible
   * immediately.
   */
  public View(Model model, int view_type) {
    this.model = model;
    
    // creates the view depending on the specified view type
    switch(view_type) {
      case STANDALONE_VIEW :
        view = new SwingView(this.model);
        break;
      case BIOBEAN_VIEW :
        view = new BioBeanView(this.model);
        break;
    };
    view.setVisible(true);
  }
  
  public Model getModel() {
    return model;
  }
  
  public Container getContainer() {
    return view;
  }
}
