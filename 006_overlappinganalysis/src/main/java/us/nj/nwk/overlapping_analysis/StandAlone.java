/*
 * Starts the application: field initializers build the Model, then a View and a Controller over
 * it, in declaration order.
 */
package us.nj.nwk.overlapping_analysis;

public class StandAlone{

	private Model model = new Model();
	private View view = new View(model, 0);
	private Controller controller = new Controller(model, view, 0);

	public static void main(String args[]){
		StandAlone aplication = new StandAlone();
	}
}
