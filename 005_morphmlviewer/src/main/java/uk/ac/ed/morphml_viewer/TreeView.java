/*
 * Keeps a MorphMLTree in step with the model. The tree starts from the model's morphology list,
 * and a list listener adds or removes a node for each MorphologyData. A listener on each data
 * swaps morphology nodes when its raw or warped morphology is replaced. The view also follows the
 * model's selection by selecting the matching node.
 */
package uk.ac.ed.morphml_viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import uk.ac.ed.morphml_handler.AffineWarpPoint;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.MorphMLTree;
import uk.ac.ed.morphml_handler.MorphologyData;
import uk.ac.ed.morphml_handler.MorphologyList;

/**
 * The TreeView responsible for displaying all morphologies in a tree structure; nodes are added/removed
 * to/from the tree whenever morphology data is added to or removed from the morphology list, or a
 * morphology of that data changes.
 *
 */
public class TreeView extends JPanel {
  /**
   * One listener instance of each kind is shared by every object it is registered on, which lets
   * the remove methods detach it by reference.
   */
  protected MorphMLHandler.MorphMLHandlerListener  morphml_handler_listener;
  protected MorphologyList.MorphologyListListener  morphology_list_listener;
  protected MorphologyData.MorphologyDataListener  morphology_data_listener;
  
  /* the scrollpane for the MorphMLTree */
  JScrollPane tree_scrollpane;
  /* the MorphMLTree */
  MorphMLTree tree;
  /* the model */
  private Model model;
  
  public TreeView(Model model) {
    this.model = model;
    setLayout(new BorderLayout());
    // initScrollPane runs before initTree because initTree installs the tree as the scroll pane's
    // viewport. initListeners runs last since its handlers use the tree.
    initScrollPane();
    initTree();
    initListeners();
  }
  
  protected void initScrollPane() {
    tree_scrollpane = new JScrollPane(tree);
    tree_scrollpane.setPreferredSize(new Dimension(200, 250));
    add(tree_scrollpane, BorderLayout.CENTER);
  }
  
  protected void initTree() {
    tree = new MorphMLTree();
    tree.addMorphologyList(model.getMorphologyList());
    tree_scrollpane.setViewportView(tree);
  }
  
  public void initListeners() {
    model.addSelectionListener(new Model.SelectionAdapter() {
      public void selectedObjectChanged(Model.SelectionEvent selection_event) {
        Object selected_object = selection_event.getSelectedObject();
        // For a warp point, the tree selects the MorphologyData that owns its warp data. Any other
        // object, null included, goes to tree.select as is.
        if (selected_object instanceof AffineWarpPoint) {
          AffineWarpPoint warp = (AffineWarpPoint)selected_object;
          MorphologyData data = warp.getAffineWarpData().getMorphologyData();
          tree.select(data);
        } else {
          tree.select(selected_object);
        }
      }
    });
    
    morphology_list_listener = new MorphologyList.MorphologyListAdapter() {
      public void morphologyDataAdded(MorphologyList.MorphologyListEvent morphology_data_event) {
        tree.addMorphologyData(morphology_data_event.getMorphologyData());
        tree.treeDidChange();
        // The new data also gets the data listener, so later raw or warped morphology changes on
        // it update the tree.
        addListeners(morphology_data_event.getMorphologyData());
      }
      
      public void morphologyDataRemoved(MorphologyList.MorphologyListEvent morphology_data_event) {
        tree.removeMorphologyData(morphology_data_event.getMorphologyData());
        tree.treeDidChange();
        // Detaching the data listener stops a removed data from editing the tree when its
        // morphology changes later.
        removeListeners(morphology_data_event.getMorphologyData());
      }
    };
    
    morphology_data_listener = new MorphologyData.MorphologyDataAdapter(){
      public void rawMorphologyChanged(MorphologyData.MorphologyDataEvent morphology_data_event) {
        // Old and new morphology are handled separately: a first load with no old morphology only
        // adds, and an unload with no new one only removes.
        if (morphology_data_event.getOldMorphology() != null) {
          tree.removeMorphology(morphology_data_event.getOldMorphology());
        }
        if (morphology_data_event.getNewMorphology() != null) {
          tree.addMorphology(morphology_data_event.getNewMorphology());
        }
      }
      
      // Warped changes follow the same remove-then-add steps as raw ones.
      public void warpedMorphologyChanged(MorphologyData.MorphologyDataEvent morphology_data_event) {
        if (morphology_data_event.getOldMorphology() != null) {
          tree.removeMorphology(morphology_data_event.getOldMorphology());
        }
        if (morphology_data_event.getNewMorphology() != null) {
          tree.addMorphology(morphology_data_event.getNewMorphology());
        }
      }
    };
    
    // Covers the data already in the list at start-up; data added later is covered by
    // morphologyDataAdded.
    addListeners(model.getMorphologyList());
  }
  
  protected void addListeners(MorphMLHandler morphml_handler) {
    morphml_handler.addMorphMLHandlerListener(morphml_handler_listener);
    MorphologyList[] morphology_lists = morphml_handler.getMorphologyLists();
    for (int i = 0; i < morphology_lists.length; i++) {
      addListeners(morphology_lists[i]);
    }
  }
  
  protected void addListeners(MorphologyList morphology_list) {
    morphology_list.addMorphologyListListener(morphology_list_listener);
    // Each MorphologyData currently in the list gets the data listener, in addition to the list
    // getting the list listener.
    MorphologyData[] morphology_data = (MorphologyData[])morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
    for (int i = 0; i < morphology_data.length; i++) {
      addListeners(morphology_data[i]);
    }
  }
  
  protected void addListeners(MorphologyData morphology_data) {
    morphology_data.addMorphologyDataListener(morphology_data_listener);
  }
  
  protected void removeListeners(MorphMLHandler morphml_handler) {
    morphml_handler.removeMorphMLHandlerListener(morphml_handler_listener);
    MorphologyList[] morphology_lists = morphml_handler.getMorphologyLists();
    for (int i = 0; i < morphology_lists.length; i++) {
      removeListeners(morphology_lists[i]);
    }
  }
  
  /**
   * Mirrors addListeners(MorphologyList), detaching the same shared listeners from the list and
   * from each of its data.
   */
  protected void removeListeners(MorphologyList morphology_list) {
    morphology_list.removeMorphologyListListener(morphology_list_listener);
    MorphologyData[] morphology_data = (MorphologyData[])morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
    for (int i = 0; i < morphology_data.length; i++) {
      removeListeners(morphology_data[i]);
    }
  }
  
  protected void removeListeners(MorphologyData morphology_data) {
    morphology_data.removeMorphologyDataListener(morphology_data_listener);
  }
}
