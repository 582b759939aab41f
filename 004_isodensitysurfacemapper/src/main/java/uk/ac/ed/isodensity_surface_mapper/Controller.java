package uk.ac.ed.isodensity_surface_mapper;

/**
* Controller.java
* Determine the controller type for MorphML.
*/
public class Controller {

  private Model model;
  
  /** Creates a new instance of Controller */
  public Controller(Model model, View view, int type) {
    this.model = model;

    // The controllers register their own listeners, so their instances are not kept. An unknown
    // type creates no controller.
    switch (type) {
      case View.STANDALONE_VIEW : new SwingController(model,(SwingView)view.getContainer());
                                  break;
      case View.BIOBEAN_VIEW : new BioBeanController(model,(BioBeanView)view.getContainer());
                               break;
    }
      
  }
  
}
