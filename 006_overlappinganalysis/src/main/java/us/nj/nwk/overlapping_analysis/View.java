/*
 * Creates the application window for the chosen view type and offers static helpers that show file
 * dialogs for opening, saving and exporting. Each helper returns the chosen file, or null when the
 * user cancels. Open and save add the MorphML and Neurolucida file filters, export adds none.
 */
package us.nj.nwk.overlapping_analysis;

import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;

import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.neurolucida.NeurolucidaHandler;

/**
 * The class of classes which set up and manage the view
 */
public class View {
	
	/* Constants */
	public static final int STANDALONE_VIEW = 0;
	/**
	 * View types passed to the constructor: 0 builds a SwingView frame, 1 a BioBeanView.
	 */
	public static final int BIOBEAN_VIEW = 1;
	
	/* Fields */
	private Model model;
	private Container container;
	
    public static File selectFileToOpen() {
        boolean have_file = false;
        int result = -1;
        JFileChooser file_chooser = new JFileChooser();
        
		file_chooser.addChoosableFileFilter(MorphMLHandler.getFileFilter());
		file_chooser.addChoosableFileFilter(NeurolucidaHandler.getFileFilter());
		// have_file is never set, so the loop ends only through a return; any other dialog result,
		// such as an error, shows the dialog again.
		while (!have_file) {
        	// A null parent centres the dialog on the screen.
        	result = file_chooser.showOpenDialog (null);
        	switch (result) {
	        	case JFileChooser.CANCEL_OPTION: return null;
        		case JFileChooser.APPROVE_OPTION: return file_chooser.getSelectedFile();
        	}
        }
        return null;
    }
    
    public static File selectFileToExport() {
        boolean have_file = false;
        int result = -1;
        JFileChooser file_chooser = new JFileChooser();
        while (!have_file) {
        	result = file_chooser.showSaveDialog (null);
        	switch (result) {
        		case JFileChooser.CANCEL_OPTION: return null;
        		case JFileChooser.APPROVE_OPTION: return file_chooser.getSelectedFile();
        	}
        }
        return null;
    }
    
    public static File selectFileToSave() {
        boolean have_file = false;
        int result = -1;
        JFileChooser file_chooser = new JFileChooser();
		file_chooser.addChoosableFileFilter(MorphMLHandler.getFileFilter());
		file_chooser.addChoosableFileFilter(NeurolucidaHandler.getFileFilter());
		while (!have_file) {
        	result = file_chooser.showSaveDialog (null);
        	switch (result) {
	        	case JFileChooser.CANCEL_OPTION: return null;
        		case JFileChooser.APPROVE_OPTION: return file_chooser.getSelectedFile();
        	}
        }
        return null;
    }
	
	/**
	 * Builds the container for view_type and shows it at once, so the window appears as soon as a
	 * View is constructed.
	 */
	public View(Model model, int view_type) {
		this.model = model;
		switch (view_type) {
			case STANDALONE_VIEW:	container = new SwingView(model);
									break;
			case BIOBEAN_VIEW:		container = new BioBeanView(model);
			                                break;
		}
		container.setVisible(true);
	}
	
	public Model getModel() {
		return model;
	}
	
	public Container getContainer() {
		return container;
	}

}
