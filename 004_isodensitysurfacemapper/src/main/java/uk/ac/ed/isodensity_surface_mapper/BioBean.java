package uk.ac.ed.isodensity_surface_mapper;

import java.io.File;

import org.openide.windows.CloneableTopComponent;

/**
* BioBean.java
* Creates a set of BioBean views for MorphML.
*/
public class BioBean {

  private Model model;
  private View view;
  private Controller controller;


  /** Creates a new instance of BioBean */
  public BioBean() {
    // create model
    model = new Model();

    // create view
    view = new View(model,View.BIOBEAN_VIEW);

    // create controller
    controller = new Controller(model,view,View.BIOBEAN_VIEW);
  }

  /** Creates a new instance of BioBean with a morphology file */
  public BioBean(File morph_file) {
    // The no-argument constructor runs first, so the view's population listener is registered
    // before the file loads and its voxels are drawn.
    this();
    model.getPopulation().openMorphologyFile(morph_file);
  }

public CloneableTopComponent getCloneableTopComponent() {
  // This cast holds because the view was built with BIOBEAN_VIEW, whose container is a
  // BioBeanView.
  return (CloneableTopComponent)view.getContainer();
}

}
