/*
 * Turns a selection in the MorphMLTree into the model's selected object, so the other views follow
 * the tree.
 */
package uk.ac.ed.morphml_viewer;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Controls the TreeView: a node selected in the tree becomes the selected object of the model.
 *
 */
public class TreeController {
  private TreeView view;
  private Model model;
  
  public TreeController(Model model, TreeView view) {
    this.model = model;
    this.view = view;
    initTreeSelectionEventHandlers();
  }
  
  private void initTreeSelectionEventHandlers() {
    view.tree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        // The path's last component is the chosen node. Its user object goes to the model, which
        // fires only if that reference differs from the current selection.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
        Object user_object = node.getUserObject();
        model.setSelectedObject(user_object);
      }
    });
  }
}
