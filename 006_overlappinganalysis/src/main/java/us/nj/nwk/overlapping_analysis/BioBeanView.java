/*
 * Builds the window as a NetBeans cloneable top component. A toolbar runs along the top. Below it,
 * a horizontal split puts the 3D view on the right and, on the left, a vertical split with the
 * tree above the prop panel. Every sub-view gets the shared model, and the package-visible fields
 * let BioBeanController reach them.
 */
package us.nj.nwk.overlapping_analysis;

import java.awt.BorderLayout;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.openide.windows.CloneableTopComponent;

public class BioBeanView extends CloneableTopComponent {

  JFileChooser project_chooser;
  JFileChooser file_chooser;

  TreeView tree_view;
  PropertiesEditorView properties_editor_view;
  ToolbarView toolbar_view;
  Java3DView java3d_view;
  PropView prop_view;

  JPanel panel;
  JSplitPane splitpane;
  JSplitPane leftsplitpane;

  private Model model;

  public BioBeanView(Model model) {
    this.model = model;
    setName("Overlapping Analysis");
    setLayout(new BorderLayout());
    // Order matters: the split panes must exist before views are placed in them, and the 3D view
    // must exist before the toolbar, which reads the 3D panel's model.
    initSplitPanes();
    initJava3DView();
    initPropertiesEditorView();
    initToolbarView();
    initTreeView();
    initPropView();
  }

  private void initToolbarView() {
    toolbar_view = new ToolbarView(model,java3d_view.panel.getModel());
    add(toolbar_view,BorderLayout.NORTH);
  }

  private void initJava3DView() {
    java3d_view = new Java3DView(model);
    splitpane.setRightComponent(java3d_view);
  }

  private void initTreeView() {
    tree_view = new TreeView(model);
    leftsplitpane.setTopComponent(tree_view);
  }

  private void initPropView() {
    prop_view = new PropView(model);
    leftsplitpane.setBottomComponent(prop_view);
  }

  private void initPropertiesEditorView() {
    properties_editor_view = new PropertiesEditorView(model);
  }

  private void initSplitPanes() {
    splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    // The left side takes a quarter of any extra width when the window is resized.
    splitpane.setResizeWeight(0.25);
    splitpane.resetToPreferredSizes();
    add(splitpane,BorderLayout.CENTER);

    leftsplitpane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    // The tree on top takes three quarters of any extra height.
    leftsplitpane.setResizeWeight(0.75);
    leftsplitpane.resetToPreferredSizes();    
    splitpane.setLeftComponent(leftsplitpane);
  }

}
