package uk.ac.ed.morphml_viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.openide.windows.CloneableTopComponent;

/**
 * View for the application in BioBean mode;
 */
public class BioBeanView extends CloneableTopComponent {
    
    JPanel panel;
    JSplitPane splitpane;
    JSplitPane leftsplitpane;
    TreeView tree_view;
    PropertiesView properties_view;
    Java3DView java3d_view;
    private Model model;
    
    public BioBeanView(Model model) {
        this.model = model;
        
        setName("MorphML Viewer");
        setLayout(new BorderLayout());
                
        // Initialise the main split panes
        initSplitPanes();
        
        // The tree view window
        initTreeView();
        
        // The properties view window
        initPropertiesView();

        // The java3d view window
        initJava3DView();

    }
    
    /**
     * The split panes must exist before the init methods that fill them. The left pane holds the
     * tree above the properties, and the right side holds the 3D view.
     */
    private void initSplitPanes() {
        
        // Top level panel
        splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // When the window is resized, the left side gets a quarter of the extra width and the 3D
        // view gets three quarters.
        splitpane.setResizeWeight(0.25);
        splitpane.resetToPreferredSizes();
        add(splitpane, BorderLayout.CENTER);
        
         // Left panel holding the tree and properties views
        leftsplitpane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // The tree gets three quarters of any extra height and the properties view gets one
        // quarter.
        leftsplitpane.setResizeWeight(0.75);
        leftsplitpane.resetToPreferredSizes();
        splitpane.setLeftComponent(leftsplitpane);
    }
    
    private void initTreeView() {

        // The tree view window
        tree_view = new TreeView(model);
        tree_view.setMinimumSize(new Dimension(100, 150));
        leftsplitpane.setTopComponent(tree_view);

    }

    private void initPropertiesView() {

        // The properties view window
        properties_view = new PropertiesView(model);
        properties_view.setMinimumSize(new Dimension(100, 150));
        leftsplitpane.setBottomComponent(properties_view);
        
    }
    
    private void initJava3DView() {
        
        java3d_view = new Java3DView(model);
        // This minimum is larger than the side panels' minimum, so dragging a divider never
        // shrinks the 3D canvas below 320 by 240.
        java3d_view.setMinimumSize(new Dimension(320, 240));
        splitpane.setRightComponent(java3d_view);

    }

}
