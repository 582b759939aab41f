package uk.ac.ed.morphml_handler;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
* <p>Usage:
* <pre>
* JFileChooser fileChooser = new JFileChooser();
* fileChooser.setFileFilter(new MorphMLFileFilter ());
* int option = fileChooser.showOpenDialog(parent);
* if (option == JFileChooser.APPROVE_OPTION) {
*  File file = fileChooser.getSelectedFile();
* }
* else {}
* </pre>
*
* 
*/

class MorphMLFileFilter extends FileFilter {

  /**
  * Create a new FileFilter instance
  */

  public MorphMLFileFilter () {
		super ();
	}


  /**
  * Determines whether the given <b>file</b> should be visible or not.
  */

  public boolean accept (File file) {

    // Directories are always accepted so the chooser can navigate into them.
    if (file.isDirectory ())
      return true;

    // Plain files are shown only when isMorphmlFile accepts them.
    return (MorphMLHandler.isMorphmlFile (file));

  }


  /**
  * @return A {@link String} description of this file-category
  */

  public String getDescription () {
	  return new String ("MorphML file");
	}


}
