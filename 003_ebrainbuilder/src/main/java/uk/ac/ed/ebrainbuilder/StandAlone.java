package uk.ac.ed.ebrainbuilder;

import java.io.File;

public class StandAlone
{
	private Model model;
	private View view;
	private Controller controller;

	public StandAlone()
	{
		// view type 0: stand-alone Swing view
		this.model = new Model();
		this.view = new View( model, 0 );
		this.controller = new Controller( model, view, 0 );
	}

	public StandAlone( File file )
	{
		// this() must run first so the model exists before openFile uses it.
		this();
		model.getProject().openFile( file );
	}

    	/**
    	 * Main method for E-Brain Builder standalone application
     	 */
	public static void main( String[] args )
	{
		// Command-line arguments are ignored, so no file is opened at start-up.
		new StandAlone();
	}
}
