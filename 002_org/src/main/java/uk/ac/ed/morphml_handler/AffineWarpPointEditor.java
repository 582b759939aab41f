/*
 * Edits an AffineWarpPoint in a formatted text field that shows and parses the form "[x, y, z]".
 * While a point is being edited, the field listens to it, so changes made elsewhere appear at
 * once. Enter or Tab parses the text into a new point, stores it as the edited object and reports
 * completion to the Editor's listeners. Text that does not parse leaves the edit open.
 */
package uk.ac.ed.morphml_handler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;

class AffineWarpPointEditor extends Editor {

   AffineWarpPoint.AffineWarpPointListener warp_point_listener;

   /**
    * Moves the change listener from the previous point to the new one before handing it to the
    * base class. A null argument only detaches the old listener and skips the rest.
    */
   public void edit(Object warp_point) {
      if (edited_object != null) {
         ((AffineWarpPoint)edited_object).removeAffineWarpPointListener(warp_point_listener);
      }

      if (warp_point != null) {
         ((JFormattedTextField)component).setValue(warp_point);
         ((AffineWarpPoint)warp_point).addAffineWarpPointListener(warp_point_listener);

         super.edit(warp_point);
      }
   }

   protected AffineWarpPointEditor() {
      super();
      // The listener must exist before edit is first called, since edit adds it to the point.
      initAffineWarpPointListener();
   }

   protected void initComponent() {
      try {
         component = new JFormattedTextField(new JFormattedTextField.AbstractFormatter() {

                  // Parses text of the form "[x, y, z]"
                  public Object stringToValue(String string) throws java.text.ParseException {
                     if (string != null) {
                        try {
                           // A run of brackets, whitespace and commas acts as one separator.
                           // "[1.5, 2, 3]" splits into "", "1.5", "2", "3"; the leading empty
                           // string comes from the opening bracket, hence result[i + 1]. Text
                           // without the bracket, such as "1, 2, 3", runs past the end of the
                           // array and ends as a ParseException.
                           String pattern = new String("[\\[\\]\\s,]+");
                           String[] result = string.split(pattern);
                           double[] numbers = new double[3];

                           for (int i = 0; i < numbers.length; i++) {
                              numbers[i] = new Double(result[i + 1]).doubleValue();
                           }

                           // Builds a new point rather than changing the edited one; its setters
                           // fire changed events, but no listener is on it yet.
                           AffineWarpPoint point = (AffineWarpPoint)MorphMLHandler
                                    .getMorphMLHandler().createAffineWarpPoint();

                           point.setX(numbers[0]);
                           point.setY(numbers[1]);
                           point.setZ(numbers[2]);

                           return point;
                        } catch (Exception e) {
                           // Any failure, such as a bad number or too few parts, is reported at
                           // offset 0.
                           throw new ParseException(
                                    "This String cannot be parsed into a AffineWarpPoint", 0);
                        }
                     } else {
                        return null;
                     }
                  }

                  public String valueToString(Object object) {
                     if (object instanceof AffineWarpPoint) {
                        AffineWarpPoint point = (AffineWarpPoint)object;
                        // At least one decimal, every other fraction digit kept and no grouping;
                        // for example, 2 becomes "2.0" and 1234.125 becomes "1234.125".
                        NumberFormat formatter = NumberFormat.getInstance();
                        formatter.setMinimumFractionDigits(1);
                        formatter.setMaximumFractionDigits(Integer.MAX_VALUE);
                        formatter.setGroupingUsed(false);
                        return new String(new StringBuffer().append("[")
                                 .append(formatter.format(point.getX()))
                                 .append(", ").append(formatter.format(point.getY()))
                                 .append(", ").append(formatter.format(point.getZ()))
                                 .append("]").toString());
                     } else {
                        return null;
                     }
                  }
               });

         ((JFormattedTextField)component).setForeground(Color.GREEN);
         ((JFormattedTextField)component)
                  .setFocusLostBehavior(JFormattedTextField.COMMIT);
         ((JFormattedTextField)component).getInputMap().put(
                  KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
         ((JFormattedTextField)component).setFocusTraversalKeysEnabled(false);
         ((JFormattedTextField)component).getInputMap().put(
                  KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "check");
         ((JFormattedTextField)component).getActionMap().put("check", new AbstractAction() {

                  // Bound to both Enter and Tab; Tab reaches the input map only because focus
                  // traversal keys are disabled above. commitEdit runs stringToValue, and the
                  // resulting new point replaces the edited object, with the listener removed from
                  // the old point and not added to the new one. A ParseException is printed, and
                  // the field stays in editing.
                  public void actionPerformed(ActionEvent e) {
                     try {
                        ((JFormattedTextField)component).commitEdit();
                        AffineWarpPoint new_point = (AffineWarpPoint)((JFormattedTextField)component)
                                 .getValue();
                        if (edited_object != null) {
                           ((AffineWarpPoint)edited_object)
                                    .removeAffineWarpPointListener(warp_point_listener);
                        }
                        edited_object = new_point;
                        editCompleted();
                     } catch (java.text.ParseException ex) {
                        System.out.println(new StringBuffer().append("WarpPointEditor Error: ")
                                 .append(ex).toString());
                     }
                  }
               });
      } finally {}
   }

   protected void initAffineWarpPointListener() {
      // Refreshes the field whenever the watched point changes, using the event source as the new
      // value.
      warp_point_listener = new AffineWarpPoint.AffineWarpPointAdapter() {

         public void changed(EventObject event) {
            AffineWarpPoint warp_point = (AffineWarpPoint)event.getSource();

            ((JFormattedTextField)component).setValue(warp_point);
         }
      };
   }
}
