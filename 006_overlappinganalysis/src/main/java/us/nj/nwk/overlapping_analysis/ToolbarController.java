/*
 * Connects the buttons of a ToolbarView to actions on the Model. Open and save ask for a file and
 * pass it to the model's population, export asks for a file and passes it to the model, and
 * properties asks the model to open its editor. All listeners are registered once, from the
 * constructor.
 */
package us.nj.nwk.overlapping_analysis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import uk.ac.ed.java3d_handler.Java3DModel;

public class ToolbarController {
	
	private ToolbarView view;
	private Model model;
	private Java3DModel java3d_model;
	
	public ToolbarController(Model model, Java3DModel java3d_model, ToolbarView view) {
		this.model = model;
		this.java3d_model = java3d_model;
		this.view = view;
		initToolbarEventHandlers();
	}
	
	private void initToolbarEventHandlers() {
		/* open button */
		view.open_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				File file = View.selectFileToOpen();
				// A null file means the user cancelled the dialog, so nothing is opened.
				if (file != null) {
					model.getPopulation().openFile(file);
				}
			}
		});
		/* save button */
		view.save_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				File file = View.selectFileToSave();
				if (file != null) {
					model.getPopulation().saveFile(file);
				}
			}
		});
		/* export button */
		view.export_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				File file = View.selectFileToExport();
				model.exportToExcelFile(file);
			}
		});
		/* properties button */
		view.properties_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				model.openEditor();
			}
		});
	}

}
