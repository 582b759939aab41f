/*
 * Connects the standalone frame's window and menu events to the model and to the 3D panel's mouse
 * mode, then builds the 3D and toolbar sub-controllers. Opening a file from the menu goes through
 * the same chooser and openMorphologyFile call as the toolbar button.
 */
package uk.ac.ed.isodensity_surface_mapper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import uk.ac.ed.java3d_handler.Java3DModel;

/**
*SwingController.java
* Set SWING controller for MorphML.
*/
public class SwingController {

    SwingView view;
    private Model model;
    private ToolbarController toolbar_controller;
    private Java3DController java3d_controller;

    /** Creates a new instance of SwingController */
    public SwingController(Model model, SwingView view) {
        this.model = model;
        this.view = view;

        // init event handlers
        initWindowEventHandlers();
        initMenubarEventHandlers();

        java3d_controller = new Java3DController(model,view.java3d_view);
        // The toolbar controller takes the panel's Java3DModel, which exists once Java3DView's
        // constructor has run.
        toolbar_controller = new ToolbarController(model,view.java3d_view.panel.getModel(),view.toolbar_view);
    }

    // init the window events dealer.
    private void initWindowEventHandlers() {

        view.addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Closing the window only disposes the frame and does not end the JVM; the
                    // Exit item does that.
                    view.dispose();
                }
            }
        );
    }

    // init the menubar events dealer.
    private void initMenubarEventHandlers() {
        view.open_file_menu_item.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    File morphology_file = View.selectFileToOpen();
                    // selectFileToOpen returns null when the user cancels, so the current
                    // population is left untouched.
                    if (morphology_file != null)
                        model.getPopulation().openMorphologyFile(morphology_file);
                }
            }
        );

        // Tools: the 3D view's mouse mode, move 0, zoom 1, rotate 2
        view.move_view_menu_item.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The three Tools items only switch the panel's mouse mode; the scene itself
                    // is not changed.
                    view.java3d_view.panel.getModel().setMode(Java3DModel.MOVE_VIEW);
                }
            }
        );

        view.zoom_view_menu_item.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    view.java3d_view.panel.getModel().setMode(Java3DModel.ZOOM_VIEW);
                }
            }
        );

        view.rotate_view_menu_item.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    view.java3d_view.panel.getModel().setMode(Java3DModel.ROTATE_VIEW);
                }
            }
        );

        view.exit_menu_item.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Ends the whole JVM with status 0, without going through any window closing
                    // handler.
                    System.exit(0);
                }
            }
        );
    }

}
