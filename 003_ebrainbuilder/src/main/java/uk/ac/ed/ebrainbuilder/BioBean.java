package uk.ac.ed.ebrainbuilder;

import java.io.File;

import org.openide.windows.CloneableTopComponent;

public class BioBean
{
	private Model model;
	private View view;
	private Controller controller;

	public BioBean()
	{
		// view type 1: BioBean view
		this.model = new Model();
		this.view = new View( model, 1 );
		this.controller = new Controller( model, view, 1 );
	}

	public BioBean( File file )
	{
		// this() must run first so the model and its Project exist before the file is opened.
		this();
		model.getProject().openFile( file );
	}

	// If people want to use this in an application as an ebrainbuilder
	// grab the CloneableTopComponent with this function
	public CloneableTopComponent getCloneableTopComponent()
	{
		// The cast holds because view type 1 is passed to View in the constructor above.
		return (CloneableTopComponent) view.getContainer();
	}

}
