/*
 * Colour editor that shows the colour as an opaque label background and opens a non-modal colour
 * chooser dialog; OK stores the chosen colour as the edited object and reports completion, while
 * Cancel hides the dialog and reports cancellation.
 */
package uk.ac.ed.morphml_handler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;

class ColourEditor extends Editor {

    /**
     * No initializers here, because the Editor constructor calls initComponent first and an
     * initializer would then reset the value it assigned.
     */
    JColorChooser colour_chooser;
    JDialog dialog;

    public void edit(Object colour) {
        super.edit(colour);
        ((JLabel)component).setBackground((Color)colour);

        colour_chooser.setColor((Color)colour);
        // The dialog is non-modal, so this returns at once and the outcome arrives later through
        // the button listeners.
        dialog.show();
    }

    public ColourEditor() {}

    public void initComponent() {
        component = new JLabel();
        ((JLabel)component).setOpaque(true);

        colour_chooser = new JColorChooser();
        dialog = JColorChooser.createDialog(null,
            "Pick a Color",
            false,
            colour_chooser,
            new ActionListener() {
                public void actionPerformed(ActionEvent  evt) {
                    edited_object = colour_chooser.getColor();
                    dialog.setVisible(false);
                    editCompleted();
                }
            },
            new ActionListener() {
                public void actionPerformed(ActionEvent  evt) {
                    dialog.setVisible(false);
                    editCancelled();
                }
            }
        );

    }
}
