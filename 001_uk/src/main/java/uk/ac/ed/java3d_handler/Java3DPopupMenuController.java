/*
 * Binds each item of a Java3DPopupMenu to one call on the single Java3DModel that the menu holds.
 * Mode items set an interaction mode and the reset item resets the model. Projection and position
 * items pass their own array index as the default setting, and the two image items print or save
 * the canvas. Each listener reads view.model only when clicked, so it acts on whatever model the
 * view holds at that moment.
 */
package uk.ac.ed.java3d_handler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Java3DPopupMenuController {
    protected Java3DPopupMenu view = null;

    public Java3DPopupMenuController(Java3DPopupMenu view) {
	this.view = view;
	// Must follow the assignment above, because every registration dereferences view; in the other
	// order it throws NullPointerException.
	initToolbarEventHandlers();
    }

    // Popup menu event handlers
    protected void initToolbarEventHandlers() {
	// Assign actionListeners for each mode
	view.mode_menu_items[0].addActionListener(new ActionListener() {
            // The index-to-mode map is 0 move view, 1 zoom, 2 rotate view, 3 select, 4 move
            // selected, 5 rotate selected and 6 scale selected, so mode_menu_items needs at least
            // seven entries or the constructor throws ArrayIndexOutOfBoundsException.
            public void actionPerformed(ActionEvent e) {
                view.model.setMode(Java3DModel.MOVE_VIEW);
            }
        });

        view.mode_menu_items[1].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setMode(Java3DModel.ZOOM_VIEW);
            }
        });

        view.mode_menu_items[2].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setMode(Java3DModel.ROTATE_VIEW);
            }
        });

	view.mode_menu_items[3].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setMode(Java3DModel.SELECT);
            }
        });

        // Items 5 and 6 are registered before item 4, but each listener is attached to its own
        // item, so the order does not change which mode an item sets.
        view.mode_menu_items[5].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setMode(Java3DModel.ROTATE_SELECTED);
            }
        });

        view.mode_menu_items[6].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setMode(Java3DModel.SCALE_SELECTED);
            }
        });

        view.mode_menu_items[4].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setMode(Java3DModel.MOVE_SELECTED);
            }
        });

	// Assign actionListeners for the Reset button
	view.reset_menu_item.addActionListener(new ActionListener() {
            // Resets only this menu's model, whereas the toolbar's reset button loops over every
            // model.
            public void actionPerformed(ActionEvent e) {
                view.model.reset();
            }
        });
	
	// Assign actionListeners for the default projection menu
	view.projection_menu_items[0].addActionListener(new ActionListener() {
            // The projection argument equals the item's index, so item 0 sends 0 and item 1 sends
            // 1, and projection_menu_items needs at least two entries.
            public void actionPerformed(ActionEvent e) {
                view.model.setDefaultViewProjection(0);
            }
        });

	view.projection_menu_items[1].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setDefaultViewProjection(1);
            }
        });

	// Assign actionListeners for the default position menu
	view.position_menu_items[4].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Position items also pass their own index. Registration runs 4, 5 and then 0 to
                // 3, so indices 0 to 5 must all exist.
                view.model.setDefaultViewPosition(4);
            }
        });

	view.position_menu_items[5].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setDefaultViewPosition(5);
            }
        });

	view.position_menu_items[0].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setDefaultViewPosition(0);
            }
        });

	view.position_menu_items[1].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setDefaultViewPosition(1);
            }
        });

	view.position_menu_items[2].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setDefaultViewPosition(2);
            }
        });

	view.position_menu_items[3].addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.setDefaultViewPosition(3);
            }
        });

	view.print_image.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Printing and saving are left wholly to the model; the menu only triggers them.
                view.model.printCanvas();
            }
        });
	
	view.save_image.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.model.saveCanvas();
            }
        });
    }
}
