/*
 * Shows every loaded morphology as a tree: a hidden root, one node per morphology, and under it
 * one node per cell and then one per feature, the feature nodes holding the matching
 * CellPopulation from the model. A listener on the model's population adds nodes when a population
 * is added, removes them when it is removed, and repaints when a cell population changes. A custom
 * renderer picks each row's text, tooltip, colour and icon from the type of object its node holds.
 * A table from morphology, cell and feature objects to their nodes lets removal find the subtree
 * to drop.
 */
package us.nj.nwk.overlapping_analysis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.lorleren.namespace.Property;

import uk.ac.ed.morphml_handler.Cell;
import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.Morphology;

public class TreeView extends JPanel {
	
	JScrollPane tree_scrollpane;
	JTree tree;
	TreeSelectionModel tree_selection_model;
	/**
	 * Holds the string "files" and is hidden, with root handles shown, so each morphology looks
	 * like a top-level node.
	 */
	DefaultMutableTreeNode root;
	DefaultTreeModel tree_model;
	JPopupMenu tree_popup_menu;
	ImageIcon neuron_icon;
	ImageIcon overlap_icon;
	
	private Model model;
	/**
	 * Maps each Morphology, Cell and Feature object to the tree node made for it, using the
	 * objects' equals and hashCode; a Feature key maps to the node whose user object is its
	 * CellPopulation.
	 */
	private Hashtable morphology_tree_node_mapping;

	
	/* ################################################################################################ */
	
	static class MorphologyTreeRenderer extends DefaultTreeCellRenderer {
		
		private final TreeView tree_view;
		
	    MorphologyTreeRenderer(TreeView tree_view) {
	    	this.tree_view = tree_view;
	    }

	    /**
	     * Lets the default renderer set up the row's colours and icon first, then overrides text,
	     * tooltip and sometimes icon and colour by user object type; nodes holding anything else,
	     * such as the root string, keep the default look. The same component is returned for every
	     * row.
	     */
	    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) 
	    {
	    	super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
	        if (node.getUserObject() instanceof Morphology) { // then this is a root Morphology node
	        	Morphology morphology = (Morphology) node.getUserObject();
	        	String name = morphology.getName();
	        	if (name == null || name.trim().equals("")) {
	        		setText("Morphology");
	        		setToolTipText ("Unnamed Morphology");
	        	}
	        	else {
	        		// Shows only the part after the last '/': "data/n1.xml" becomes "n1.xml", and
	        		// a name with no '/' gives lastIndexOf -1, so substring(0) keeps it whole.
	        		setText(morphology.getName().substring(morphology.getName().lastIndexOf('/')+1));
	        		setToolTipText("Morphology " + morphology.getName());
	        	}
        		setIcon (tree_view.neuron_icon);
        		// setLeafIcon changes the renderer's stored leaf icon, which the super call uses
        		// for leaf rows drawn later, so other leaves also get the neuron icon.
        		setLeafIcon (tree_view.neuron_icon);
	        } else if (node.getUserObject() instanceof Cell) { // then this is a Cell node
	        	Cell cell = (Cell) node.getUserObject();
	        	String name = cell.getName();
	        	Property type_property = cell.getProperty("type");
	        	if (name == null || name.trim().equals("")) {
	        		if (type_property != null) { // if no name, use cell type, if available
	            		setText(type_property.getValue());
	            		setToolTipText ("Cell " + type_property.getValue());
	        		}
	        		else {
	            		setText("Cell");
	            		setToolTipText ("Unnamed Cell");
	        		}
	        	}
	        	else {
	        		setText(cell.getName());
	        		setToolTipText("Cell " + cell.getName());
	        	}
	        } else if (node.getUserObject() instanceof Model.CellPopulation) { // then this is a Cell Region node
	        	Feature feature = ((Model.CellPopulation) node.getUserObject()).getFeature();
	        	Model.CellPopulation cell_population = ((Model.CellPopulation) node.getUserObject());
	        	String name = feature.getName();
	        	// A "name" property, when present, takes priority over the feature's own name.
	        	Property prop = feature.getProperty("name");
	        	if (prop != null) {
	        		name = prop.getValue();
	        	}
	        	if (name == null || name.trim().equals("")) {
	        		setText("Feature");
	        		setToolTipText ("Unnamed Feature");
	        	}
	        	else {
		        	setText (name);
		        	setToolTipText ("Feature " + name);
	        	}
	        	// colour the node
	        	try {
	        		Property color = feature.getProperty("color");
		        	if (color != null) {
		        		// The property is parsed as a decimal integer whose low 24 bits are RGB,
		        		// e.g. "16711680" is 0xFF0000, red.
		        		Color col = new Color(Integer.parseInt(color.getValue()));
		        		// override white
		        		if (col.equals(Color.WHITE)) {
		        			// White, "16777215", is drawn as black instead.
		        			col = Color.BLACK;
		        		}
		        		setForeground(col);
		        	} else {
		        		setForeground(Color.BLACK);
		        	}
		        	// Active populations get the overlap icon, others the neuron icon;
		        	// cellPopulationChanged repaints the tree so a change shows.
		        	if (cell_population.isActive()) {
		        		setIcon (tree_view.overlap_icon);
		        	}
		        	else {
		        		setIcon (tree_view.neuron_icon);
		        	}
	        	} catch (NullPointerException ne) {
	        		// ignore
	        	}
	        }
	        return this;
	    }
	}
	
	/* ################################################################################################ */
	
	public TreeView(Model model) {
		super();
		this.model = model;
		setLayout (new BorderLayout());
		morphology_tree_node_mapping = new Hashtable();
		initImages();
		// Must run before initScrollPane, which wraps the tree this creates; it also registers the
		// population listener, so the model's population must already exist.
		initTree();
		initScrollPane();
	}	
	
	private void initImages() {
		neuron_icon = new ImageIcon(this.getClass().getResource("/us/nj/nwk/overlapping_analysis/icons/neuron.gif"));
		overlap_icon = new ImageIcon(this.getClass().getResource("/us/nj/nwk/overlapping_analysis/icons/overlap.gif"));
	}
	
	private void initScrollPane() {
		tree_scrollpane = new JScrollPane (tree);
		tree_scrollpane.setPreferredSize(new Dimension (200, 250));
		add (tree_scrollpane, BorderLayout.CENTER);
	}
		
	private void initTree() {
		root = new DefaultMutableTreeNode ();
		root.setUserObject("files");
		tree_model = new DefaultTreeModel(root);
		tree = new JTree (tree_model);
		tree.setCellRenderer(new MorphologyTreeRenderer(this));
		tree.setEditable(false);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree_selection_model = tree.getSelectionModel();
		tree_selection_model.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ToolTipManager.sharedInstance().registerComponent(tree);
		// add listener to population model
		model.getPopulation().addPopulationListener(new Model.PopulationListener() {
			// if new file loaded, add nodes to tree and display morphology
			public void populationAdded (Model.PopulationEvent event) {
				/* add Morphology Model to tree */
				Morphology morphology = event.getPopulation().getMorphology();
				DefaultMutableTreeNode morphology_tree_node = new DefaultMutableTreeNode();
				morphology_tree_node.setUserObject(morphology);
				// Inserting through the tree model, not the node, fires the event the JTree needs
				// to show the new row.
				tree_model.insertNodeInto(morphology_tree_node, root, root.getChildCount());
				// The root is hidden, so making the path to the new node visible expands the root
				// and shows it.
				tree.makeVisible(new TreePath(morphology_tree_node.getPath()));
				morphology_tree_node_mapping.put(morphology, morphology_tree_node);
				/* add Cells to tree */
				if (morphology.getCells()!=null) {
					Object[] cells = morphology.getCells().getCell().toArray();	
					for (int i=0; i<cells.length; i++) {
						Cell cell = (Cell) cells[i];
						DefaultMutableTreeNode cell_tree_node = new DefaultMutableTreeNode();
						cell_tree_node.setUserObject(cell);
						tree_model.insertNodeInto(cell_tree_node, morphology_tree_node, morphology_tree_node.getChildCount());
						morphology_tree_node_mapping.put(cell, cell_tree_node);
					}
				}
				/* add Feature(s) to tree as their CellPopulation nodes */
				if (morphology.getFeatures()!=null) {
					Object[] features = morphology.getFeatures().getFeature().toArray();
					for (int i=0; i<features.length; i++) {
						Feature feature = (Feature) features[i];
						DefaultMutableTreeNode polygon_tree_node = new DefaultMutableTreeNode();
						// The node holds the model's CellPopulation for this feature, so the
						// renderer's population branch draws it.
						polygon_tree_node.setUserObject(model.getPopulation().getCellPopulation(feature));
						tree_model.insertNodeInto(polygon_tree_node, morphology_tree_node, morphology_tree_node.getChildCount());
						morphology_tree_node_mapping.put(feature, polygon_tree_node);
					}
				}				
			}
			
			// remove morphology from tree if Population removed
			public void populationRemoved (Model.PopulationEvent event) {
				Morphology morphology = event.getPopulation().getMorphology();
				DefaultMutableTreeNode morphology_tree_node = (DefaultMutableTreeNode) morphology_tree_node_mapping.get(morphology);
				// Removes the morphology node together with all its cell and feature child nodes
				// in one step.
				tree_model.removeNodeFromParent(morphology_tree_node);
				// Removing nodes from the tree leaves the map untouched, so its entries are
				// removed here separately.
				morphology_tree_node_mapping.remove(morphology);
				if (morphology.getCells()!=null) {
					Object[] cells = morphology.getCells().getCell().toArray();
					for (int i=0; i<cells.length; i++) {
						morphology_tree_node_mapping.remove(cells[i]);
					}
				}
				if (morphology.getFeatures()!=null) {
					Object[] features = morphology.getFeatures().getFeature().toArray();
					for (int i=0; i<features.length; i++) {
						morphology_tree_node_mapping.remove(features[i]);
					}
				}
			}
						
			public void cellPopulationSelected (Model.PopulationEvent event) {
				// ignore
			}
			
			public void cellPopulationChanged (Model.PopulationEvent event) {
				// update tree
				System.err.println("treeDidChange");
				// Revalidates and repaints the tree so the renderer re-reads each population's
				// active state and colour; no nodes are added or removed.
				tree.treeDidChange();
			}
		});


		
	}

}
