/*
 * Checks DatabaseHandler against a local server whose data lives in a temporary folder. Before
 * each test, the handler's two static URLs are pointed at that server. Each test then uploads
 * through MorphologyData.saveData and reads the default list back. The assertions show that the
 * served list starts with one entry, so a good upload makes two entries and a refused one leaves
 * one.
 */
package uk.ac.ed.morphml_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.util.Calendar;

import morphdb.MorphologyDatabaseStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DatabaseHandler against the morphology database stand-in, started on a free loopback port.
 */
public class DatabaseHandlerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MorphologyDatabaseStandIn server;

    @Before
    public void startStandIn() throws Exception {
        server = new MorphologyDatabaseStandIn(folder.newFolder("db"));
        int port = server.start(0);
        // These fields are static, so every use of DatabaseHandler in the JVM talks to this port
        // until the next test sets them again. stopStandIn does not restore them.
        DatabaseHandler.DATABASE_POST_URL = "http://127.0.0.1:" + port + "/addform";
        DatabaseHandler.DATABASE_MORPHOLOGY_LIST_URL = "http://127.0.0.1:" + port + "/getmorphologylist";
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /**
     * Builds a complete entry, so the refused-upload test differs from the good one only in the
     * username.
     */
    private MorphologyData publishable() throws Exception {
        MorphologyData data = MorphMLHandler.getMorphMLHandler().newMorphologyData();
        data.setRawDataFile(getClass().getResource("/samples/cell.asc").toURI());
        data.setWarpedDataFile(getClass().getResource("/samples/cell.mml").toURI());
        data.setContributedBy("tester");
        data.setContributedDate(Calendar.getInstance());
        return data;
    }

    @Test
    public void uploadAppearsInTheListAndItsRawFileReadsBackOverHttp() throws Exception {
        DatabaseHandler.UploadResult result = publishable().saveData("user", "secret");
        // The error messages are the assertion text, so a failed upload shows why it failed.
        assertTrue(String.valueOf(result.getErrorMessages()), result.isSucceed());

        MorphologyList list = MorphMLHandler.getDatabaseHandler().getDefaultMorphologyList();
        assertEquals(2, list.getMorphologyData().size());
        // Index 1 is the uploaded entry, placed after the one the list already held.
        MorphologyData uploaded = (MorphologyData) list.getMorphologyData().get(1);
        assertEquals("tester", uploaded.getContributedBy());
        assertEquals("tester 2", uploaded.getName());

        // The URIs come from the list the server returned, so the raw and warped files are read
        // back from the server, not from the classpath.
        Morphology raw = MorphMLHandler.openNeurolucidaURI(new URI(uploaded.getRawDataFile()));
        assertEquals(20, raw.getPoints().getPoint().size());
        Morphology warped = MorphMLHandler.openMorphologyURI(new URI(uploaded.getWarpedDataFile()));
        assertEquals(10, warped.getPoints().getPoint().size());
    }

    @Test
    public void uploadWithoutUsernameIsRefusedBeforeSending() throws Exception {
        DatabaseHandler.UploadResult result = publishable().saveData("", "secret");
        assertFalse(result.isSucceed());
        assertTrue(result.getErrorMessages().contains("No username provided."));
        // The list still has one entry, showing that nothing reached the server.
        assertEquals(1, MorphMLHandler.getDatabaseHandler().getDefaultMorphologyList().getMorphologyData().size());
    }
}
