/*
 * Turns each change of selection in the TreeView's tree into a call to Model.setSelectedObject,
 * passing the user object of the newly selected node. The other views then follow the model rather
 * than the tree.
 */
package uk.ac.ed.ebrainbuilder;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class TreeController {

  private TreeView view;
  private Model   model;

  /****************************************************************************
   * Constructor.
   ***************************************************************************/
  
  public TreeController(Model model,TreeView view)
  {
   this.model = model;
   this.view  = view;
   initTreeSelectionEventHandlers();
  }

  /****************************************************************************
   * Forwards tree selections to the model.
   ***************************************************************************/

  private void initTreeSelectionEventHandlers() 
  {
	
   view.tree.addTreeSelectionListener(new TreeSelectionListener() {
   	
    public void valueChanged(TreeSelectionEvent e)
    {
     // get selected object
     TreePath path = e.getNewLeadSelectionPath();
     Object obj = null;
     if (path != null) {
      DefaultMutableTreeNode sel =
		 (DefaultMutableTreeNode) path.getLastPathComponent();
      obj = sel.getUserObject();
     }
     
     // TreeView listens to the model and calls tree.select on this same object, so the selection
     // comes back round to the tree.
     model.setSelectedObject(obj);
    }
   });
  }
}
