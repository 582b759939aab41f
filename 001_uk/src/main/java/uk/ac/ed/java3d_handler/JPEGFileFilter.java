/*
 * File chooser filter that accepts directories, so the user can browse into them, and files ending
 * in "jpeg" or "jpg" in any letter case.
 */
package uk.ac.ed.java3d_handler;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class JPEGFileFilter extends FileFilter
{
	public final static String jpeg = "jpeg";
	public final static String jpg = "jpg";
	
	public JPEGFileFilter()
	{
	}
	
	public boolean accept(File f)
	{
		if (f.isDirectory())
		{
			return true;
		}
		
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');
		// A leading dot (".jpg") or trailing dot gives no extension and the file is rejected.
		// "scan.JPEG" yields "jpeg" and is accepted.
		if (i > 0 && i < s.length() - 1)
		{
			ext = s.substring(i + 1).toLowerCase();
		}
		
		if (ext != null)
		{
			if (ext.equals(JPEGFileFilter.jpeg) || ext.equals(JPEGFileFilter.jpg))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		
		return false;
	}
	
	public String getDescription()
	{
		return new String("JPEG file");
	}
}
