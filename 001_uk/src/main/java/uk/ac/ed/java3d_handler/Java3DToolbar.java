package uk.ac.ed.java3d_handler;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * A toolbar with one button for each mode of the popup menu, plus reset. Its controller applies
 * every button to all models of the handler.
 *
 * @see Java3DToolbarController
 * @see Java3DPopupMenu
 */
public class Java3DToolbar extends JToolBar {
    // The handler whose models the buttons control.
    Java3DHandler handler;

    JButton move_button, zoom_button, rotate_button, reset_button;

    JButton select_button, select_move_button, select_rotate_button, select_scale_button;

    protected Java3DToolbarController controller;

    public Java3DToolbar(Java3DHandler handler) {
	super();

	this.handler = handler;

	move_button = createButton("view_move.png", "Move");
	zoom_button = createButton("view_zoom.png", "Zoom");
	rotate_button = createButton("view_rotate.png", "Rotate");
	reset_button = createButton("view_reset.png", "Reset");
	addSeparator();
	select_button = createButton("select.png", "Select");
	select_move_button = createButton("selected_move.png", "Move selected");
	select_rotate_button = createButton("selected_rotate.png", "Rotate selected");
	select_scale_button = createButton("selected_scale.png", "Scale selected");

	controller = new Java3DToolbarController(this);
    }

    private JButton createButton(String icon, String tooltip) {
	JButton button = new JButton(new ImageIcon(getClass().getResource(
		"/uk/ac/ed/java3d_handler/icons/" + icon)));
	button.setToolTipText(tooltip);
	add(button);
	return button;
    }
}
