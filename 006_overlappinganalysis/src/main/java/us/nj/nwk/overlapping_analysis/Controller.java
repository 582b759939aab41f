/*
 * Creates the controller matching the view type: 0 casts the view's container to SwingView, 1 to
 * BioBeanView, and any other value creates none.
 */
package us.nj.nwk.overlapping_analysis;

public class Controller {

  private Model model;
  
  public Controller(final Model model, final View view, int view_type) {
    this.model = model;
    switch (view_type) {
    case 0: new SwingController(model,(SwingView)view.getContainer());
         break;
    case 1: new BioBeanController(model,(BioBeanView)view.getContainer());
    }
  }

}
