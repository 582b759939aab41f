/*
 * Keeps a MorphMLTree in step with the MorphML handler's object graph and with the model's
 * selection. Four listener objects, created once in initListeners, are attached by the
 * addListeners overloads from the handler down to its lists, each list's data and each data's raw
 * and warped morphologies; the removeListeners overloads detach them along the same path. Add and
 * remove events grow or trim the tree and these registrations together, and shown or hidden events
 * expand or collapse the matching node. When a morphology is swapped, replaceMorphology moves the
 * new node into the old one's place and records the pair, so that inPlaceOf can still route later
 * events to a node.
 */
package uk.ac.ed.ebrainbuilder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import uk.ac.ed.morphml_handler.AffineWarpPoint;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.MorphMLTree;
import uk.ac.ed.morphml_handler.Morphology;
import uk.ac.ed.morphml_handler.MorphologyData;
import uk.ac.ed.morphml_handler.MorphologyList;

public class TreeView extends JPanel {

 // listeners
 protected MorphMLHandler.MorphMLHandlerListener   morphml_handler_listener;
 protected MorphologyList.MorphologyListListener   morphology_list_listener;
 protected MorphologyData.MorphologyDataListener   morphology_data_listener;
 protected Morphology.MorphologyListener           morphology_listener;

 // GUI components
 JScrollPane tree_scrollpane;
 MorphMLTree tree;

 private Model model;

 // placeholder morphologies and the loaded morphologies that took their place
 private HashMap replaced_morphologies = new HashMap();

 public TreeView(Model model) {
  this.model = model;
  this.setLayout(new BorderLayout());
  initScrollPane();
  initTree();
  initListeners();
 }

 protected void initScrollPane() {
  // tree is still null at this point; initTree sets the viewport afterwards, so this method must
  // run first.
  tree_scrollpane = new JScrollPane(tree);
  tree_scrollpane.setPreferredSize(new Dimension(200,250));
  add(tree_scrollpane, BorderLayout.CENTER);
 }

 protected void initTree() {
  tree = new MorphMLTree();
  tree.addMorphologyList(model.getProject().getMorphologyList());
  tree_scrollpane.setViewportView(tree);
 }

 public void initListeners() {

  // Mirrors the model's selection into the tree; an AffineWarpPoint is mapped to the
  // MorphologyData that owns its warp data, and that data's node is selected.
  model.addSelectionListener(new Model.SelectionAdapter() {
    public void selectedObjectChanged(Model.SelectionEvent e) {
     Object obj = e.getSelectedObject();
     if (obj instanceof AffineWarpPoint) {
      MorphologyData data = ((AffineWarpPoint)obj).getAffineWarpData().getMorphologyData();
      tree.select(data);
     }
     else {
      tree.select(obj);
     }
    }
  });

  morphml_handler_listener = new MorphMLHandler.MorphMLHandlerListener() {
  	
   public void morphologyListAdded(MorphMLHandler.MorphMLHandlerEvent e) {
    tree.addMorphologyList(e.getMorphologyList());
    // Attaching to the new list also attaches to every data object and morphology it already
    // holds.
    addListeners(e.getMorphologyList());
   }

   public void morphologyListRemoved(MorphMLHandler.MorphMLHandlerEvent e) {
    tree.removeMorphologyList(e.getMorphologyList());
    removeListeners(e.getMorphologyList());
   }
   
  };

  morphology_list_listener = new MorphologyList.MorphologyListAdapter() {

   public void entityShown(EventObject e) {
    // The path runs from the root to the entity's own node, so only that branch opens.
    TreePath path = new TreePath(tree.getNode(e.getSource()).getPath());
    tree.expandPath(path);
   }

   public void entityHidden(EventObject e) {
    TreePath path = new TreePath(tree.getNode(e.getSource()).getPath());
    tree.collapsePath(path);
   }
  	
   public void morphologyDataAdded(MorphologyList.MorphologyListEvent e) {
    tree.addMorphologyData(e.getMorphologyData());
    // treeDidChange makes the JTree revalidate and repaint after the node change.
    tree.treeDidChange();
    addListeners(e.getMorphologyData());
   }

   public void morphologyDataRemoved(MorphologyList.MorphologyListEvent e) {
    tree.removeMorphologyData(e.getMorphologyData());
    tree.treeDidChange();
    removeListeners(e.getMorphologyData());
   }
   
  };
	
  morphology_data_listener = new MorphologyData.MorphologyDataAdapter() {
   
   public void entityShown(EventObject e) {
    TreePath path = new TreePath(tree.getNode(e.getSource()).getPath());
    tree.expandPath(path);
   }
   
   public void entityHidden(EventObject e) {
    TreePath path = new TreePath(tree.getNode(e.getSource()).getPath());
    tree.collapsePath(path);
   }
   
   public void rawMorphologyChanged(MorphologyData.MorphologyDataEvent e) {
    // Raw and warped changes take the same route: the old morphology's node is replaced by the new
    // one's.
    replaceMorphology(e.getOldMorphology(), e.getNewMorphology());
   }
   
   public void warpedMorphologyChanged(MorphologyData.MorphologyDataEvent e) {
    replaceMorphology(e.getOldMorphology(), e.getNewMorphology());
   }
   
  };

  // Morphologies are leaves here. They only expand or collapse their own node, which is the node
  // of the morphology that replaced them if they were swapped out while the event was delivered.
  morphology_listener = new Morphology.MorphologyAdapter() {
   
   public void entityShown(EventObject e) {
    // The source may be a placeholder that was replaced while this event was being delivered;
    // inPlaceOf gives its successor, which still has a node.
    TreePath path = new TreePath(tree.getNode(inPlaceOf(e.getSource())).getPath());
    tree.expandPath(path);
   }
   
   public void entityHidden(EventObject e) {
    TreePath path = new TreePath(tree.getNode(inPlaceOf(e.getSource())).getPath());
    tree.collapsePath(path);
   }
   
  };   

  // register listeners on the handler and everything it contains
  addListeners(model.getMorphMLHandler());
 }

 /**
  * Either morphology may be null. A placeholder is swapped for its loaded morphology inside its
  * own "shown" event: the loaded one takes the placeholder's place under the same parent, and
  * events still on their way to the placeholder are taken to it.
  */
 protected void replaceMorphology(Morphology old_morphology, Morphology new_morphology) {
  // index stays -1 when there is no old morphology, and it is used only when both morphologies are
  // non-null.
  int index = -1;
  if (old_morphology != null) {
   MorphMLTree.MorphMLTreeNode old_node = tree.getNode(old_morphology);
   // The position among siblings is recorded before removal; for example, if the old node was
   // second under its parent, the new node is later moved back to index 1 instead of wherever
   // addMorphology put it.
   index = old_node.getParent().getIndex(old_node);
   tree.removeMorphology(old_morphology);
   removeListeners(old_morphology);
  }
  if (new_morphology != null) {
   tree.addMorphology(new_morphology);
   addListeners(new_morphology);
   if (old_morphology != null) {
    // a second warp replaces the warped morphology with itself
    if (old_morphology != new_morphology) {
     replaced_morphologies.put(old_morphology, new_morphology);
    }
    MorphMLTree.MorphMLTreeNode new_node = tree.getNode(new_morphology);
    MutableTreeNode parent = (MutableTreeNode) new_node.getParent();
    DefaultTreeModel tree_model = (DefaultTreeModel) tree.getModel();
    // Removing and reinserting through DefaultTreeModel fires the node events, and the node ends
    // up at the old index under the parent that addMorphology chose.
    tree_model.removeNodeFromParent(new_node);
    tree_model.insertNodeInto(new_node, parent, index);
   }
  }
 }

 /**
  * The morphology that now stands where the given one stood in the tree.
  */
 protected Object inPlaceOf(Object morphology) {
  // Follows the chain to its end: with A mapped to B and B to C, A gives C. Anything never
  // replaced, including objects that are not morphologies, comes back unchanged.
  while (replaced_morphologies.containsKey(morphology)) {
   morphology = replaced_morphologies.get(morphology);
  }
  return morphology;
 }

 protected void addListeners(MorphMLHandler handler) {
  handler.addMorphMLHandlerListener(morphml_handler_listener);
  MorphologyList[] morphlists = handler.getMorphologyLists();
  for (int i=0; i < morphlists.length; i++) {
   addListeners(morphlists[i]);
  }
 }
 
 protected void addListeners(MorphologyList morphlist) {
  morphlist.addMorphologyListListener(morphology_list_listener);
  MorphologyData[] datas =
   (MorphologyData[])morphlist.getMorphologyData().toArray(new MorphologyData[0]);
  for (int i=0; i < datas.length; i++) {
   addListeners(datas[i]);
  }
 }

 protected void addListeners(MorphologyData morphdata) {
  morphdata.addMorphologyDataListener(morphology_data_listener);
  Morphology rawmorph = morphdata.getRawMorphology();
  // A data object may lack a raw or a warped morphology; only those present get the listener.
  if (rawmorph != null) {
   addListeners(rawmorph);
  }
  Morphology warpedmorph = morphdata.getWarpedMorphology();
  if (warpedmorph != null) {
   addListeners(warpedmorph);
  }
 }

 protected void addListeners(Morphology morph) {
  morph.addMorphologyListener(morphology_listener);
 }

 protected void removeListeners(MorphMLHandler handler) {
  handler.removeMorphMLHandlerListener(morphml_handler_listener);
  MorphologyList[] morphlists = handler.getMorphologyLists();
  for (int i=0; i < morphlists.length; i++) {
   removeListeners(morphlists[i]);
  }
 }
 
 protected void removeListeners(MorphologyList morphlist) {
  morphlist.removeMorphologyListListener(morphology_list_listener);
  MorphologyData[] datas =
   (MorphologyData[])morphlist.getMorphologyData().toArray(new MorphologyData[0]);
  for (int i=0; i < datas.length; i++) {
   removeListeners(datas[i]);
  }
 }

 protected void removeListeners(MorphologyData morphdata) {
  morphdata.removeMorphologyDataListener(morphology_data_listener);
  Morphology rawmorph = morphdata.getRawMorphology();
  if (rawmorph != null) {
   removeListeners(rawmorph);
  }
  Morphology warpedmorph = morphdata.getWarpedMorphology();
  if (warpedmorph != null) {
   removeListeners(warpedmorph);
  }
 }

 protected void removeListeners(Morphology morph) {
  morph.removeMorphologyListener(morphology_listener);
 }
 
}
