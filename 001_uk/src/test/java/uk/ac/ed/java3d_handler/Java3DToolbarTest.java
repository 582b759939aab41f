/*
 * Checks that toolbar buttons set the mode of every panel sharing the toolbar's handler, and that
 * a right-button press on a shown canvas opens the popup.
 */
package uk.ac.ed.java3d_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * The toolbar and the popup, joined to panels as test.Main joins them. Needs an X display.
 */
public class Java3DToolbarTest {

    /**
     * The second panel reuses the first panel's handler, so seeing modes 1 and 6 on both shows
     * that a click reaches each panel of the handler.
     */
    @Test
    public void toolbarButtonsSetTheModeOfEveryViewOnTheHandler() {
	Java3DPanel first = new Java3DPanel(500.0);
	Java3DPanel second = new Java3DPanel(first.getHandler());
	Java3DToolbar toolbar = new Java3DToolbar(first.getHandler());

	toolbar.zoom_button.doClick();
	assertEquals(1, first.getModel().getMode());
	assertEquals(1, second.getModel().getMode());

	toolbar.select_scale_button.doClick();
	assertEquals(6, first.getModel().getMode());
	assertEquals(6, second.getModel().getMode());
    }

    @Test
    public void rightClickOnAViewOpensThePopup() throws Exception {
	final Java3DPanel panel = new Java3DPanel(500.0);
	javax.swing.JFrame frame = new javax.swing.JFrame();
	frame.add(panel);
	frame.setSize(300, 300);
	frame.setVisible(true);
	try {
	    // The press runs on the event thread and is waited for, so visibility can be checked right
	    // after; finally disposes the frame even on failure.
	    javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
		public void run() {
		    MouseEvent press = new MouseEvent(panel.getCanvas(), MouseEvent.MOUSE_PRESSED,
			    0, MouseEvent.BUTTON3_DOWN_MASK, 50, 50, 1, true, MouseEvent.BUTTON3);
		    panel.getCanvas().dispatchEvent(press);
		}
	    });
	    assertTrue(panel.popup_menu.isVisible());
	} finally {
	    frame.dispose();
	}
    }
}
