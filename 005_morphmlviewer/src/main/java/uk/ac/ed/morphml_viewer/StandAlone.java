/*
 * Starts the viewer on its own: it builds the model, opens the standalone Swing frame on it, then
 * attaches the controller.
 */
package uk.ac.ed.morphml_viewer;

public class StandAlone {
  private Model model;
  private View view;
  private Controller controller;
  
  public static void main(String[] args) {
    new StandAlone();
  }
  
  public StandAlone() {
    model = new Model();
    view = new View(model, View.STANDALONE_VIEW);
    controller = new Controller(model, view, 0);
  }
}
