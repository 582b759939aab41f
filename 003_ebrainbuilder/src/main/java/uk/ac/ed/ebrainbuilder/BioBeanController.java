/*
 * Wires one controller to each of the four panels in a BioBeanView, sharing a single Model, so the
 * panels' events update the same data and selection.
 */
package uk.ac.ed.ebrainbuilder;

public class BioBeanController 
{
	private BioBeanView view;

	private ToolbarController toolbar_controller;
	private TreeController tree_controller;
	private PropertiesController properties_controller;
	private Java3DController java3d_controller;

	private Model model;

	public BioBeanController( Model model, BioBeanView view )
	{
		this.model = model;
		this.view = view;

		toolbar_controller = new ToolbarController( model, view.toolbar_view );
		tree_controller = new TreeController( model, view.tree_view );
		properties_controller = new PropertiesController( model, view.properties_view );
		java3d_controller = new Java3DController( model, view.java3d_view );
	}
}
