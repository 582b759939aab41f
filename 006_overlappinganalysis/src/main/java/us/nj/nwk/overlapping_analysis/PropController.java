/*
 * Sends edits from the property table back to the population. When the string or boolean editor
 * reports an update, or the colour editor's OK button is pressed, changeCellPopulation is called
 * with the object that the view's table model currently holds. The view's editors and table_model
 * must exist at construction.
 */
package us.nj.nwk.overlapping_analysis;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PropController {

  private PropView view;
  private Model model;

  public PropController(final Model model, final PropView view) {
    this.model = model;
    this.view = view;
    initTableModelEventHandlers();
  }

  private void initTableModelEventHandlers() {

   view.string_editor.addUpdateActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            model.getPopulation().changeCellPopulation(view.table_model.getObject());
          }
        });

   view.boolean_editor.addUpdateActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            model.getPopulation().changeCellPopulation(view.table_model.getObject());
          }
        });

   // The colour editor commits through its OK button listener, not an update listener.
   view.color_editor.addOKButtonActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            model.getPopulation().changeCellPopulation(view.table_model.getObject());
          }
        });
  }

}
