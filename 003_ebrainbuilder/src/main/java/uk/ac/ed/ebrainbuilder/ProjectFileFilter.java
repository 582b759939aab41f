package uk.ac.ed.ebrainbuilder;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class ProjectFileFilter extends FileFilter
{
	public ProjectFileFilter()
	{
	}
 
	// Accept all directories and all project files.
	public boolean accept( File f )
	{
	        // Directories are always accepted so the chooser can navigate into them.
	        if( f.isDirectory() )
	        {
	        	return true;
	        }

		return ProjectHandler.isProjectFile( f );
	}
 
	// The description of this filter
	public String getDescription()
	{
		return new String( "E-Brain Builder Project file" );
	}	
}
