/*
 * Shows MorphML content in a Swing tree as a hierarchy: morphology lists hold morphology data,
 * data hold a raw and a warped morphology, and morphologies hold cells and features. A table from
 * each domain object to its node lets the public add, remove and select calls find nodes without
 * walking the tree. The protected add methods insert a node, register it and recurse into its
 * children. The remove methods detach a node and clear the table entries of its descendants. A
 * renderer picks the text, tooltip, colour and icon from each node's user object. A right-click
 * menu calls show or hide on the clicked entity and then repaints the tree.
 */
package uk.ac.ed.morphml_handler;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.lorleren.namespace.Property;

public class MorphMLTree extends JTree
{

  /**
   * Path built from the root's user object itself, not from the root node.
   */
  TreePath root_path;
  /**
   * Hidden root, labelled "files"; top-level lists and parentless data or morphologies hang from
   * it.
   */
  MorphMLTreeNode root;
  /**
   * Every insertion and removal goes through this model so that it fires the events the view needs
   * in order to update.
   */
  DefaultTreeModel tree_model;
  /**
   * Replaced with a new menu on each popup trigger, so it only holds the most recently shown menu.
   */
  JPopupMenu tree_popup_menu;
  /**
   * Keys are domain objects (lists, data, morphologies, cells, features) and values are their tree
   * nodes. Lookups depend on the keys' equals and hashCode, and a Hashtable rejects null keys.
   */
  private Hashtable morphology_tree_node_mapping = new Hashtable();

  public static class MorphMLTreeNode extends DefaultMutableTreeNode
  {
    private final MorphMLTree tree;

    public MorphMLTreeNode(MorphMLTree tree) {
      this.tree = tree;
    }
  }
  
  public static class MorphMLTreeRenderer extends DefaultTreeCellRenderer
  {
    
    ImageIcon neuron_icon;
    private final MorphMLTree tree;
    
    public MorphMLTreeRenderer(MorphMLTree tree) {
      this.tree = tree;
      initImages();    
    }
    
    /**
     * The superclass call runs first so that selection colours and default icons are set before
     * this code overrides the foreground, text, tooltip and icon. For a cell, a name of "  " trims
     * to empty, so the "type" property value is shown; if that property is also absent, the text
     * is "Cell".
     */
    public Component getTreeCellRendererComponent (JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) 
    {
      super.getTreeCellRendererComponent (tree, value, sel, expanded, leaf, row, hasFocus);
      MorphMLTreeNode node = (MorphMLTreeNode) value;
      // The only String user object set in this file is the root's "files".
      if(node.getUserObject() instanceof String) {
         setForeground(Color.GRAY);      
      }
      if(node.getUserObject() instanceof MorphMLEntity) {
        MorphMLEntity morphml_entity = (MorphMLEntity)node.getUserObject();
        // Visible entities are drawn black and hidden ones grey, so the tree reflects the state
        // that the Show and Hide menu items change.
        if(morphml_entity.isVisible()) {
          this.setForeground(Color.BLACK);      
        } else {
          this.setForeground(Color.GRAY);      
        }
      }
      if (node.getUserObject () instanceof MorphologyList) {
        MorphologyList morphology_list  = (MorphologyList) node .getUserObject ();
        this.setText (morphology_list.toString());
        this.setToolTipText (morphology_list.toString());
        this.setIcon (neuron_icon);
        // Setting the leaf and open icons also changes the renderer's own defaults. Later rows
        // that take those icons from the superclass call will therefore show the neuron icon too.
        this.setLeafIcon (neuron_icon);
        this.setOpenIcon (neuron_icon);
      } else if (node.getUserObject () instanceof MorphologyData) {
        MorphologyData morphology_data  = (MorphologyData) node .getUserObject ();
        this.setText (morphology_data.toString());
        this.setToolTipText (morphology_data.toString());
        this.setIcon (neuron_icon);
        this.setLeafIcon (neuron_icon);
        this.setOpenIcon (neuron_icon);
      } else if (node.getUserObject () instanceof Morphology) {
        Morphology morphology  = (Morphology) node .getUserObject ();
        this.setText (morphology.toString());
        this.setToolTipText (morphology.toString());
        this.setIcon (neuron_icon);
        this.setLeafIcon (neuron_icon);
        this.setOpenIcon (neuron_icon);
      } else if (node.getUserObject () instanceof Cell) {
        Cell cell  = (Cell) node .getUserObject ();
        String name = cell.getName();
        Property type_property = cell.getProperty("type");
        if(name != null && !name.trim().equals("")) {
          this.setText (cell.getName());
          this.setToolTipText ("Cell "+cell.getName());
        } else {
          if (type_property != null) {
            this.setText (type_property.getValue());
            this.setToolTipText ("Cell "+type_property.getValue());
          } else {
            this.setText ("Cell");
            this.setToolTipText ("Unnamed Cell");          
          }
        }
      } else if (node.getUserObject () instanceof Feature) {
        Feature feature  = (Feature) node .getUserObject ();
        String name = feature.getName();
        if(name != null && !name.trim().equals("")) {
          this.setText (name);
          this.setToolTipText ("Feature "+name);
        } else {
            this.setText ("Feature");
            this.setToolTipText ("Unnamed Feature");          
        }
      }
    
      return this;
    }
    
    /**
     * Loads the icon from the classpath resource, relative to this class's loader.
     */
    private void initImages ()
    {
      this.neuron_icon =   new ImageIcon (this.getClass().getResource("/uk/ac/ed/morphml_handler/icons/neuron.png"));
  }

  }
  
  /**
   * One menu is built per right-click, for the object under the pointer.
   */
  public static class PopupMenu extends JPopupMenu {   
    JMenuItem show_menu_item;
    JMenuItem hide_menu_item;
    protected PopupMenuController controller;
    private final MorphMLTree tree;
    
    public PopupMenu(MorphMLTree tree, Object object) {
      this.tree = tree;
      // The items must exist before the controller is created, because the controller attaches its
      // listeners to them.
      initMenu(object);
      // Created with the outer tree as its enclosing instance, so the listeners can call that
      // tree's treeDidChange.
      this.controller = tree.new PopupMenuController(this, object);
    }
  
    protected void initMenu(Object object) {
              
      // Both items are always present; only their enabled state depends on the object. Objects
      // that are neither MorphMLEntity nor String keep both items enabled.
      this.show_menu_item = new JMenuItem("Show");
      this.add(   this.show_menu_item );
      this.hide_menu_item = new JMenuItem("Hide");
      this.add(   this.hide_menu_item );
                  
      if(object instanceof MorphMLEntity) {
        MorphMLEntity entity = (MorphMLEntity)object;
        if(entity.canShow() == false) {
          this.show_menu_item.setEnabled (   false );
        }
        if(entity.canHide() == false) {
          this.hide_menu_item.setEnabled (   false );
        }
      } else if(object instanceof String) {
        this.show_menu_item.setEnabled (   true );
        this.hide_menu_item.setEnabled (   false );        
      }
    }
  }
  
  /**
   * Inner, not static, so its handlers can reach the enclosing tree.
   */
  public class PopupMenuController {
    protected PopupMenu view;
    public PopupMenuController(PopupMenu view, Object object) {
      this.view = view;
      initToolbarEventHandlers(object);
    }
   
    /**
     * The object is final so that the anonymous listeners can capture it. Each handler acts only
     * on MorphMLEntity objects and ignores anything else.
     */
    protected void initToolbarEventHandlers(final Object object) {
      
      this.view.show_menu_item.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          if(object instanceof MorphMLEntity) {
            MorphMLEntity entity = (MorphMLEntity)object;
            entity.show();
           // Text colour depends on visibility, so the tree is revalidated and repainted after the
           // entity changes state.
           MorphMLTree.this.treeDidChange();
          }
        }
      });
     
      this.view.hide_menu_item.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          if(object instanceof MorphMLEntity) {
            MorphMLEntity entity = (MorphMLEntity)object;
            entity.hide();
            MorphMLTree.this.treeDidChange();
          }
        }
      });      
      
    }
    
    
    
  }


  
  public MorphMLTree ()
  {
    super ();    
    // The model and renderer are set up before the mouse listener that reads paths from the tree.
    this.initTree();
    this.initPopupMenu();
  }
  
  public void addMorphologyList (MorphologyList morphology_list)
  {
    // A list always goes directly under the root.
    this.addMorphologyList (morphology_list, this.root);      
  }

  public void addMorphologyData (MorphologyData morphology_data)
  {
    // A data object whose list is set is placed under that list's node, so the list must already
    // be in the tree. Without a list, it goes under the root.
    if(morphology_data.getMorphologyList() != null) {
      MorphMLTreeNode parent_node = (MorphMLTreeNode) this.morphology_tree_node_mapping.get (morphology_data.getMorphologyList());
      this.addMorphologyData (morphology_data, parent_node);          
    } else {
      this.addMorphologyData (morphology_data, this.root);      
    }
  }
  
  public void addMorphology (Morphology morphology)
  {
    // Same rule as for data: the parent data must already be registered, or the morphology goes
    // under the root if it has no data.
    if(morphology.getMorphologyData() != null) {
      MorphMLTreeNode parent_node = (MorphMLTreeNode) this.morphology_tree_node_mapping.get (morphology.getMorphologyData());
      this.addMorphology (morphology, parent_node);    
    } else {
      this.addMorphology (morphology, this.root);          
    }
  }
  
  public void addCell (Cell cell)
  {
    //parent should be the morphology
    MorphMLTreeNode  parent_node =(MorphMLTreeNode)  this.morphology_tree_node_mapping.get (cell .getMorphology ());
    this.addCell (cell, parent_node);
  }

  public void addFeature (Feature feature)
  {
    //parent should be the morphology
    MorphMLTreeNode  parent_node =(MorphMLTreeNode)  this.morphology_tree_node_mapping.get (feature .getMorphology ());
    this.addFeature (feature, parent_node);
  }

  
  public void removeMorphologyList (MorphologyList morphology_list)
  {
    // Removing the node from the model detaches its whole subtree at once. The loop below exists
    // to clear the table entries of the descendants.
    DefaultMutableTreeNode   tree_node =(DefaultMutableTreeNode)  this.morphology_tree_node_mapping.get (morphology_list);
    this.tree_model.removeNodeFromParent (tree_node);
    this.morphology_tree_node_mapping.remove(morphology_list);
    
    if (morphology_list.getMorphologyData() != null) {
      // Remove all child morphology data
      MorphologyData[] morphology_datas =  (MorphologyData[])morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
      for (int i = 0; i < morphology_datas.length; i++) {
        MorphologyData morphology_data = morphology_datas[i];
        this.removeMorphologyData (morphology_data);
      }
    }    
  }
  
  public void removeMorphologyData (MorphologyData morphology_data)
  {
    DefaultMutableTreeNode   tree_node =(DefaultMutableTreeNode)  this.morphology_tree_node_mapping.get (morphology_data);
    this.tree_model.removeNodeFromParent (tree_node);
    this.morphology_tree_node_mapping.remove(morphology_data);
    // Cascades to both morphologies so that their cells and features are also dropped from the
    // table.
    if (morphology_data.getRawMorphology() != null) {
      this.removeMorphology (morphology_data.getRawMorphology());
    }
    if (morphology_data.getWarpedMorphology() != null) {
      this.removeMorphology (morphology_data.getWarpedMorphology());
    }
  }
  
  public void removeMorphology (Morphology morphology)
  {
    DefaultMutableTreeNode   tree_node =(DefaultMutableTreeNode)  this.morphology_tree_node_mapping.get (morphology);
    this.tree_model.removeNodeFromParent (tree_node);
    this.morphology_tree_node_mapping.remove(morphology);
    
    // Remove the cells and features of the morphology
    if(morphology.getCells() != null) {
    // Copied to an array so the loop runs over a fixed snapshot.
    Object[] cells = morphology.getCells().getCell().toArray();
    for (int i = 0; i < cells.length; i++) {
      Cell cell = (Cell) cells[i];
      this.removeCell (cell);
    }}
    
    if(morphology.getFeatures() != null) {
    Object[] features = morphology.getFeatures().getFeature().toArray();
    for (int j = 0; j < features.length; j++) {
      Feature feature = (Feature) features[j];
      this.removeFeature (feature);
    }}
  }
  
  public void removeCell (Cell cell)
  {
    // parent node will be the morphology
    DefaultMutableTreeNode   tree_node =(DefaultMutableTreeNode)  this.morphology_tree_node_mapping.get (cell);
    this.tree_model.removeNodeFromParent (tree_node);
     this.morphology_tree_node_mapping.remove(cell);
  }

  public void removeFeature (Feature feature)
  {
    // parent node will be the morphology
    DefaultMutableTreeNode   tree_node =(DefaultMutableTreeNode)  this.morphology_tree_node_mapping.get (feature);
    this.tree_model.removeNodeFromParent (tree_node);
     this.morphology_tree_node_mapping.remove(feature);
  }

  
  /**
   * Under the single selection mode set in initTree, adding a path replaces any earlier selection.
   * makeVisible then expands the node's ancestors so the selected row can be seen.
   */
  public void select (Object object)
  {
    MorphMLTreeNode node = this.getNode (object);
    if (node != null)
    {
      TreePath morphology_tree_path = new TreePath (node.getPath ());
      if (this.getSelectionModel().getSelectionPath() != morphology_tree_path)
        this.getSelectionModel().addSelectionPath(morphology_tree_path);
      this.makeVisible (new TreePath (node.getPath ()));
    }    
  }
    
  public MorphMLTreeNode getNode (Object object)
  {
    // Guards the lookup, since a Hashtable throws NullPointerException on a null key. Objects
    // never added return null.
    if (object!= null)
    {
        return (MorphMLTreeNode)  this.morphology_tree_node_mapping.get(object);
    }
    
    return null;
  }

  
  protected void addMorphologyList (MorphologyList morphology_list, MorphMLTreeNode parent_tree_node)
  {
    MorphMLTreeNode  morphology_list_tree_node  = this.createNode();
    morphology_list_tree_node.setUserObject (morphology_list);
    // Inserting at index getChildCount() appends, so siblings keep the order in which they were
    // added.
    tree_model.insertNodeInto (morphology_list_tree_node, parent_tree_node, parent_tree_node.getChildCount ());
    this.morphology_tree_node_mapping.put(morphology_list, morphology_list_tree_node);
    
    // Children are added before expansion, so expanding a visible list shows its data nodes
    // already in place.
    if (morphology_list.getMorphologyData() != null) {
      // Add all child morphology data
      MorphologyData[] morphology_datas =  (MorphologyData[])morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
      for (int i = 0; i < morphology_datas.length; i++) {
        MorphologyData morphology_data = morphology_datas[i];
        this.addMorphologyData (morphology_data, morphology_list_tree_node);
      }
    }
    
    // Hidden lists are left collapsed; expansion is never undone here.
    if (morphology_list.isVisible())
    {
      TreePath path = new TreePath (morphology_list_tree_node.getPath ());
      this.expandPath (path);      
    }    
  }
  
  protected void addMorphologyData (MorphologyData morphology_data, MorphMLTreeNode parent_tree_node)
  {
    MorphMLTreeNode  morphology_data_tree_node  = this.createNode();
    morphology_data_tree_node.setUserObject (morphology_data);
    tree_model.insertNodeInto (morphology_data_tree_node, parent_tree_node, parent_tree_node.getChildCount ());
    
    this.morphology_tree_node_mapping.put(morphology_data, morphology_data_tree_node);
    // The raw morphology is added before the warped one, so when both exist, raw is the first
    // child.
    if (morphology_data.getRawMorphology() != null) {
      this.addMorphology (morphology_data.getRawMorphology(), morphology_data_tree_node);
    }
    if (morphology_data.getWarpedMorphology() != null) {
      this.addMorphology (morphology_data.getWarpedMorphology(), morphology_data_tree_node);
    }    

    if (morphology_data.isVisible())
    {
      TreePath path = new TreePath (morphology_data_tree_node.getPath ());
      this.expandPath (path);      
    }    
  }
  
  protected void addMorphology (Morphology morphology, MorphMLTreeNode parent_tree_node)
  {
    MorphMLTreeNode  morphology_tree_node  = this.createNode();
    morphology_tree_node.setUserObject (morphology);
    tree_model.insertNodeInto (morphology_tree_node, parent_tree_node, parent_tree_node.getChildCount ());
    this.morphology_tree_node_mapping.put(morphology, morphology_tree_node);

    // Cells are added before features, so in each morphology node all cells appear above all
    // features.
    if(morphology.getCells() != null) {
      Object[] cells = morphology.getCells().getCell().toArray();
      for (int i = 0; i < cells.length; i++) {
        Cell cell = (Cell) cells[i];
        this.addCell (cell, morphology_tree_node);
      }
    }
    
    if(morphology.getFeatures() != null) {
      Object[] features = morphology.getFeatures().getFeature().toArray();
      for (int j = 0; j < features.length; j++) {
        Feature feature = (Feature) features[j];
        this.addFeature (feature, morphology_tree_node);
      }
    }

    if (morphology.isVisible())
    {
      TreePath path = new TreePath (morphology_tree_node.getPath ());
      this.expandPath (path);      
    }    
  }
  
  protected void addCell (Cell cell, MorphMLTreeNode parent_tree_node)
  {
    MorphMLTreeNode  cell_tree_node  = this.createNode();
    cell_tree_node.setUserObject (cell);
    tree_model.insertNodeInto (cell_tree_node, parent_tree_node, parent_tree_node.getChildCount ());
    // makeVisible expands the parents so the new row can be seen. expandPath then expands the cell
    // node itself, which has no children in this tree.
    if (cell.isVisible())
    {
      TreePath path = new TreePath (cell_tree_node.getPath ());
      this.makeVisible (path);      
      this.expandPath (path);      
    }
    // The entry is registered after insertion and expansion, unlike the container add methods,
    // which register before adding their children.
    morphology_tree_node_mapping.put(cell, cell_tree_node);    
  }

  protected void addFeature (Feature feature, MorphMLTreeNode parent_tree_node)
  {
    MorphMLTreeNode  feature_tree_node  = this.createNode();
    feature_tree_node.setUserObject (feature);
    tree_model.insertNodeInto (feature_tree_node, parent_tree_node, parent_tree_node.getChildCount ());
    if (feature.isVisible())
    {
      TreePath path = new TreePath (feature_tree_node.getPath ());
      this.makeVisible (path);      
      this.expandPath (path);      
    }  
    morphology_tree_node_mapping.put(feature, feature_tree_node);    
  }
  
  protected void initTree()
  {
    // Prepare root node
    Object root_object = new String ("files");
    this.root            = this.createNode();
    this.root.setUserObject (root_object);
    // The path holds the String, not the node; nothing else in this class reads it.
    this.root_path       = new TreePath (root_object);
    
    // Assemble tree
    this.tree_model = new DefaultTreeModel(this.root);
    this.setModel(tree_model);
    this.setCellRenderer(this.createRenderer());
    this.setEditable(false);
    // With the root hidden, root handles are turned on so that each top-level node still has an
    // expand control.
    this.setRootVisible(false);
    this.setShowsRootHandles(true);
    // Single selection is what lets select() replace, rather than accumulate, the selected path.
    this.getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
    
    // Assemble tool tip manager
    ToolTipManager.sharedInstance().registerComponent(this);
  }

  protected void initPopupMenu()
  {
    // Assemble pop-up menu
    JPopupMenu.setDefaultLightWeightPopupEnabled(false);
    
    this.addMouseListener(new MouseAdapter()
    {
      // The popup trigger is checked on both press and release, because platforms differ in which
      // of the two events carries it.
      public void mousePressed(MouseEvent e)
      {
        if (e .isPopupTrigger())
        {
          TreePath path = MorphMLTree.this.getPathForLocation(e .getX(), e .getY());
          // Clicks on empty space return a null path, so no menu is shown there.
          if (path != null)
          {
            Object clicked_object = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            MorphMLTree.this.tree_popup_menu = new PopupMenu(MorphMLTree.this, clicked_object);
            MorphMLTree.this.tree_popup_menu.show(e .getComponent(), e .getX(), e .getY());
          }
        }
      }

      public void mouseReleased(MouseEvent e)
      {
        if (e .isPopupTrigger())
        {
          TreePath path = MorphMLTree.this.getPathForLocation(e .getX(), e .getY());
          if (path != null)
          {
            Object clicked_object = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            MorphMLTree.this.tree_popup_menu = new PopupMenu(MorphMLTree.this, clicked_object);
            MorphMLTree.this.tree_popup_menu.show(e .getComponent(), e .getX(), e .getY());
          }
        }
      }
    });
  }
  
  /**
   * Every node and the renderer are made through these factory methods, so a subclass can supply
   * its own node or renderer types.
   */
  protected MorphMLTreeNode createNode()
  {
    return new MorphMLTreeNode (this);          
  }  

  /**
   * Called once, from initTree, during construction.
   */
  protected MorphMLTreeRenderer createRenderer()
  {
    return new MorphMLTreeRenderer (this);          
  }  

  
}
