package us.nj.nwk.overlapping_analysis.netbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

import us.nj.nwk.overlapping_analysis.BioBeanView;

/**
 * The Tools action through the real openide classes; outside the platform the openide window
 * manager's own fallback opens the component.
 */
public class MyActionTest {

    @Test
    public void performActionOpensTheProgram() {
        MyAction action = SystemAction.get(MyAction.class);
        assertEquals("Overlapping Analysis", action.getName());

        action.performAction();

        boolean opened = false;
        for (TopComponent component : TopComponent.getRegistry().getOpened()) {
            opened |= component instanceof BioBeanView;
        }
        assertTrue(opened);
    }
}
