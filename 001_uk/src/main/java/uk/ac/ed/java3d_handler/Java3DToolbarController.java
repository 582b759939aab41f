/*
 * Wires each Java3DToolbar button to an action applied to every Java3DModel that the toolbar's
 * handler reports. Seven buttons set an interaction mode and the reset button resets each model.
 * The constructor stores the view and registers all the listeners at once. Each listener fetches
 * the model array again at click time, so models the handler reports later are covered without
 * registering again.
 */
package uk.ac.ed.java3d_handler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Java3DToolbarController {
    protected Java3DToolbar view = null;

    public Java3DToolbarController(Java3DToolbar view) {
	this.view = view;
	// Must come after the assignment, since registration reads view and its button fields.
	initToolbarEventHandlers();
    }

    // Toolbar event handlers
    protected void initToolbarEventHandlers() {
	// Add actionListeners for setting the current mode for each of the
	// models being controlled
	view.move_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Fetched on each click instead of being cached at construction; an empty array
                // makes the click do nothing.
                Java3DModel[] models = view.handler.getModels();

		// The mode is set model by model in array order, so every model the handler manages
		// switches together; for example, two models give two setMode calls.
		for (int i=0; i < models.length; i++) {
		    models[i].setMode(Java3DModel.MOVE_VIEW);
		}
            }
        });
	
        view.zoom_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Java3DModel[] models = view.handler.getModels();

		for (int i=0; i < models.length; i++) {
		    models[i].setMode(Java3DModel.ZOOM_VIEW);
		}
            }
        });
	
        view.rotate_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Java3DModel[] models = view.handler.getModels();

		for (int i=0; i < models.length; i++) {
		    models[i].setMode(Java3DModel.ROTATE_VIEW);
		}
            }
        });

	view.reset_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Java3DModel[] models = view.handler.getModels();

		for (int i=0; i < models.length; i++) {
		    // Resets every model, whereas the popup menu's reset item touches only its own model.
		    models[i].reset();
		}
            }
        });
	
        view.select_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Java3DModel[] models = view.handler.getModels();

		for (int i=0; i < models.length; i++) {
		    models[i].setMode(Java3DModel.SELECT);
		}
            }
        });

	view.select_move_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Java3DModel[] models = view.handler.getModels();

		for (int i=0; i < models.length; i++) {
		    models[i].setMode(Java3DModel.MOVE_SELECTED);
		}
            }
        });

	view.select_rotate_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Java3DModel[] models = view.handler.getModels();

		for (int i=0; i < models.length; i++) {
		    models[i].setMode(Java3DModel.ROTATE_SELECTED);
		}
            }
        });

	view.select_scale_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Java3DModel[] models = view.handler.getModels();

		for (int i=0; i < models.length; i++) {
		    models[i].setMode(Java3DModel.SCALE_SELECTED);
		}
            }
        });
    }
}
