package uk.ac.ed.morphml_viewer.netbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import morphdb.MorphologyDatabaseStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

import uk.ac.ed.morphml_handler.DatabaseHandler;
import uk.ac.ed.morphml_viewer.BioBeanView;

/**
 * The Tools action through the real openide classes, on the morphology database stand-in; outside
 * the platform the openide window manager's own fallback opens the component.
 */
public class MorphMLViewerLaunchActionActionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void performActionOpensTheProgram() throws Exception {
        MorphologyDatabaseStandIn server = new MorphologyDatabaseStandIn(folder.newFolder("db"));
        // start(0) returns the free port it picked. Only the list URL is needed, because opening
        // the viewer loads the list.
        DatabaseHandler.DATABASE_MORPHOLOGY_LIST_URL = "http://127.0.0.1:" + server.start(0) + "/getmorphologylist";
        try {
            MorphMLViewerLaunchActionAction action = SystemAction.get(MorphMLViewerLaunchActionAction.class);
            assertEquals("MorphML Viewer", action.getName());

            action.performAction();

            boolean opened = false;
            // Any opened BioBeanView is enough, whatever else the registry holds.
            for (TopComponent component : TopComponent.getRegistry().getOpened()) {
                opened |= component instanceof BioBeanView;
            }
            assertTrue(opened);
        } finally {
            // The server is stopped even when the action or an assertion throws.
            server.stop();
        }
    }
}
