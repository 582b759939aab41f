/*
 * File chooser filter that accepts directories, so the user can browse into them, and files whose
 * last extension is "gif" in any letter case.
 */
package uk.ac.ed.java3d_handler;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class GIFFileFilter extends FileFilter
{
	public final static String gif = "gif";
	
	public GIFFileFilter()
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
		// i > 0 rejects names like ".gif" and a trailing dot leaves no extension; "photo.GIF"
		// yields "gif" and is accepted.
		if (i > 0 && i < s.length() - 1)
		{
			ext = s.substring(i + 1).toLowerCase();
		}
		
		if (ext != null)
		{
			if (ext.equals(GIFFileFilter.gif))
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
		return new String("GIF file");
	}
}
