/*
 * Draws morphology data in a Java3D panel and keeps the scene in step with the model by hanging
 * listeners on each level of the data tree: the list, each morphology data, its raw and warped
 * morphologies, their cells and features, their properties, affine warp structures and warp
 * points. One listener object per kind is built in initListeners and shared by every object of
 * that kind, so the add and remove overloads pass the same reference. Those overloads walk the
 * tree recursively, and the event handlers call them as parts of the tree appear or go.
 * warp_structures records which warp structure each data object is wired to, so it can be unwired
 * when replaced.
 */
package uk.ac.ed.morphml_viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.EventObject;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

import org.lorleren.namespace.Property;

import uk.ac.ed.java3d_handler.Java3DHandler;
import uk.ac.ed.java3d_handler.Java3DModel;
import uk.ac.ed.morphml_handler.AffineWarpDataStructure;
import uk.ac.ed.morphml_handler.AffineWarpPoint;
import uk.ac.ed.morphml_handler.Cell;
import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.MorphMLJava3DPanel;
import uk.ac.ed.morphml_handler.Morphology;
import uk.ac.ed.morphml_handler.MorphologyData;
import uk.ac.ed.morphml_handler.MorphologyList;
import uk.ac.ed.morphml_handler.Properties;

/**
 * Java3D View window
 */
public class Java3DView extends JPanel {
    
    // Listeners
    protected MorphMLHandler.MorphMLHandlerListener morphml_handler_listener;
    /**
     * Each of these shared listeners is null until initListeners assigns it, and the add and
     * remove overloads read the fields directly.
     */
    protected MorphologyList.MorphologyListListener morphology_list_listener;
    protected MorphologyData.MorphologyDataListener morphology_data_listener;
    protected AffineWarpDataStructure.AffineWarpDataAdapter warp_points_listener;
    protected AffineWarpPoint.AffineWarpPointAdapter warp_point_listener;
    protected Morphology.MorphologyListener morphology_listener;
    protected Cell.CellListener cell_listener;
    protected Feature.FeatureListener feature_listener;
    protected Properties.PropertiesListener properties_listener;
    
    // Other properties
    Java3DHandler handler;
    /**
     * Created in initPanel and used by every listener to draw, select, recolour and remove
     * geometry.
     */
    MorphMLJava3DPanel panel;
    
    // Model
    private Model model;
    
    // Warp structure currently followed for each morphology data
    private Map warp_structures = new IdentityHashMap();
    
    public Java3DView(Model model) {
        // The order matters: model is needed by initListeners, and initPanel must run before
        // initListeners because the listeners draw through panel.
        this.model = model;
        
        // Set the layout
        setLayout(new BorderLayout());

        // Initialise the panel
        initPanel();
        
        // Add listeners
        initListeners();
    }

    protected void initPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(1,3));
        add(panel, BorderLayout.SOUTH);

        this.panel = new MorphMLJava3DPanel(2000.0);

        // Default view position, projection and the allowed interactions
        this.panel.getModel().setDefaultViewPosition(0);
        this.panel.getModel().setDefaultViewProjection(1);
        this.panel.getModel().allowViewTransformation(Java3DModel.ORIGIN_FOCUSED_ROTATE_AND_SCALE);
        this.panel.getModel().allowSelection(Java3DModel.SINGLE_SELECTION);
        this.panel.getModel().alllowViewPositionSwitching(1);
        this.panel.getModel().allowSaving(true);
        
        add(this.panel, BorderLayout.CENTER);
        
        // The handler is taken from the panel, the same one Java3DController later subscribes to
        // through panel.getHandler().
        handler = this.panel.getHandler();
        handler.enableLight();
        // makeLive is called after all the panel model settings above and after the panel has been
        // added.
        handler.makeLive();        
    }
    
    /**
     * Builds the shared listeners first and attaches them to the model's morphology list as the
     * last step; data already in the list only gets listeners here, while drawing happens in the
     * event handlers.
     */
    protected void initListeners() {
        
        // Listener for selected object changed
        model.addSelectionListener(new Model.SelectionAdapter() {
            public void selectedObjectChanged(Model.SelectionEvent evt) {
                // A null selection leaves the panel's current highlight unchanged.
                if (evt.getSelectedObject() != null) {
                    panel.selectGeometry(evt.getSelectedObject());
                }
            }
        });
        
        // Listener for morphology list
        morphology_list_listener = new MorphologyList.MorphologyListAdapter() {
            // New data is drawn, passing 1 as entityShown does, and then its whole subtree gets
            // listeners so later show, hide and warp events for it reach this view.
            public void morphologyDataAdded(MorphologyList.MorphologyListEvent evt) {
                MorphologyData morphology_data = evt.getMorphologyData();
                panel.addMorphologyData(morphology_data, 1);
                addListeners(morphology_data);
            }
            // Undraws the data and unwires its subtree, which also drops its warp_structures
            // entry.
            public void morphologyDataRemoved(MorphologyList.MorphologyListEvent evt) {
                MorphologyData morphology_data = evt.getMorphologyData();
                panel.removeMorphologyData(morphology_data);
                removeListeners(morphology_data);
            }
        };
        
        // Listener for morphology data
        morphology_data_listener = new MorphologyData.MorphologyDataAdapter() {
            // Show and hide only add or remove the drawing; the listeners stay attached so hidden
            // data can be shown again.
            public void entityShown(EventObject evt) {
                MorphologyData morphology_data = (MorphologyData) evt.getSource();
                panel.addMorphologyData(morphology_data, 1);
            }
            public void entityHidden(EventObject evt) {
                MorphologyData morphology_data = (MorphologyData) evt.getSource();
                panel.removeMorphologyData(morphology_data);
            }
            // The old morphology is undrawn and unwired before the new one is drawn and wired, and
            // either side may be null; for example, setting a first morphology has a null old one,
            // so only the add branch runs. Raw morphologies are added with 0.
            public void rawMorphologyChanged(MorphologyData.MorphologyDataEvent evt) {
                Morphology oldMorphology = evt.getOldMorphology();
                if (oldMorphology != null) {
                    panel.removeMorphology(oldMorphology);
                    removeListeners(oldMorphology);
                }
                Morphology newMorphology = evt.getNewMorphology();
                if (newMorphology != null) {
                    panel.addMorphology(newMorphology, 0);
                    addListeners(newMorphology);
                }
            }
            // Same as rawMorphologyChanged except that the new warped morphology is added with 1
            // instead of 0.
            public void warpedMorphologyChanged(MorphologyData.MorphologyDataEvent evt) {
                Morphology oldMorphology = evt.getOldMorphology();
                if (oldMorphology != null) {
                    panel.removeMorphology(oldMorphology);
                    removeListeners(oldMorphology);
                }
                Morphology newMorphology = evt.getNewMorphology();
                if (newMorphology != null) {
                    panel.addMorphology(newMorphology, 1);
                    addListeners(newMorphology);
                }
            }
            // Only the "affline" type is handled, and for any other type nothing is drawn. The
            // cast runs before that check, so getWarpData must return an AffineWarpDataStructure
            // or null for every type. An "affline" event without warp data draws no points.
            public void warpDataChanged(MorphologyData.MorphologyDataEvent evt) {
                // Is there a warp structure?
                AffineWarpDataStructure warp = (AffineWarpDataStructure) ((MorphologyData) evt.getSource()).getWarpData();
                // The old structure is found by identity on the data object, so the exact
                // structure wired earlier is unwired even though getWarpData already returns the
                // new one; for example, replacing structure A with B removes A's listeners and
                // points, then wires and draws B.
                AffineWarpDataStructure old_warp = (AffineWarpDataStructure) warp_structures.remove(evt.getSource());
                if (old_warp != null) {
                    removeListeners(old_warp);
                    panel.removeWarpPoints(old_warp);
                }
                if ("affline".equals(((MorphologyData) evt.getSource()).getWarpAlgorithmType()) && warp != null) {
                    // Add listeners
                    warp_structures.put(evt.getSource(), warp);
                    addListeners(warp);
                    
                    // Add the points
                    AffineWarpPoint[] local = (AffineWarpPoint[]) warp.getLocalPoints().toArray(new AffineWarpPoint[0]);
                    for (int i=0; i<local.length; i++) {
                        AffineWarpPoint point = local[i];
                        panel.addLocalPoint(point);
                    }
                    AffineWarpPoint[] world = (AffineWarpPoint[]) warp.getWorldPoints().toArray(new AffineWarpPoint[0]);
                    for (int i=0; i<world.length; i++) {
                        AffineWarpPoint point = world[i];
                        panel.addWorldPoint(point);
                    }
                }
            }
        };
        
        // Listener for affine warp structures
        warp_points_listener = new AffineWarpDataStructure.AffineWarpDataAdapter() {
            // Local and world points are drawn by separate calls but removed by the same
            // removePoint; each added point also gets the shared point listener so later moves are
            // tracked.
            public void localWarpPointAdded(AffineWarpDataStructure.AffineWarpDataEvent evt) {
                AffineWarpPoint point = evt.getWarpPoint();
                panel.addLocalPoint(point);
                addListeners(point);
            }
            public void localWarpPointRemoved(AffineWarpDataStructure.AffineWarpDataEvent evt) {
                AffineWarpPoint point = evt.getWarpPoint();
                panel.removePoint(point);
                removeListeners(point);
            }
            public void worldWarpPointAdded(AffineWarpDataStructure.AffineWarpDataEvent evt) {
                AffineWarpPoint point = evt.getWarpPoint();
                panel.addWorldPoint(point);
                addListeners(point);
            }
            public void worldWarpPointRemoved(AffineWarpDataStructure.AffineWarpDataEvent evt) {
                AffineWarpPoint point = evt.getWarpPoint();
                panel.removePoint(point);
                removeListeners(point);
            }
        };
        
        // Listener for each warp point
        warp_point_listener = new AffineWarpPoint.AffineWarpPointAdapter() {
            public void changed(EventObject evt) {
                AffineWarpPoint warp = (AffineWarpPoint) evt.getSource();
                // Rebuilds the transform from identity each time, so only the point's current x, y
                // and z count; for example, a point at (10, 0, -5) gets a matrix whose translation
                // column is 10, 0, -5.
                Matrix4d transform = new Matrix4d(Java3DHandler.IDENTITY);
                transform.setTranslation(new Vector3d(warp.getX(), warp.getY(), warp.getZ()));
                panel.transformPoint(warp, transform);
            }
        };
        
        // Listener for morphology
        morphology_listener = new Morphology.MorphologyListener() {
            public void entityShown(EventObject evt) {
                // The event is a plain EventObject, so its source is checked and anything that is
                // not a Morphology is ignored.
                if (evt.getSource() instanceof Morphology) {
                    Morphology morphology = (Morphology) evt.getSource();
                    panel.addMorphology(morphology, 1);
                }
            }
            public void entityHidden(EventObject evt) {
                if (evt.getSource() instanceof Morphology) {
                    Morphology morphology = (Morphology) evt.getSource();
                    panel.removeMorphology(morphology);
                }
            }
            // Adding or removing cells and features only changes their listeners here; drawing
            // them follows their own shown and hidden events.
            public void cellAdded(Morphology.MorphologyEvent evt) {
                addListeners(evt.getCell());
            }
            public void cellRemoved(Morphology.MorphologyEvent evt) {
                removeListeners(evt.getCell());
            }
            public void featureAdded(Morphology.MorphologyEvent evt) {
                addListeners(evt.getFeature());
            }
            public void featureRemoved(Morphology.MorphologyEvent evt) {
                removeListeners(evt.getFeature());
            }
        };
        
        // Listener for cell
        cell_listener = new Cell.CellListener() {
            // The cell is rendered afresh with 1 and added under its owning morphology; hiding
            // removes it by the cell object itself.
            public void entityShown(EventObject evt) {
                Cell cell = (Cell) evt.getSource();
                Morphology morphology = cell.getMorphology();
                panel.addGeometry(panel.renderCell(cell,1), morphology);
            }
            public void entityHidden(EventObject evt) {
                panel.removeGeometry((Cell) evt.getSource());
            }
        };
        
        // Listener for feature
        feature_listener = new Feature.FeatureListener() {
            // Same as the cell case: the feature is rendered afresh and added under its owning
            // morphology.
            public void entityShown(EventObject evt) {
                Feature feature = (Feature) evt.getSource();
                Morphology morphology = feature.getMorphology();
                panel.addGeometry(panel.renderFeature(feature,1), morphology);
            }
            public void entityHidden(EventObject evt) {
                panel.removeGeometry((Feature) evt.getSource());
            }
        };
        
        // Listener for properties
        properties_listener = new Properties.PropertiesListener() {
            // Only the "color" property affects the view, applied to the property set's parent. An
            // empty value restores the panel default; otherwise the value is parsed as a decimal
            // packed RGB integer, for example "16711680" gives Color(0xFF0000), red. A value that
            // is not an integer throws NumberFormatException.
            public void propertyAdded(Properties.PropertiesEvent evt) {
                Properties props = (Properties) evt.getSource();
                Property prop = evt.getProperty();
                if (prop.getName().equals("color")) {
                    if (prop.getValue().equals("")) {
                        panel.getHandler().setColour(props.getParent(), MorphMLJava3DPanel.detault_color);
                    } else {
                        Color tempcol = new Color(Integer.valueOf(prop.getValue()).intValue());
                        Color3f color = new Color3f(tempcol);
                        panel.getHandler().setColour(props.getParent(), color);
                    }
                }
            }
            // Removing the color property always reverts the parent to the default colour,
            // whatever its value was.
            public void propertyRemoved(Properties.PropertiesEvent evt) {
                Properties props = (Properties) evt.getSource();
                Property prop = evt.getProperty();
                if (prop.getName().equals("color")) {
                    panel.getHandler().setColour(props.getParent(), MorphMLJava3DPanel.detault_color);
                }
            }
            // Same handling as propertyAdded, applied to the property's new value.
            public void propertyChanged(Properties.PropertiesEvent evt) {
                Properties props = (Properties) evt.getSource();
                Property prop = evt.getProperty();
                if (prop.getName().equals("color")) {
                    if (prop.getValue().equals("")) {
                        panel.getHandler().setColour(props.getParent(), MorphMLJava3DPanel.detault_color);
                    } else {
                        Color tempcol = new Color(Integer.valueOf(prop.getValue()).intValue());
                        Color3f color = new Color3f(tempcol);
                        panel.getHandler().setColour(props.getParent(), color);
                    }
                }
            }
        };
        
        // Add listeners to model morphology list
        addListeners(model.getMorphologyList());
    }
    
    /**
     * Each add overload registers on the object first and then recurses into its children, copying
     * collections to arrays so the loops run over a snapshot.
     */
    protected void addListeners(MorphologyList morphology_list) {
        morphology_list.addMorphologyListListener(morphology_list_listener);
        MorphologyData[] datas = (MorphologyData[]) morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
        for (int i=0; i<datas.length; i++) {
            addListeners(datas[i]);
        }
    }
    
    /**
     * Warp data is wired only for the "affline" algorithm type and, when not null, recorded in
     * warp_structures so warpDataChanged can later unwire that exact structure.
     */
    protected void addListeners(MorphologyData morphology_data) {
        morphology_data.addMorphologyDataListener(morphology_data_listener);
        Morphology raw = morphology_data.getRawMorphology();
        if (raw != null) addListeners(raw);
        Morphology warped = morphology_data.getWarpedMorphology();
        if (warped != null) addListeners(warped);
        if ("affline".equals(morphology_data.getWarpAlgorithmType())) {
            AffineWarpDataStructure warp = (AffineWarpDataStructure) morphology_data.getWarpData();
            if (warp != null) {
                warp_structures.put(morphology_data, warp);
                addListeners(warp);
            }
        }
    }
    
    /**
     * Local and world points both get the same shared point listener.
     */
    protected void addListeners(AffineWarpDataStructure warp) {
        warp.addAffineWarpDataListener(warp_points_listener);
        AffineWarpPoint[] local = (AffineWarpPoint[]) warp.getLocalPoints().toArray(new AffineWarpPoint[0]);
        for (int i=0; i<local.length; i++) {
            addListeners(local[i]);
        }
        AffineWarpPoint[] world = (AffineWarpPoint[]) warp.getWorldPoints().toArray(new AffineWarpPoint[0]);
        for (int i=0; i<world.length; i++) {
            addListeners(world[i]);
        }
    }
    
    protected void addListeners(AffineWarpPoint warp) {
        warp.addAffineWarpPointListener(warp_point_listener);
    }
    
    /**
     * Properties, cells and features are each optional and null containers are skipped; one
     * properties_listener serves morphologies, cells and features, and it finds what to recolour
     * through getParent().
     */
    protected void addListeners(Morphology morphology) {
        morphology.addMorphologyListener(morphology_listener);
        if (morphology.getProperties() != null) {
            ((Properties) morphology.getProperties()).addPropertiesListener(properties_listener);
        }
        if (morphology.getCells() != null) {
            Cell[] cells = (Cell[]) morphology.getCells().getCell().toArray(new Cell[0]);
            for (int i=0; i<cells.length; i++) {
                addListeners(cells[i]);
            }
        }
        if (morphology.getFeatures() != null) {
            Feature[] features = (Feature[]) morphology.getFeatures().getFeature().toArray(new Feature[0]);
            for (int i=0; i<features.length; i++) {
                addListeners(features[i]);
            }
        }
    }
    
    /**
     * A cell's properties share properties_listener, so colour changes on the cell recolour it.
     */
    protected void addListeners(Cell cell) {
        cell.addCellListener(cell_listener);
        if (cell.getProperties() != null) {
            ((Properties) cell.getProperties()).addPropertiesListener(properties_listener);
        }
    }
    
    /**
     * Same as for a cell: the feature listener plus the shared properties_listener.
     */
    protected void addListeners(Feature feature) {
        feature.addFeatureListener(feature_listener);
        if (feature.getProperties() != null) {
            ((Properties) feature.getProperties()).addPropertiesListener(properties_listener);
        }
    }
    
    /**
     * Unwires the handler and then each of its morphology lists in turn.
     */
    protected void removeListeners(MorphMLHandler morphml_handler) {
        morphml_handler.removeMorphMLHandlerListener(morphml_handler_listener);
        MorphologyList[] morphology_lists = morphml_handler.getMorphologyLists();
        for (int i=0; i<morphology_lists.length; i++) {
            removeListeners(morphology_lists[i]);
        }
    }
    
    /**
     * Mirrors addListeners(MorphologyList), again looping over an array snapshot of the data.
     */
    protected void removeListeners(MorphologyList morphology_list) {
        morphology_list.removeMorphologyListListener(morphology_list_listener);
        MorphologyData[] datas = (MorphologyData[]) morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
        for (int i=0; i<datas.length; i++) {
            removeListeners(datas[i]);
        }
    }
    
    /**
     * The warp_structures entry is dropped first, so a later warpDataChanged for this data finds
     * no old structure. Warp data is unwired only when the current type is "affline", and the
     * structure is read from the data itself, not from the map.
     */
    protected void removeListeners(MorphologyData morphology_data) {
        morphology_data.removeMorphologyDataListener(morphology_data_listener);
        warp_structures.remove(morphology_data);
        Morphology raw = morphology_data.getRawMorphology();
        if (raw != null) removeListeners(raw);
        Morphology warped = morphology_data.getWarpedMorphology();
        if (warped != null) removeListeners(warped);
        if ("affline".equals(morphology_data.getWarpAlgorithmType())) {
            AffineWarpDataStructure warp = (AffineWarpDataStructure) morphology_data.getWarpData();
            if (warp != null) {
                removeListeners(warp);
            }
        }
    }
    
    /**
     * Mirrors addListeners(AffineWarpDataStructure): the structure listener comes off first, then
     * the point listener from each local and world point.
     */
    protected void removeListeners(AffineWarpDataStructure warp) {
        warp.removeAffineWarpDataListener(warp_points_listener);
        AffineWarpPoint[] local = (AffineWarpPoint[]) warp.getLocalPoints().toArray(new AffineWarpPoint[0]);
        for (int i=0; i<local.length; i++) {
            removeListeners(local[i]);
        }
        AffineWarpPoint[] world = (AffineWarpPoint[]) warp.getWorldPoints().toArray(new AffineWarpPoint[0]);
        for (int i=0; i<world.length; i++) {
            removeListeners(world[i]);
        }
    }
    
    /**
     * Remove listeners on an affine warp point
     */
    protected void removeListeners(AffineWarpPoint warp) {
        warp.removeAffineWarpPointListener(warp_point_listener);
    }
    
    /**
     * Mirrors addListeners(Morphology); each removal passes the same shared listener object that
     * was added.
     */
    protected void removeListeners(Morphology morphology) {
        morphology.removeMorphologyListener(morphology_listener);
        if (morphology.getProperties() != null) {
            ((Properties) morphology.getProperties()).removePropertiesListener(properties_listener);
        }
        if (morphology.getCells() != null) {
            Cell[] cells = (Cell[]) morphology.getCells().getCell().toArray(new Cell[0]);
            for (int i=0; i<cells.length; i++) {
                removeListeners(cells[i]);
            }
        }
        if (morphology.getFeatures() != null) {
            Feature[] features = (Feature[]) morphology.getFeatures().getFeature().toArray(new Feature[0]);
            for (int i=0; i<features.length; i++) {
                removeListeners(features[i]);
            }
        }
    }
    
    /**
     * Removes the cell listener and, when present, properties_listener from the cell's properties.
     */
    protected void removeListeners(Cell cell) {
        cell.removeCellListener(cell_listener);
        if (cell.getProperties() != null) {
            ((Properties) cell.getProperties()).removePropertiesListener(properties_listener);
        }
    }
    
    /**
     * Removes the feature listener and, when present, properties_listener from the feature's
     * properties.
     */
    protected void removeListeners(Feature feature) {
        feature.removeFeatureListener(feature_listener);
        if (feature.getProperties() != null) {
            ((Properties) feature.getProperties()).removePropertiesListener(properties_listener);
        }
    }    
}
