package uk.ac.ed.ebrainbuilder.netbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

import uk.ac.ed.ebrainbuilder.BioBeanView;

/**
 * The Tools action through the real openide classes; outside the platform the openide window
 * manager's own fallback opens the component.
 */
public class EBrainBuilderLauncherActionTest {

    @Test
    public void performActionOpensTheProgram() {
        EBrainBuilderLauncherAction action = SystemAction.get(EBrainBuilderLauncherAction.class);
        assertEquals("E-Brain Builder", action.getName());

        action.performAction();

        boolean opened = false;
        for (TopComponent component : TopComponent.getRegistry().getOpened()) {
            opened |= component instanceof BioBeanView;
        }
        assertTrue(opened);
    }
}
