package uk.ac.ed.java3d_handler;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows directories and names ending in .png, in any letter case.
 */
class PNGFileFilter extends FileFilter
{
	public final static String png = "png";
	
	public PNGFileFilter()
	{
	}
	
	public boolean accept(File f)
	{
		// Directories pass so the chooser can still navigate into them.
		if (f.isDirectory())
		{
			return true;
		}
		
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');
		// A dot at index 0 or at the end gives no extension, so ".png" and "a." are rejected while
		// "a.PNG" is accepted.
		if (i > 0 && i < s.length() - 1)
		{
			ext = s.substring(i + 1).toLowerCase();
		}
		
		if (ext != null)
		{
			if (ext.equals(PNGFileFilter.png))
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
		return new String("PNG file");
	}
}
