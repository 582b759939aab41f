package us.nj.nwk.overlapping_analysis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

// Controller for the PropertiesEditorView
public class PropertiesEditorController {

	private Model model;
	private PropertiesEditorView view;
	
	// Constructor to initialize fields and listeners
	public PropertiesEditorController(Model model, PropertiesEditorView view) {
		
		// init fields
		this.model = model;
		this.view = view;
		
		// init listeners
		initPropertiesEditorListeners();
	}
	
	// This method initializes the listeners of the EditorView
	public void initPropertiesEditorListeners() {
		
		// OK Button
		view.ok_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Order matters: the view writes its fields into the model before changeModel
				// notifies listeners, so they see the new values.
				try {
					view.setModel();
				} catch (NumberFormatException e) {
					// The model kept its values; the window stays open for the field to be corrected.
					JOptionPane.showMessageDialog(view, "Please enter a number in every field.\n" + e.getMessage(),
							"Properties", JOptionPane.ERROR_MESSAGE);
					return;
				}
				view.hide();
				model.changeModel();
			}
		});
		
		// Cancel Button
		view.cancel_button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Cancel only hides the view; its edits are never written to the model.
				view.hide();
			}
		});
		
		
	}
}
