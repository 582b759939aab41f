package uk.ac.ed.morphml_viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.Calendar;
import java.util.Enumeration;

import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

import morphdb.MorphologyDatabaseStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lorleren.namespace.Property;

import uk.ac.ed.morphml_handler.AffineWarpDataStructure;
import uk.ac.ed.morphml_handler.AffineWarpPoint;
import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.Morphology;
import uk.ac.ed.morphml_handler.MorphologyData;
import uk.ac.ed.morphml_handler.Properties;

/**
 * The viewer against the morphology database stand-in, holding its seed and one upload of
 * cell.asc, with its features, as raw and warped files.
 */
public class ViewerTest {

    /**
     * A class rule keeps the folder, and the cell.mml the upload refers to, for every test in the
     * class.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by all tests and stopped once after the last one.
     */
    private static MorphologyDatabaseStandIn server;

    @BeforeClass
    public static void startStandInWithAnUpload() throws Exception {
        server = new MorphologyDatabaseStandIn(folder.newFolder("db"));
        int port = server.start(0);
        // The static URLs are set before any Model exists, because a new Model loads its list from
        // them.
        uk.ac.ed.morphml_handler.DatabaseHandler.DATABASE_POST_URL = "http://127.0.0.1:" + port + "/addform";
        uk.ac.ed.morphml_handler.DatabaseHandler.DATABASE_MORPHOLOGY_LIST_URL = "http://127.0.0.1:" + port + "/getmorphologylist";

        File raw = new File(ViewerTest.class.getResource("/cell.asc").toURI());
        // The warped file is simply cell.asc read and saved again as MorphML, so it has the same
        // 20 points.
        Morphology warped = MorphMLHandler.openMorphologyURI(raw.toURI());
        File warped_file = folder.newFile("cell.mml");
        // The URI set here decides where saveMorphology writes the file.
        warped.setURI(warped_file.toURI());
        MorphMLHandler.saveMorphology(warped);

        MorphologyData data = MorphMLHandler.getMorphMLHandler().newMorphologyData();
        data.setRawDataFile(raw.toURI());
        data.setWarpedDataFile(warped_file.toURI());
        data.setContributedBy("tester");
        data.setContributedDate(Calendar.getInstance());
        // A failed upload stops the class setup here instead of failing each test later.
        assertTrue(data.saveData("user", "secret").isSucceed());
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    private static MorphologyData entry(Model model, int i) {
        return (MorphologyData) model.getMorphologyList().getMorphologyData().get(i);
    }

    /**
     * Searches depth first in child order and returns the first Shape3D found, or null when the
     * group holds none.
     */
    private static Shape3D firstShape(Group group) {
        for (Enumeration children = group.getAllChildren(); children.hasMoreElements();) {
            Node child = (Node) children.nextElement();
            Shape3D shape = child instanceof Shape3D ? (Shape3D) child
                : child instanceof Group ? firstShape((Group) child) : null;
            if (shape != null) {
                return shape;
            }
        }
        return null;
    }

    @Test
    public void listIsLoadedAtStart() {
        Model model = new Model();
        TreeView tree_view = new TreeView(model);

        // The list is already filled once the Model is constructed, with the seed first and then
        // the upload.
        assertEquals(2, model.getMorphologyList().getMorphologyData().size());
        assertEquals("seed 1", entry(model, 0).getName());
        assertEquals("tester 2", entry(model, 1).getName());
        // A tree built after the list is loaded still shows the entries already there.
        assertNotNull(tree_view.tree.getNode(entry(model, 1)));
    }

    @Test
    public void showingAnEntryLoadsItsMorphologiesFromTheServer() {
        Model model = new Model();
        Java3DView view = new Java3DView(model);
        MorphologyData data = entry(model, 1);

        data.show();
        data.getRawMorphology().show();
        // Showing the entry and then each of its morphologies fetches them from the server.
        data.getWarpedMorphology().show();

        assertEquals(20, data.getRawMorphology().getPoints().getPoint().size());
        assertEquals(20, data.getWarpedMorphology().getPoints().getPoint().size());
        // The 3D view draws both morphologies once they are shown.
        assertNotNull(view.panel.getGeometry(data.getRawMorphology()));
        assertNotNull(view.panel.getGeometry(data.getWarpedMorphology()));
    }

    @Test
    public void clearedWarpDataTakesItsPointsOutOfTheDrawing() {
        Model model = new Model();
        Java3DView view = new Java3DView(model);
        MorphologyData data = entry(model, 1);
        data.show();
        // The warp type is set before the warp data is given.
        data.setWarpAlgorithmType("affline");
        AffineWarpDataStructure warp_data = MorphMLHandler.getMorphMLHandler().newAffineWarpData();
        AffineWarpPoint local = MorphMLHandler.getMorphMLHandler().newAffineWarpPoint(0);
        warp_data.getLocalPoints().add(local);
        data.setWarpData(warp_data);
        // Once warp data is set, its local point gets a drawing of its own.
        assertNotNull(view.panel.getGeometry(local));

        data.setWarpData(null);
        // Clearing the warp data must also take the point's geometry out of the view.
        assertNull(view.panel.getGeometry(local));
    }

    @Test
    public void colourEditReachesTheDrawing() {
        Model model = new Model();
        Java3DView view = new Java3DView(model);
        MorphologyData data = entry(model, 1);
        data.show();
        data.getWarpedMorphology().show();
        // Feature 0 of the warped morphology is the one whose colour is edited.
        Feature outline = (Feature) data.getWarpedMorphology().getFeatures().getFeature().get(0);

        // what the properties table does when a colour is chosen
        Property colour = outline.getProperty("color");
        // The value is the ARGB integer as a string; opaque green, 0xFF00FF00, is stored as
        // "-16711936".
        colour.setValue(String.valueOf(Color.GREEN.getRGB()));
        ((Properties) outline.getProperties()).changeProperty(colour);

        Color3f drawn = new Color3f();
        // The drawn colour is read from the first Shape3D under the feature's geometry.
        firstShape(view.panel.getGeometry(outline)).getAppearance().getColoringAttributes().getColor(drawn);
        // Color3f scales 0 to 255 into 0 to 1, so green is expected as (0, 1, 0).
        assertEquals(new Color3f(Color.GREEN), drawn);
    }
}
