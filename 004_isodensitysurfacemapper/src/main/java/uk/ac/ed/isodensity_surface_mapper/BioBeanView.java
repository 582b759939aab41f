package uk.ac.ed.isodensity_surface_mapper;

import java.awt.BorderLayout;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import org.openide.windows.CloneableTopComponent;

/**
* BioBeanView.java
* Contains the Bio designs of MorphML.
*/
public class BioBeanView extends CloneableTopComponent{

  private Model model;

  JFileChooser project_chooser;
  JFileChooser file_chooser;

  ToolbarView toolbar_view;
  Java3DView java3d_view;
  JPanel panel;

  /** Creates a new instance of BioBeanView */
  public BioBeanView(Model model) {
    this.model = model;

    setName("Iso-desnity Surface Mapper");

    // init main panel
    setLayout(new BorderLayout());

    // The 3D view goes in the default centre slot and the toolbar then takes the north edge.
    initJava3DView();
    initToolbarView();
  }

  private void initToolbarView() {
    toolbar_view = new ToolbarView(model);
    add(toolbar_view,BorderLayout.NORTH);
  }

  private void initJava3DView() {
// init java3d view
    java3d_view = new Java3DView(model);
    // With no constraint, BorderLayout places the panel in CENTER.
    add(java3d_view);
  }

}
