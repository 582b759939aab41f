package test;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URI;
import java.util.Calendar;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

import uk.ac.ed.java3d_handler.Java3DHandler;
import uk.ac.ed.java3d_handler.Java3DModel;
import uk.ac.ed.morphml_handler.AffineWarpDataStructure;
import uk.ac.ed.morphml_handler.AffineWarpPoint;
import uk.ac.ed.morphml_handler.Cell;
import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.MorphMLEntity;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.MorphMLJava3DPanel;
import uk.ac.ed.morphml_handler.MorphMLPropertiesPanel;
import uk.ac.ed.morphml_handler.MorphMLTree;
import uk.ac.ed.morphml_handler.Morphology;
import uk.ac.ed.morphml_handler.MorphologyData;
import uk.ac.ed.morphml_handler.MorphologyList;
import uk.ac.ed.morphml_handler.accustage.AccustageHandler;
import uk.ac.ed.morphml_handler.neurolucida.NeurolucidaHandler;

/**
 * This test window shows one default morphology list in a tree, a Java 3D view and a properties
 * panel. It keeps the three in step through listeners on the handler, lists, data entities,
 * morphologies, cells, features and warp points. Files opened from the toolbar are added to the
 * default list.
 */
public class MorphMLHandlerTest
{
    public static void main(String[] args)
    {
        new MorphMLHandlerTest();
    }

    /**
     * The order of these calls matters. The split panes must exist before the tree, 3D and
     * properties views are placed in them. The buttons must exist before their action listeners,
     * and morphology_list before the tree view reads it. The listener fields are read only when an
     * event fires, so earlier init methods may refer to listeners created later, as long as no
     * event arrives before the constructor finishes.
     */
    public MorphMLHandlerTest()
    {
        initFrame();
        initWindowEventHandlers();
        initSplitPanes();
        initToolbar();
        initToolbarEventHandlers();
        // The default list joins the handler before the handler listeners are registered, so
        // morphologyListAdded never runs for it. initMorphologyListListeners attaches the list
        // listeners to it directly instead.
        initMorphMLHandler();
        initTreeView();
        initJava3DView();
        initPropertiesView();
        initMorphMLHandlerListener();
        initMorphologyListListeners();
        initMorphologyDataListeners();
        initPointsListener();
        initPointListener();
        initMorphologyListener();
        initCellListener();
        initFeatureListener();
        // The frame is packed again now that all components are in place, so the layout fits them.
        frame.pack();
        frame.show();
    }


    /**
     * This creates the default list, shows it and registers it with the handler. It must run
     * before initTreeView, which reads morphology_list.
     */
    protected void initMorphMLHandler()
    {
        handler = MorphMLHandler.getMorphMLHandler();
        morphology_list = handler.newMorphologyList();
        morphology_list.setName("Default Morphology List");
        morphology_list.show();
        handler.addMorphologyList(morphology_list);
    }

    protected void initFrame()
    {
        frame = new Frame();
        frame.setLayout(new BorderLayout());
        frame.setTitle("MorphML Handler");
        frame.setName("MorphML Handler");
        frame.pack();
        // pack makes the frame displayable before the extended state maximises it.
        frame.setExtendedState(Frame.MAXIMIZED_BOTH);
    }

    protected void initToolbar()
    {
        toolbar = new JToolBar();

        open_button = new JButton();
        open_button.setText("Open");
        toolbar.add(open_button);

        save_button = new JButton();
        save_button.setText("Save");
        toolbar.add(save_button);

        frame.add(toolbar, BorderLayout.NORTH);
    }

    protected void initSplitPanes()
    {
        splitpane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        // When the frame is resized, extra width goes 25 percent to the left side (tree and
        // properties) and 75 percent to the 3D view.
        splitpane.setResizeWeight(0.25);
        splitpane.resetToPreferredSizes();
        frame.add(splitpane, BorderLayout.CENTER);

        leftsplitpane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // Extra height goes 75 percent to the tree and 25 percent to the properties panel.
        leftsplitpane.setResizeWeight(0.75);
        leftsplitpane.resetToPreferredSizes();
        splitpane.setLeftComponent(leftsplitpane);
    }

    protected void initTreeView()
    {
        tree = new MorphMLTree();
        tree.addMorphologyList(morphology_list);
        leftsplitpane.setTopComponent(tree);

		// A tree selection listener which dispatches the tree selection
		// for geometrical objects is added to select the correspding
		// geometry in the Java 3D view.

        tree.addTreeSelectionListener(
                new TreeSelectionListener()
                {
                    // Every node is cast to DefaultMutableTreeNode, so a node of another type
                    // would throw here. Any user object is passed on, including ones that are not
                    // geometry.
                    public void valueChanged(TreeSelectionEvent event)
                    {
                        Object selected_object = ((DefaultMutableTreeNode) event.getPath().getLastPathComponent()).getUserObject();
                        java3d_panel.selectGeometry(selected_object);
                    }
                }
                );

		// A tree selection listener which dispatches the tree selection
		// for MorphMLEntities is added to select the correspding
		// object in the properties view.

        tree.addTreeSelectionListener(
                new TreeSelectionListener()
                {
                    public void valueChanged(TreeSelectionEvent event)
                    {
                        // Anything that is not a MorphMLEntity clears the properties panel rather
                        // than leaving the previous entity shown.
                        Object selected_object = ((DefaultMutableTreeNode) event.getPath().getLastPathComponent()).getUserObject();
                        if (selected_object instanceof MorphMLEntity)
                            properties_panel.setMorplMLEntity((MorphMLEntity) selected_object);
                        else
                            properties_panel.setMorplMLEntity((MorphMLEntity) null);
                    }
                }
                );
    }

    protected void initPropertiesView()
    {
        properties_panel = new MorphMLPropertiesPanel();
        leftsplitpane.setBottomComponent(properties_panel);
    }

    /**
     * The selection listeners below link the 3D view back to the tree and the properties panel,
     * mirroring the tree's own selection listeners.
     */
    protected void initJava3DView()
    {
        java3d_panel = new MorphMLJava3DPanel(2000.0);
        java3d_panel.getModel().allowViewTransformation(Java3DModel.ORIGIN_FOCUSED_ROTATE_AND_SCALE);
        java3d_panel.getModel().allowSelection(Java3DModel.SINGLE_SELECTION);
        java3d_panel.getModel().allowTransformation(Java3DModel.ALLOWED);
        java3d_panel.getModel().allowSaving(true);
        java3d_panel.enableLight();
        java3d_panel.makeLive();
        splitpane.setRightComponent(java3d_panel);

		// A selection listener which dispatches the geometry selection of the
		// Java 3D view is added to select the corresponding item in the tree

        java3d_panel.getHandler().addSelectionListener(
            new Java3DHandler.SelectionListener()
            {
                public void selectedObjectChanged(Java3DHandler.SelectionEvent event)
                {
                    // A null selection is not forwarded, so clearing the 3D selection leaves the
                    // tree selection as it is.
                    if(event.getSelectedObject() != null)
                        tree.select(event.getSelectedObject());
                }
            }
        );

		// A selection listener which dispatches the MorphMLEntity selection of
		// the Java 3D view is added to select the corresponding item in the
		// properties view

        java3d_panel.getHandler().addSelectionListener(
            new Java3DHandler.SelectionListener()
            {
                public void selectedObjectChanged(Java3DHandler.SelectionEvent event)
                {
                    // A null selection fails the instanceof test and clears the properties panel.
                    Object selected_object = event.getSelectedObject();
                    if (selected_object instanceof MorphMLEntity)
                        properties_panel.setMorplMLEntity((MorphMLEntity) selected_object);
                    else
                        properties_panel.setMorplMLEntity((MorphMLEntity) null);
                }
            }
        );
    }

    protected void initWindowEventHandlers()
    {
        frame.addWindowListener(
            new WindowAdapter()
            {
                public void windowClosing(WindowEvent evt)
                {
                    // The frame is only disposed and System.exit is not called, so the process
                    // ends only once no non-daemon thread is left.
                    frame.dispose();
                }
            }
        );
    }

    protected void initToolbarEventHandlers()
    {
        open_button.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // On null, nothing is opened or added.
                    File selected_file = MorphMLHandler.selectFileToOpen();
                    if (selected_file != null)
                    {
                        URI selected_uri = selected_file.toURI();

                        Morphology morphml = MorphMLHandler.openMorphologyURI(selected_uri);
                        morphml.show();        // make the morphology visible for the current view


                        // The setters below run while the data has none of this class's listeners,
                        // so rawMorphologyChanged is not heard for them. The list listeners draw
                        // the data and hook up its listeners when it is added to the list at the
                        // end.
                        MorphologyData morphology_data = handler.newMorphologyData();
                        morphology_data.setContributedBy("nix");
                        morphology_data.setContributedDate(Calendar.getInstance());
                        morphology_data.setRawDataFile(selected_uri);
                        morphology_data.setRawMorphology(morphml);
                        // This string has to match the literal tested in warpDataChanged character
                        // for character, or affine warp points are never drawn.
                        morphology_data.setWarpAlgorithmType("affline");

                        // The checks run in this order, and a MorphML file is recorded as
                        // "UNKNOWN". A file of none of the three types only prints a message. The
                        // data is then still shown, validated and added with no acquisition system
                        // set.
                        if (NeurolucidaHandler.isNeurolucidaFile(selected_file))
                            morphology_data.setDataAcquisitionSystem("Neurolucida");
                        else if (AccustageHandler.isAccustageFile(selected_file))
                            morphology_data.setDataAcquisitionSystem("Accustage");
                        else if (MorphMLHandler.isMorphmlFile(selected_file))
                            morphology_data.setDataAcquisitionSystem("UNKNOWN");
                        else
                            // For this test program we simply print a message
                            System.out.println("E-Brain Builder Error: File type not supported");

                        morphology_data.show();
                        morphology_data.validate();

						// The imported morphology data entity is
						// finally added to the morphology list

                        morphology_list.addMorphologyData(morphology_data);
                    }
                }
            }
        );

        save_button.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    // On null, nothing is saved.
                    File selected_file = MorphMLHandler.selectFileToSave();
                    if (selected_file != null)
                    {
                        morphology_list.setURI(selected_file.toURI());
                        MorphMLHandler.saveMorphologyList(morphology_list);
                    }
                }
            }
        );
    }

    // This anonymous listener is needed to keep the tree up to date if a
    // morphology list enters or leaves the morphology handler

    protected void initMorphMLHandlerListener()
    {
        tree_morphml_handler =
            new MorphMLHandler.MorphMLHandlerListener()
            {
                public void morphologyListAdded(MorphMLHandler.MorphMLHandlerEvent event)
                {
                    // This local shadows the field, so here it is the list from the event, not the
                    // default list.
                    MorphologyList morphology_list = event.getMorphologyList();
                    tree.addMorphologyList(morphology_list);
                    morphology_list.addMorphologyListListener(tree_morphology_list_listener);

                    // The loop runs over an array copy, so the list's own collection is not
                    // iterated while listeners are attached.
                    MorphologyData[] morphology_data = (MorphologyData[]) morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
                    for(int i = 0; i < morphology_data.length; i++)
                    {
                        MorphologyData mdata = morphology_data[i];
                        mdata.addMorphologyDataListener(tree_morphology_data_listener);
                    }
                }

                public void morphologyListRemoved(MorphMLHandler.MorphMLHandlerEvent event)
                {
                    MorphologyList morphology_list = event.getMorphologyList();
                    tree.removeMorphologyList(morphology_list);
                    morphology_list.removeMorphologyListListener(tree_morphology_list_listener);

                    MorphologyData[] morphology_data = (MorphologyData[]) morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
                    for(int i = 0; i < morphology_data.length; i++)
                    {
                        MorphologyData mdata = morphology_data[i];
                        mdata.removeMorphologyDataListener(tree_morphology_data_listener);
                    }
                }
            };
        // Register MorphMLHandler Listener
        handler.addMorphMLHandlerListener(tree_morphml_handler);

        // This anonymous listener is needed to keep the 3D view up to date
        // if a morphology lists enters or leaves the morphology handler
        java3d_morphml_handler =
            new MorphMLHandler.MorphMLHandlerListener()
            {
               public void morphologyListAdded(MorphMLHandler.MorphMLHandlerEvent event)
               {
                   MorphologyList morphology_list = event.getMorphologyList();
                   morphology_list.addMorphologyListListener(java3d_morphology_list_listener);

                   MorphologyData[] morphology_datas = (MorphologyData[])morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
                   for (int i = 0; i < morphology_datas.length; i++)
                   {
                       MorphologyData morphology_data = morphology_datas[i];
                       morphology_data.addMorphologyDataListener(java3d_morphology_data_listener);

                       // The raw morphology takes precedence. When both raw and warped are set,
                       // only the raw one is drawn and watched. The removal code below keeps the
                       // same order, so it releases the morphology that was added here.
                       if (morphology_data.getRawMorphology() != null)
                       {
                           Morphology morphml = morphology_data.getRawMorphology();
                           java3d_panel.addMorphology(morphml, 0);

						    // Add a listener which keeps the Java 3D view consistent with the
							// modifications of the morphology

                           morphml.addMorphologyListener(java3d_morphology_listener);

						    // Add a listener which keeps the Java 3D view consistent with the
							// modifications of the morphology's cells

                           Cell[] cells = (Cell[]) morphml.getCells().getCell().toArray(new Cell[0]);
                           for (int j = 0; j < cells.length; j++)
                           {
                               Cell cell = cells[j];
                               cell.addCellListener(java3d_cell_listener);
                           }

						    // Add a listener which keeps the Java 3D view consistent with the
							// modifications of the morphology's features

                           Feature[] features = (Feature[]) morphml.getFeatures().getFeature().toArray(new Feature[0]);
                           for (int j = 0; j < features.length; j++)
                           {
                               Feature feature = features[j];
                               feature.addFeatureListener(java3d_feature_listener);
                           }
                       }
                       else if (morphology_data.getWarpedMorphology() != null)
                       {
                           Morphology morphml = morphology_data.getWarpedMorphology();
                           java3d_panel.addMorphology(morphml, 0);

						    // Add a listener which keeps the Java 3D view consistent with the
							// modifications of the morphology

                           morphml.addMorphologyListener(java3d_morphology_listener);

						    // Add a listener which keeps the Java 3D view consistent with the
							// modifications of the morphology's cells

                           Cell[] cells = (Cell[]) morphml.getCells().getCell().toArray(new Cell[0]);
                           for (int j = 0; j < cells.length; j++)
                           {
                               Cell cell = cells[j];
                               cell.addCellListener(java3d_cell_listener);
                           }

						    // Add a listener which keeps the Java 3D view consistent with the
							// modifications of the morphology's features

                           Feature[] features = (Feature[]) morphml.getFeatures().getFeature().toArray(new Feature[0]);
                           for (int j = 0; j < features.length; j++)
                           {
                               Feature feature = features[j];
                               feature.addFeatureListener(java3d_feature_listener);
                           }
                       }

                   }
               }

               public void morphologyListRemoved(MorphMLHandler.MorphMLHandlerEvent event)
               {
                   MorphologyList morphology_list = event.getMorphologyList();
                   morphology_list.removeMorphologyListListener(java3d_morphology_list_listener);

                   MorphologyData[] morphology_datas = (MorphologyData[])morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
                   for (int i = 0; i < morphology_datas.length; i++)
                   {
                       MorphologyData morphology_data = morphology_datas[i];
                       morphology_data.removeMorphologyDataListener(java3d_morphology_data_listener);

                       // This is the same raw-before-warped order used when the list was added, so
                       // the morphology that was drawn is the one taken out.
                       if (morphology_data.getRawMorphology() != null)
                       {
                           Morphology morphml = morphology_data.getRawMorphology();
                           java3d_panel.removeGeometry(morphml);

						    // Remove a listener which keeps the Java 3D view consistent
							// with the modifications of the morphology

                           morphml.removeMorphologyListener(java3d_morphology_listener);

						    // Remove a listener which keeps the Java 3D view consistent
							// with the modifications of the morphology's cells

                           Cell[] cells = (Cell[]) morphml.getCells().getCell().toArray(new Cell[0]);
                           for (int j = 0; j < cells.length; j++)
                           {
                               Cell cell = cells[j];
                               cell.removeCellListener(java3d_cell_listener);
                           }

						    // Remove a listener which keeps the Java 3D view consistent
							// with the modifications of the morphology's features

                           Feature[] features = (Feature[]) morphml.getFeatures().getFeature().toArray(new Feature[0]);
                           for (int j = 0; j < features.length; j++)
                           {
                               Feature feature = features[j];
                               feature.removeFeatureListener(java3d_feature_listener);
                           }
                       }
                       else if (morphology_data.getWarpedMorphology() != null)
                       {
                           Morphology morphml = morphology_data.getWarpedMorphology();
                           java3d_panel.removeGeometry(morphml);

						    // Remove a listener which keeps the Java 3D view consistent
							// with the modifications of the morphology

                           morphml.removeMorphologyListener(java3d_morphology_listener);

						    // Remove a listener which keeps the Java 3D view consistent
							// with the modifications of the morphology's cells

                           Cell[] cells = (Cell[]) morphml.getCells().getCell().toArray(new Cell[0]);
                           for (int j = 0; j < cells.length; j++)
                           {
                               Cell cell = cells[j];
                               cell.removeCellListener(java3d_cell_listener);
                           }

						    // Remove a listener which keeps the Java 3D view consistent
							// with the modifications of the morphology's features

                           Feature[] features = (Feature[]) morphml.getFeatures().getFeature().toArray(new Feature[0]);
                           for (int j = 0; j < features.length; j++)
                           {
                               Feature feature = features[j];
                               feature.removeFeatureListener(java3d_feature_listener);
                           }
                       }
                   }
               }
            };

        // Register MorphMLHandler Listener
        handler.addMorphMLHandlerListener(java3d_morphml_handler);
    }

    // These anonymous listeners are needed to keep the 3D view and the tree up
    // to date if morphology data enters or leaves the morphology list

    protected void initMorphologyListListeners()
    {
        // To keep the 3D view of the morphology data consistent, we have to trace
        // all morphology data entries that are added to or removed from a morphology
        // list

        java3d_morphology_list_listener =
            new MorphologyList.MorphologyListAdapter()
            {
                public void morphologyDataAdded(MorphologyList.MorphologyListEvent event)
                {
                    MorphologyData morphology_data = event.getMorphologyData();
                    morphology_data.addMorphologyDataListener(java3d_morphology_data_listener);

                    // The whole data entity is drawn once here. The code below only attaches
                    // listeners to its raw morphology, or, without one, to its warped morphology.
                    java3d_panel.addMorphologyData(morphology_data, 0);

                    if (morphology_data.getRawMorphology() != null)
                    {
                        Morphology morphml = morphology_data.getRawMorphology();

					    // Add a listener which keeps the 3D view consistent with the
						// modifications of the morphology

                        morphml.addMorphologyListener(java3d_morphology_listener);

					    // Add a listener which keeps the 3D view consistent with the
						// modifications of the morphology's cells

                        if (morphml.getCells() != null)
                        {
                            Cell[] cells = (Cell[]) morphml.getCells().getCell().toArray(new Cell[0]);
                            for (int i = 0; i < cells.length; i++)
                            {
                                Cell cell = cells[i];
                                cell.addCellListener(java3d_cell_listener);
                            }
                        }

					    // Add a listener which keeps the 3D view consistent with the
						// modifications of the morphology's features

                        if (morphml.getFeatures() != null)
                        {
                            Feature[] features = (Feature[]) morphml.getFeatures().getFeature().toArray(new Feature[0]);
                            for (int i = 0; i < features.length; i++)
                            {
                                Feature feature = features[i];
                                feature.addFeatureListener(java3d_feature_listener);
                            }
                        }
                    }
                    else if (morphology_data.getWarpedMorphology() != null)
                    {
                        Morphology morphml = morphology_data.getWarpedMorphology();

					    // Add a listener which keeps the 3D view consistent with the
						// modifications of the morphology

                        morphml.addMorphologyListener(java3d_morphology_listener);

					    // Add a listener which keeps the 3D view consistent with the
						// modifications of the morphology's cells

                        Cell[] cells = (Cell[]) morphml.getCells().getCell().toArray(new Cell[0]);
                        for (int i = 0; i < cells.length; i++)
                        {
                            Cell cell = cells[i];
                            cell.addCellListener(java3d_cell_listener);
                        }

					    // Add a listener which keeps the 3D view consistent with the
						// modifications of the morphology's features

                        if (morphml.getFeatures() != null)
                        {
                            Feature[] features = (Feature[]) morphml.getFeatures().getFeature().toArray(new Feature[0]);
                            for (int i = 0; i < features.length; i++)
                            {
                                Feature feature = features[i];
                                feature.addFeatureListener(java3d_feature_listener);
                            }
                        }
                    }
                }

                public void morphologyDataRemoved(MorphologyList.MorphologyListEvent event)
                {
                    // This mirrors morphologyDataAdded, but it takes the morphology out of the
                    // view rather than the whole data entity.
                    MorphologyData morphology_data = event.getMorphologyData();
                    morphology_data.removeMorphologyDataListener(java3d_morphology_data_listener);

                    if (morphology_data.getRawMorphology() != null)
                    {

                        Morphology morphml = morphology_data.getRawMorphology();
                        // The morphology object is passed to removeGeometry, not the data entity
                        // to removeMorphologyData.
                        java3d_panel.removeGeometry(morphml);

					    // Remove a listener which keeps the 3D view consistent
						// with the modifications of the morphology

                        morphml.removeMorphologyListener(java3d_morphology_listener);

					    // Remove a listener which keeps the 3D view consistent
						// with the modifications of the morphology's cells

                        Cell[] cells = (Cell[]) morphml.getCells().getCell().toArray(new Cell[0]);
                        for (int i = 0; i < cells.length; i++)
                        {
                            Cell cell = cells[i];
                            cell.removeCellListener(java3d_cell_listener);
                        }

					    // Remove a listener which keeps the 3D view consistent
						// with the modifications of the morphology's features

                        Feature[] features = (Feature[]) morphml.getFeatures().getFeature().toArray(new Feature[0]);
                        for (int i = 0; i < features.length; i++)
                        {
                            Feature feature = features[i];
                            feature.removeFeatureListener(java3d_feature_listener);
                        }
                    }
                    else if (morphology_data.getWarpedMorphology() != null)
                    {
                        Morphology morphml = morphology_data.getWarpedMorphology();
                        java3d_panel.removeGeometry(morphml);

					    // Remove a listener which keeps the 3D view consistent
						// with the modifications of the morphology

                        morphml.removeMorphologyListener(java3d_morphology_listener);

					    // Remove a listener which keeps the 3D view consistent
						// with the modifications of the morphology's cells

                        Cell[] cells = (Cell[]) morphml.getCells().getCell().toArray(new Cell[0]);
                        for (int i = 0; i < cells.length; i++)
                        {
                            Cell cell = cells[i];
                            cell.removeCellListener(java3d_cell_listener);
                        }

					    // Remove a listener which keeps the 3D view consistent
						// with the modifications of the morphology's features

                        Feature[] features = (Feature[]) morphml.getFeatures().getFeature().toArray(new Feature[0]);
                        for (int i = 0; i < features.length; i++)
                        {
                            Feature feature = features[i];
                            feature.removeFeatureListener(java3d_feature_listener);
                        }
                    }
                }
            };

        // Register morphology_list Listener
        morphology_list.addMorphologyListListener(java3d_morphology_list_listener);


        // To keep the tree up to date, we have to trace all morphology data
        // entries that are added to or removed from a morphology list

        tree_morphology_list_listener =
            new MorphologyList.MorphologyListAdapter()
            {
                public void morphologyDataAdded(MorphologyList.MorphologyListEvent event)
                {
                    tree.addMorphologyData(event.getMorphologyData());
                    tree.treeDidChange();

                    // Add a listener which keeps the tree consistent with the
					// modifications of the morphology data entity

                    event.getMorphologyData().addMorphologyDataListener(tree_morphology_data_listener);
                }

                public void morphologyDataRemoved(MorphologyList.MorphologyListEvent event)
                {
                    tree.removeMorphologyData(event.getMorphologyData());
                    tree.treeDidChange();

                    // Remove a listener which keeps the tree consistent with the
					// modifications of the morphology data entity

                    event.getMorphologyData().removeMorphologyDataListener(tree_morphology_data_listener);
                }
            };

        // Both list listeners are attached to the default list here. Lists added to the handler
        // later get them through the handler listeners.
        morphology_list.addMorphologyListListener(tree_morphology_list_listener);
    }

    // These anonymous listeners are needed to keep the 3D view and the tree
    // up to date if a morphology data entity changes

    protected void initMorphologyDataListeners()
    {
        // This listener makes it possible to render the geometry only if it
        // is needed

        java3d_morphology_data_listener =
            new MorphologyData.MorphologyDataAdapter()
            {
                // Showing or hiding the data entity adds it to or removes it from the 3D view, so
                // its geometry is drawn only while the entity is visible.
                public void entityShown(EventObject event)
                {
                    MorphologyData morphology_data = (MorphologyData) event.getSource();
                    java3d_panel.addMorphologyData(morphology_data, 0);
                }

                public void entityHidden(EventObject event)
                {
                    MorphologyData morphology_data = (MorphologyData) event.getSource();
                    java3d_panel.removeMorphologyData(morphology_data);
                }

                // Each new raw morphology is drawn and watched. The event source must be a
                // MorphologyData, as the cast requires.
                public void rawMorphologyChanged(MorphologyData.MorphologyDataEvent event)
                {
                    Morphology raw_morphml = ((MorphologyData) event.getSource()).getRawMorphology();
                    java3d_panel.addMorphology(raw_morphml, 0);

					// Add a listener which keeps the 3D view consistent with the
					// modifications of the morphology

                    raw_morphml.addMorphologyListener(java3d_morphology_listener);

					// Add a listener which keeps the 3D view consistent with the
					// modifications of the morphology's cells

                    if (raw_morphml.getCells() != null)
                    {
                        Cell[] cells = (Cell[]) raw_morphml.getCells().getCell().toArray(new Cell[0]);
                        for (int i = 0; i < cells.length; i++)
                        {
                            Cell cell = cells[i];
                            cell.addCellListener(java3d_cell_listener);
                        }
                    }

					// Add a listener which keeps the 3D view consistent with the
					// modifications of the morphology's features

                    if (raw_morphml.getFeatures() != null)
                    {
                        Feature[] features = (Feature[]) raw_morphml.getFeatures().getFeature().toArray(new Feature[0]);
                        for (int i = 0; i < features.length; i++)
                        {
                            Feature feature = features[i];
                            feature.addFeatureListener(java3d_feature_listener);
                        }
                    }
                }

                public void warpedMorphologyChanged(MorphologyData.MorphologyDataEvent event)
                {
                    Morphology warped_morphml = ((MorphologyData) event.getSource()).getWarpedMorphology();
                    java3d_panel.addMorphology(warped_morphml, 0);

					// add a listener which keeps the 3D view consistent with the
					// modifications of the morphology

                    warped_morphml.addMorphologyListener(java3d_morphology_listener);

					// add a listener which keeps the 3D view consistent with the
					// modifications of the morphology's cells

                    if (warped_morphml.getCells() != null)
                    {
                        Cell[] cells = (Cell[]) warped_morphml.getCells().getCell().toArray(new Cell[0]);
                        for (int i = 0; i < cells.length; i++)
                        {
                            Cell cell = cells[i];
                            cell.addCellListener(java3d_cell_listener);
                        }
                    }

					// add a listener which keeps the 3D view consistent with the
					// modifications of the morphology's features

                    if (warped_morphml.getFeatures() != null)
                    {
                        Feature[] features = (Feature[]) warped_morphml.getFeatures().getFeature().toArray(new Feature[0]);
                        for (int i = 0; i < features.length; i++)
                        {
                            Feature feature = features[i];
                            feature.addFeatureListener(java3d_feature_listener);
                        }
                    }
                }

                public void warpDataChanged(MorphologyData.MorphologyDataEvent event)
                {
                    MorphologyData morphology_data = (MorphologyData) event.getSource();

                    // The algorithm name must be spelled exactly as the open handler stores it,
                    // "affline". Any other value, or null warp data, leaves the warp points
                    // undrawn and unwatched. The cast below depends on this check.
                    if (morphology_data.getWarpData() != null && "affline".equals(morphology_data.getWarpAlgorithmType()))
                    {
                        AffineWarpDataStructure warp_points = (AffineWarpDataStructure) ((MorphologyData) event.getSource()).getWarpData();
                        warp_points.addAffineWarpDataListener(java3d_warp_points_listener);

                        // Local and world points are drawn through different calls but share one
                        // point listener, which moves the drawn point when it changes.
                        AffineWarpPoint[] local_points = (AffineWarpPoint[]) warp_points.getLocalPoints().toArray(new AffineWarpPoint[0]);
                        for (int i = 0; i < local_points.length; i++)
                        {
                            AffineWarpPoint local_point = local_points[i];
                            java3d_panel.addLocalPoint(local_point);
                            local_point.addAffineWarpPointListener(java3d_warp_point_listener);
                        }

                        AffineWarpPoint[] world_points = (AffineWarpPoint[]) warp_points.getWorldPoints().toArray(new AffineWarpPoint[0]);
                        for (int i = 0; i < world_points.length; i++)
                        {
                            AffineWarpPoint world_point = world_points[i];
                            java3d_panel.addWorldPoint(world_point);
                            world_point.addAffineWarpPointListener(java3d_warp_point_listener);
                        }
                    }
                }
            };

        // This listener makes it possible to add the geometry to the tree
        // whenever it is created

        tree_morphology_data_listener =
            new MorphologyData.MorphologyDataAdapter()
            {
                public void entityShown(EventObject event)
                {
                }

                public void entityHidden(EventObject event)
                {
                }

                // The tree gains each new raw or warped morphology. Show and hide events leave the
                // tree unchanged.
                public void rawMorphologyChanged(MorphologyData.MorphologyDataEvent event)
                {
                    tree.addMorphology(((MorphologyData) event.getSource()).getRawMorphology());
                }

                public void warpedMorphologyChanged(MorphologyData.MorphologyDataEvent event)
                {
                    tree.addMorphology(((MorphologyData) event.getSource()).getWarpedMorphology());
                }
            };
    }

    // This anonymous listener is needed to keep the 3D view up to date if the point list
	// of the warp data structure changes

    protected void initPointsListener()
    {
        // The point listener is read only when a point event fires, so it may be created after
        // this one.
        java3d_warp_points_listener =
            new AffineWarpDataStructure.AffineWarpDataAdapter()
            {
                // An added point is drawn first and then watched. A removed point is taken out of
                // the view and unwatched. Local and world points are removed through the same
                // call.
                public void localWarpPointAdded(AffineWarpDataStructure.AffineWarpDataEvent event)
                {
                    AffineWarpPoint new_local_point = event.getWarpPoint();
                    java3d_panel.addLocalPoint(new_local_point);

                    new_local_point.addAffineWarpPointListener(java3d_warp_point_listener);
                }

                public void localWarpPointRemoved (AffineWarpDataStructure.AffineWarpDataEvent event)
                {
                    AffineWarpPoint local_point = event.getWarpPoint();
                    java3d_panel.removePoint(local_point);

                    local_point.removeAffineWarpPointListener(java3d_warp_point_listener);
                }

                public void worldWarpPointRemoved(AffineWarpDataStructure.AffineWarpDataEvent event)
                {
                    AffineWarpPoint world_point = event.getWarpPoint();
                    java3d_panel.removePoint(world_point);

                    world_point.removeAffineWarpPointListener(java3d_warp_point_listener);
                }

                public void worldWarpPointAdded(AffineWarpDataStructure.AffineWarpDataEvent event)
                {
                    AffineWarpPoint new_world_point = event.getWarpPoint();
                    java3d_panel.addWorldPoint(new_world_point);

                    new_world_point.addAffineWarpPointListener(java3d_warp_point_listener);
                }

            };
    }

    // This anonymous listener is needed to keep the 3D view up to date if a
	// warp point changes

    protected void initPointListener()
    {
        java3d_warp_point_listener =
            new AffineWarpPoint.AffineWarpPointAdapter()
            {
                public void changed(EventObject event)
                {
                    // This listener is attached to local points as well as world points, so the
                    // source may be either kind despite the variable name.
                    AffineWarpPoint world_point = (AffineWarpPoint) event.getSource();

					// create the matrix for the point transformation

                    Matrix4d new_transform_matrix =  new Matrix4d(Java3DHandler.IDENTITY);
                    new_transform_matrix.setTranslation(new Vector3d(world_point.getX(), world_point.getY(), world_point.getZ()));

					// make the transformation

                    java3d_panel.transformPoint(world_point, new_transform_matrix);
                }
            };
    }

    // This anonymous listener is needed to keep the 3D view up to date if the
    // morphology changes. The morphology listener is needed to add listeners for cells
    // and features if a cell or feature is added.

    protected void initMorphologyListener()
    {
        java3d_morphology_listener =
            new Morphology.MorphologyListener()
            {
                // The source check guards the cast, and events from other sources are ignored.
                public void entityShown(EventObject event)
                {
                    if (event.getSource() instanceof Morphology)
                        java3d_panel.addMorphology((Morphology) event.getSource(), 0);
                }

                public void entityHidden(EventObject event)
                {
                    if (event.getSource() instanceof Morphology)
                        java3d_panel.removeMorphology((Morphology) event.getSource());
                }

                // Nothing is drawn here. The cell is drawn only when its own shown event reaches
                // java3d_cell_listener.
                public void cellAdded(Morphology.MorphologyEvent event)
                {
                    // add a cell listener for the new cell
                    event.getCell().addCellListener(java3d_cell_listener);
                }

                public void cellRemoved(Morphology.MorphologyEvent event)
                {
					// remove the cell listener for the removed cell

                    event.getCell().removeCellListener(java3d_cell_listener);
                }

                // Like cells, a new feature is only watched here and drawn when its own shown
                // event arrives.
                public void featureAdded(Morphology.MorphologyEvent event)
                {
                    // add a feature listener for the new feature
                    event.getFeature().addFeatureListener(java3d_feature_listener);
                }

                public void featureRemoved(Morphology.MorphologyEvent event)
                {
					// remove the feature listener for the removed feature

                    event.getFeature().removeFeatureListener(java3d_feature_listener);
                }
            };
    }

    // This anonymous listener is needed to keep the 3D view up to date if the
	// cell changes

    protected void initCellListener()
    {
        java3d_cell_listener =
            new Cell.CellListener()
            {
                // The cell is rendered and its geometry is added under the morphology it belongs
                // to. Hiding removes it with the cell itself as key.
                public void entityShown(EventObject event)
                {
                    Cell cell = (Cell) event.getSource();
                    Morphology morphology = cell.getMorphology();
                    java3d_panel.addGeometry(java3d_panel.renderCell(cell, 0), morphology);
                }

                public void entityHidden(EventObject event)
                {
                    java3d_panel.removeGeometry((Cell) event.getSource());
                }
            };
    }

    // This anonymous listener is needed to keep the 3D view up to date if the
	// feature changes

    protected void initFeatureListener()
    {
        java3d_feature_listener =
            new Feature.FeatureListener()
            {
                // As with cells, the feature is rendered under its owning morphology and removed
                // by the feature itself.
                public void entityShown(EventObject event)
                {
                   Feature feature = (Feature) event.getSource();
                   Morphology morphology = feature.getMorphology();
                   java3d_panel.addGeometry(java3d_panel.renderFeature(feature, 0), morphology);
                }

				public void entityHidden(EventObject event)
             	{
                 	java3d_panel.removeGeometry((Feature) event.getSource());
             	}
           };
    }

    Frame frame;
    JSplitPane splitpane;
    JSplitPane leftsplitpane;
    JToolBar toolbar;
    JButton open_button;
    JButton save_button;
    MorphMLTree tree;
    MorphMLPropertiesPanel properties_panel;
    MorphMLJava3DPanel java3d_panel;
    MorphMLHandler handler;
    MorphologyList morphology_list;

    /**
     * Each listener is one shared instance kept in a field, so every remove call passes the same
     * object its add call registered. A fresh anonymous instance would not be equal to the
     * registered one.
     */
    protected MorphMLHandler.MorphMLHandlerListener tree_morphml_handler;
    protected MorphologyList.MorphologyListListener tree_morphology_list_listener;
    protected MorphologyData.MorphologyDataListener tree_morphology_data_listener;

    protected MorphMLHandler.MorphMLHandlerListener java3d_morphml_handler;
    protected MorphologyList.MorphologyListListener java3d_morphology_list_listener;
    protected MorphologyData.MorphologyDataListener java3d_morphology_data_listener;
    protected AffineWarpDataStructure.AffineWarpDataListener java3d_warp_points_listener;
    protected AffineWarpPoint.AffineWarpPointListener java3d_warp_point_listener;
    protected Morphology.MorphologyListener java3d_morphology_listener;
    protected Cell.CellListener java3d_cell_listener;
    protected Feature.FeatureListener java3d_feature_listener;
}
