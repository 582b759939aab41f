/*
 * Closing the window and the Exit menu item both end the whole process with System.exit(0). Open
 * loads the file chosen through View.selectFileToOpen into the model's population. The
 * sub-controllers each receive the one Model passed in, together with the view part they manage.
 */
package us.nj.nwk.overlapping_analysis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

/**
 * Wires the window and menu events of a SwingView, then builds the Java3D, toolbar and
 * properties-editor controllers over its subviews.
 */
public class SwingController{

	private SwingView view;
	private ToolbarController toolbar_controller;
	private Java3DController java3d_controller;
	private PropertiesEditorController properties_editor_controller;
	private Model model;

	public SwingController(Model model, SwingView view){
		this.model = model;
		this.view = view;
		initWindowEventHandlers();
		initMenubarEventHandlers();
		// The sub-controllers are built only after the window and menu handlers are attached.
		java3d_controller = new Java3DController(model, view.java3d_view);
		toolbar_controller = new ToolbarController(model, view.java3d_view.panel.getModel(), view.toolbar_view);
		properties_editor_controller = new PropertiesEditorController(model, view.properties_editor_view);
	}

	private void initWindowEventHandlers(){
		view.addWindowListener( new WindowAdapter() {
			public void windowClosing(WindowEvent evt){ System.exit(0); }
		});
	}
	private void initMenubarEventHandlers(){
		view.open_file_menu_item.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent evt){
				// A null file skips loading, so the model is left unchanged.
				File file = View.selectFileToOpen();
				if (file != null) {
					model.getPopulation().openFile(file);
				}
			}
		});
		view.exit_menu_item.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent evt){ System.exit(0); }
		});
	}
}
