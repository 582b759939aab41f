/*
 * Creates the top-level window for the chosen view type and holds the static helpers that the
 * controllers call: file dialogs for projects and data files, and the busy cursor. The first View
 * constructed becomes main_container, which is the parent of every dialog and receives all cursor
 * changes, so enableBusyCursor may be called only after a View exists. The two project dialogs
 * share one chooser created on first use, so its directory and filter carry over between opening
 * and saving.
 */
package uk.ac.ed.ebrainbuilder;

import java.awt.Container;
import java.awt.Cursor;
import java.io.File;

import javax.swing.JFileChooser;

import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.accustage.AccustageHandler;
import uk.ac.ed.morphml_handler.neurolucida.NeurolucidaHandler;

public class View {

  public static final int STANDALONE_VIEW = 0;
  public static final int BIOBEAN_VIEW    = 1;
  
  static JFileChooser project_chooser;
  static JFileChooser file_chooser;

  static Container main_container; // for setting cursors application-wide

  public static File selectProjectToOpen() {
   if (project_chooser == null) {
    project_chooser = new JFileChooser();
    project_chooser.addChoosableFileFilter( ProjectHandler.getFileFilter() );
   }
   int result = -1;
   // The dialog reopens until the user approves; cancel returns null, and any other result, such
   // as ERROR_OPTION, shows the dialog again.
   while (result != JFileChooser.APPROVE_OPTION) {
    result = project_chooser.showOpenDialog(main_container);
    if (result == JFileChooser.CANCEL_OPTION) {
     return null;
    }
   }
   return project_chooser.getSelectedFile();
  }
	
  public static File selectProjectToSave() {
   int result = -1;
   if (project_chooser == null) {
    project_chooser = new JFileChooser();
    project_chooser.addChoosableFileFilter( ProjectHandler.getFileFilter() );
   }
   while (result != JFileChooser.APPROVE_OPTION) {
    result = project_chooser.showSaveDialog(main_container);
    if (result == JFileChooser.CANCEL_OPTION) {
     return null;
    }
   }
   File file = project_chooser.getSelectedFile();
   if (! ProjectHandler.isProjectFile(file)) {
    // A name that isProjectFile rejects gets ".epr" appended to its absolute path, so choosing
    // "mybrain" yields ".../mybrain.epr".
    file = new File( file.getAbsolutePath() + "." + "epr" );
   }
   return file;
  }

  public static File selectFileToOpen()
  {
   if (file_chooser == null)
   {
    // Created on first use with one filter for each of the three supported input formats.
    file_chooser = new JFileChooser();
    file_chooser.addChoosableFileFilter(AccustageHandler.getFileFilter());
    file_chooser.addChoosableFileFilter(MorphMLHandler.getFileFilter());
    file_chooser.addChoosableFileFilter(NeurolucidaHandler.getFileFilter());
   }
   
   int result = -1;
   while (result != JFileChooser.APPROVE_OPTION) {
    result = file_chooser.showOpenDialog(main_container);
    if (result == JFileChooser.CANCEL_OPTION) {
	  return null;
	 }
   }
   return file_chooser.getSelectedFile();
  }

  public static void enableBusyCursor(boolean busy) {
   if (busy) {
    main_container.setCursor(new Cursor(Cursor.WAIT_CURSOR));
   }
   else {
    main_container.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
   }
  }
  
 private Model model;
 private Container container;

 public View(Model model, int type)
 {
	// Constructor(): Instantiate appropriate view
	this.model = model;
	// type must be STANDALONE_VIEW or BIOBEAN_VIEW; any other value leaves container null.
	switch (type)
	{
	 case STANDALONE_VIEW:
		container = new SwingView(model);
	 	break;
	 case BIOBEAN_VIEW:
	 	container = new BioBeanView(model);
	 	break;
	}
	// Only the first view becomes the shared main container; later views keep their own container,
	// but dialogs and the cursor still use the first one.
	if (main_container == null) main_container = container;
	
	 container.setVisible(true);
 }

 public Model getModel()
 {
	 return model;
 }

 public Container getContainer()
 {
	 return container;
 }
	
}
