/*
 * Edits a value as text in a JTextField with green text and a lowered bevel. Enter and Tab are
 * both bound to one action, which copies the field's text into edited_object and calls
 * editCompleted. Focus traversal keys are turned off so that Tab reaches this binding instead of
 * moving focus.
 */
package uk.ac.ed.morphml_handler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Implementation of String editor
 */

class StringEditor extends Editor {

  public void edit(Object string) {
      // The base edit runs first, then the field is filled with the value's text form.
      super.edit(string);
      ((JTextField)component).setText(string.toString());
  }

  protected StringEditor() {
    super();
  }

  protected void initComponent() {
    component = new JTextField();
    ((JTextField)component).setBorder(BorderFactory.createLoweredBevelBorder());
    ((JTextField)component).setForeground(Color.GREEN);
    ((JTextField)component).getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),
            "check");
    ((JTextField)component).setFocusTraversalKeysEnabled(false);
    ((JTextField)component).getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),
            "check");
    ((JTextField)component).getActionMap().put("check",new AbstractAction(){
      public void actionPerformed(ActionEvent e) {
        edited_object = new String(((JTextField)component).getText());
        editCompleted(); //call editCompleted in the current Editor
      }
    });

  }

}
