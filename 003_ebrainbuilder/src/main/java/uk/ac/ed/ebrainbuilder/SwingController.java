/*
 * Drives the stand-alone window. It hooks window closing and the project menu items to Project
 * operations, then builds one controller per panel on the shared Model. Each menu action reads
 * model.getProject() at the moment it runs, rather than keeping a Project in a field.
 */
package uk.ac.ed.ebrainbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

public class SwingController 
{
	SwingView view;
	private TreeController tree_controller;
	private PropertiesController properties_controller;
	private ToolbarController toolbar_controller;
	private Java3DController java3d_controller;

	private Model model;

	public SwingController( Model model, SwingView view )
	{
		this.model = model;
		this.view = view;

		initWindowEventHandlers();
		initMenubarEventHandlers();

		toolbar_controller = new ToolbarController( model, view.toolbar_view );
		tree_controller = new TreeController( model, view.tree_view );
		properties_controller = new PropertiesController( model, view.properties_view );
		java3d_controller = new Java3DController( model, view.java3d_view );
	}

	private void initWindowEventHandlers()
	{
		view.addWindowListener( 
			new WindowAdapter() 
			{
				public void windowClosing( WindowEvent event )
				{
					// Closing the window only disposes of it; the exit menu item is what ends the
					// process.
					view.dispose();
				}
			}
		);
	}

	private void initMenubarEventHandlers()
	{
		view.new_project_menu_item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent actionEvent )
				{
					model.getProject().newProject();
				}
			}
		);

		view.open_project_menu_item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent actionEvent )
				{
					// A null file from the dialog, as when the user picks nothing, leaves the
					// project untouched.
					File file = View.selectProjectToOpen();
					if( file != null )
					{
						model.getProject().openProject( file );	
					}
				}
			}
		);

		view.save_project_menu_item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent actionEvent )
				{
					// Saving to the chosen file also renames the project after that file, through
					// saveProject.
					File file = View.selectProjectToSave();
					if( file != null )
					{	
						model.getProject().saveProject( file );
					}
				}
			}
		);

		view.close_project_menu_item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent actionEvent )
				{
					// After closing, no list is open, so opening a data file throws until a new or
					// opened project supplies one.
					model.getProject().closeProject();
				}
			}
		);

		view.exit_menu_item.addActionListener(
			new ActionListener()
			{
				public void actionPerformed( ActionEvent actionEvent )
				{
					// Ends the JVM at once, without saving the project.
					System.exit( 0 );
				}
			}
		);
	}
}
