package us.nj.nwk.overlapping_analysis;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Controls the TreeView: a cell population selected in the tree becomes the selected cell
 * population of the model's population, which fills the population table.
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
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
        Object user_object = node.getUserObject();
        if (user_object instanceof Model.CellPopulation) {
          model.getPopulation().selectCellPopulation((Model.CellPopulation) user_object);
        }
      }
    });
  }
}
