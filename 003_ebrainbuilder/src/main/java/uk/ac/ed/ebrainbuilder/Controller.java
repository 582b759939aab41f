/*
 * Picks and builds the top-level controller that matches the kind of window the View made for the
 * same Model.
 */
package uk.ac.ed.ebrainbuilder;

public class Controller 
{
	private Model model;
	
	public Controller( Model model, View view, int view_type )
	{
		this.model = model;

		// view type 0: stand-alone Swing view, 1: BioBean view
		switch( view_type )
		{
		case 0:
			SwingController swing_controller = new SwingController( model, (SwingView) view.getContainer() );
			break;
		case 1:
			BioBeanController biobean_controller = new BioBeanController( model, (BioBeanView) view.getContainer() );
			break;
		default:
			break;
		}
	}

}
