package uk.ac.ed.morphml_handler.neurolucida;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**<p>Title: NeurolucidaFileFilter</p>
 * <p>Description: Builds a filter that shows folders and Neurolucida files.</p>
 */

class NeurolucidaFileFilter extends FileFilter
{		
	/**<p>Description: Constructor.</p> 
	 */
	
	public NeurolucidaFileFilter()
	{
	}

	/**<p>Description: Neurolucida filter.</p> 
	 * @param file The given file.
	 * @return True if the given file is accepted, false otherwise.
	 */
	
	public boolean accept(File file)
	{
		// Directories are always accepted so the chooser can open folders; other files are shown
		// only if NeurolucidaHandler recognises them.
		if (file.isDirectory())
		{
			return true;
		}
		
		return NeurolucidaHandler.isNeurolucidaFile(file);
	}
	
	/**<p>Description: retrieves the file filter description.</p> 
	 * @return The description of this filter.
	 */
	
	public String getDescription()
	{
		return new String("neurolucida file");	
	}
}
