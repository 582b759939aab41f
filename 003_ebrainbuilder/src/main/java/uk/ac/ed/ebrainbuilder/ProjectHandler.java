/*
 * Recognises project files by their extension and supplies a chooser filter for them.
 */
package uk.ac.ed.ebrainbuilder;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ProjectHandler
{
	// Extension (without the dot)
    	public final static String ext = "epr";

	public static FileFilter getFileFilter()
	{
		return new ProjectFileFilter();
	}

	public static boolean isProjectFile( File f )
	{
		return isProjectFileName( f.getName() );
	}

	/**
	 * The comparison ignores case. For example, brain.EPR matches. .epr fails because its dot is
	 * at index 0, and brain. fails because nothing follows the dot.
	 */
	public static boolean isProjectFileName( String s )
	{
		String extension = null;
        	int i = s.lastIndexOf('.');
 
        	if (i > 0 &&  i < s.length() - 1)
        	{
        		extension = s.substring( i+1 ).toLowerCase();
        	}
 
        	if( extension != null && extension.equals( ext ) )
        	{
                	return true;
        	}
        	else 
        	{
            		return false;
        	}
	}
}
