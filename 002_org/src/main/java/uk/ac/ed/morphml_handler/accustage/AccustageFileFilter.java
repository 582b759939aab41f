package uk.ac.ed.morphml_handler.accustage;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**<p>Title: AccustageFileFilter</p>
 * <p>Description: Builds a filter that shows folders and AccuStage files (names without an extension).</p>
 */

class AccustageFileFilter extends FileFilter
{		
	/**<p>Description: Constructor.</p> 
	 */
	
	public AccustageFileFilter()
	{
	}

	/**<p>Description: AccuStage filter.</p> 
	 * @param file The given file.
	 * @return True if the given file is accepted, false otherwise.
	 */
	
	public boolean accept(File file)
	{
		// Directories are always accepted so the chooser can still open folders; a plain file is
		// shown only when its name contains no dot.
		if (file.isDirectory())
		{
			return true;
		}
		
		return AccustageHandler.isAccustageFile(file);
	}
	
	/**<p>Description: retrieves the file filter description.</p> 
	 * @return The description of this filter.
	 */
	
	public String getDescription()
	{
		return new String("accustage file");	
	}
}
