/*
 * Tests drive the E-Brain Builder project through opening files, warping from the properties
 * panel, saving and reopening, closing and starting anew, and uploading. They check the morphology
 * list, the loaded points and the nodes in the tree view. Each test builds a fresh Model with its
 * tree and properties views and controllers before any file is opened. The views therefore see
 * every change, and the project is closed after each test. Sample files are copies of the cell.asc
 * resource in a temporary folder, so anything saved is written beside them.
 */
package uk.ac.ed.ebrainbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTable;

import morphdb.MorphologyDatabaseStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lorleren.namespace.Point;

import uk.ac.ed.morphml_handler.AffineWarpDataStructure;
import uk.ac.ed.morphml_handler.AffineWarpPoint;
import uk.ac.ed.morphml_handler.DatabaseHandler;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.MorphMLTree;
import uk.ac.ed.morphml_handler.Morphology;
import uk.ac.ed.morphml_handler.MorphologyData;

/**
 * The E-Brain Builder jobs, through Model and Project with the tree and the properties panel
 * joined to them as the window joins them.
 */
public class ProjectTest {

    /**
     * A new folder is made for each test and deleted after it; the sample copies, project.epr and
     * cell.mml are all written under its root.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Model model;

    /**
     * Kept so that tests can look up the node the tree holds for an object through tree.getNode.
     */
    private TreeView tree_view;

    /**
     * Kept because the warp helper reaches this panel's warp-point table and Warp button.
     */
    private PropertiesView properties_view;

    @Before
    public void buildWindowParts() {
        // The model comes first because every view and controller is built against it; the
        // controllers are not stored and are built only to join each view to the model as the
        // window does.
        model = new Model();
        tree_view = new TreeView(model);
        new TreeController(model, tree_view);
        properties_view = new PropertiesView(model);
        new PropertiesController(model, properties_view);
    }

    @After
    public void closeProject() {
        // In closeThenNewProject this closes the project made by newProject, not the one opened
        // from the file.
        model.getProject().closeProject();
    }

    /**
     * Every sample holds the contents of /cell.asc whatever name it is given, so other.asc also
     * reads as 20 points. Files.copy throws if the target exists, so each name can be used once
     * per test.
     */
    private File sample(String name) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.copy(new File(getClass().getResource("/cell.asc").toURI()).toPath(), file.toPath());
        return file;
    }

    /**
     * Entries are indexed in the order they were opened; after openProject the test expects that
     * order to be kept, with the warped entry still at 0.
     */
    private MorphologyData data(int i) {
        return (MorphologyData) model.getProject().getMorphologyList().getMorphologyData().get(i);
    }

    private static Point point(Morphology morphology, int i) {
        return (Point) morphology.getPoints().getPoint().get(i);
    }

    /** Enters four point pairs in the warp table, world = local + (10, 20, 30), and warps. */
    private void warp(MorphologyData data) {
        // The selected object decides which data the properties panel shows, so the warp table
        // read next belongs to this entry.
        model.setSelectedObject(data);
        JTable table = properties_view.getWarpPointsTable();
        // The three unit axes and (1,1,1) are not coplanar, so four pairs are enough to fix a 3D
        // affine map.
        double[][] local = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 1, 1 } };
        for (int row = 0; row < 4; row++) {
            // Column 0 takes the local point and column 1 the world point, which is the local
            // point plus col times (10, 20, 30); for example row 3, col 1 gives (11, 21, 31).
            for (int col = 0; col < 2; col++) {
                // editing the first empty cell adds a point, which the editor then sets
                table.editCellAt(row, col);
                AffineWarpPoint value = MorphMLHandler.getMorphMLHandler().newAffineWarpPoint(0);
                value.set(local[row][0] + col * 10, local[row][1] + col * 20, local[row][2] + col * 30);
                table.getModel().setValueAt(value, row, col);
                // Cancelling closes the editor that editCellAt opened without committing its own
                // value, so it does not write over the point just set through the model.
                table.getCellEditor().cancelCellEditing();
            }
        }
        // the table's focus selects a point, which brings the panel up to date: Warp is enabled
        model.setSelectedObject(((AffineWarpDataStructure) data.getWarpData()).getLocalPoints().get(3));
        properties_view.getWarpButton().doClick();
    }

    @Test
    public void addedFileAppearsInTheProjectAndTree() throws Exception {
        model.getProject().openFile(sample("cell.asc"));

        MorphologyData data = data(0);
        // The sample is read as Neurolucida data with 20 points.
        assertEquals("Neurolucida", data.getDataAcquisitionSystem());
        assertEquals(20, data.getRawMorphology().getPoints().getPoint().size());
        assertNotNull(tree_view.tree.getNode(data));
        assertNotNull(tree_view.tree.getNode(data.getRawMorphology()));
    }

    @Test
    public void warpMakesTheWarpedMorphology() throws Exception {
        model.getProject().openFile(sample("cell.asc"));
        MorphologyData data = data(0);
        warp(data);

        Morphology warped = data.getWarpedMorphology();
        assertNotNull(warped);
        // The warped file takes the raw file's base name with the .mml extension.
        assertTrue(warped.getURI().toString().endsWith("/cell.mml"));
        // With a pure offset of (10, 20, 30), the warped point 0 is expected at the offset's x and
        // z.
        assertEquals(10.0, point(warped, 0).getX(), 1e-9);
        assertEquals(30.0, point(warped, 0).getZ(), 1e-9);
        assertNotNull(tree_view.tree.getNode(warped));
    }

    @Test
    public void savedProjectOpensAgainAndLoadsItsMorphologies() throws Exception {
        model.getProject().openFile(sample("cell.asc"));
        model.getProject().openFile(sample("other.asc"));
        warp(data(0));
        File project = new File(folder.getRoot(), "project.epr");
        model.getProject().saveProject(project);
        // Saving the project also writes the warped morphology beside it.
        assertTrue(new File(folder.getRoot(), "cell.mml").isFile());

        model.getProject().openProject(project);
        // The list takes its name from the project file without the .epr extension.
        assertEquals("project", model.getProject().getMorphologyList().getName());
        assertEquals(2, model.getProject().getMorphologyList().getMorphologyData().size());

        MorphologyData warped_data = data(0);
        warped_data.show();
        // showing the placeholders loads the morphologies, which take their place in the tree
        warped_data.getRawMorphology().show();
        warped_data.getWarpedMorphology().show();
        assertEquals(20, warped_data.getRawMorphology().getPoints().getPoint().size());
        assertEquals(10.0, point(warped_data.getWarpedMorphology(), 0).getX(), 1e-9);
        MorphMLTree.MorphMLTreeNode data_node = tree_view.tree.getNode(warped_data);
        // The tree must show raw then warped under the data node, and each node must hold the
        // loaded morphology itself.
        assertSame(warped_data.getRawMorphology(), ((MorphMLTree.MorphMLTreeNode) data_node.getChildAt(0)).getUserObject());
        assertSame(warped_data.getWarpedMorphology(), ((MorphMLTree.MorphMLTreeNode) data_node.getChildAt(1)).getUserObject());
        // All four point pairs survive the save and reopen.
        assertEquals(4, ((AffineWarpDataStructure) warped_data.getWarpData()).getNumberOfPointPairs());

        data(1).getRawMorphology().show();
        assertEquals(20, data(1).getRawMorphology().getPoints().getPoint().size());
    }

    @Test
    public void closeThenNewProject() throws Exception {
        model.getProject().openFile(sample("cell.asc"));
        model.getProject().closeProject();
        // A closed project leaves no morphology list at all, not an empty one.
        assertNull(model.getProject().getMorphologyList());

        model.getProject().newProject();
        assertEquals("New Project", model.getProject().getMorphologyList().getName());
        assertEquals(0, model.getProject().getMorphologyList().getMorphologyData().size());
        // The new list must also be registered among the handler's morphology lists and shown in
        // the tree.
        assertTrue(Arrays.asList(MorphMLHandler.getMorphMLHandler().getMorphologyLists()).contains(model.getProject().getMorphologyList()));
        assertNotNull(tree_view.tree.getNode(model.getProject().getMorphologyList()));
    }

    @Test
    public void publishUploadsTheSelectedEntry() throws Exception {
        MorphologyDatabaseStandIn server = new MorphologyDatabaseStandIn(folder.newFolder("db"));
        int port = server.start(0);
        DatabaseHandler.DATABASE_POST_URL = "http://127.0.0.1:" + port + "/addform";
        DatabaseHandler.DATABASE_MORPHOLOGY_LIST_URL = "http://127.0.0.1:" + port + "/getmorphologylist";
        try {
            model.getProject().openFile(sample("cell.asc"));
            warp(data(0));
            // Saving first writes cell.mml to disk before the upload.
            model.getProject().saveProject(new File(folder.getRoot(), "project.epr"));
            // The entry to upload is taken from the selected object.
            model.setSelectedObject(data(0));

            assertTrue(model.getProject().upload("user", "secret").isSucceed());
            assertEquals(2, MorphMLHandler.getDatabaseHandler().getDefaultMorphologyList().getMorphologyData().size());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }
}
