package uk.ac.ed.isodensity_surface_mapper.netbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openide.util.actions.SystemAction;
import org.openide.windows.TopComponent;

import uk.ac.ed.isodensity_surface_mapper.BioBeanView;

/**
 * The Tools action through the real openide classes; outside the platform the openide window
 * manager's own fallback opens the component.
 */
public class IsodensitySurfaceMapperLaunchActionActionTest {

    @Test
    public void performActionOpensTheProgram() {
        IsodensitySurfaceMapperLaunchActionAction action = SystemAction.get(IsodensitySurfaceMapperLaunchActionAction.class);
        assertEquals("Isodensity Surface Mapper", action.getName());

        action.performAction();

        boolean opened = false;
        for (TopComponent component : TopComponent.getRegistry().getOpened()) {
            opened |= component instanceof BioBeanView;
        }
        assertTrue(opened);
    }
}
