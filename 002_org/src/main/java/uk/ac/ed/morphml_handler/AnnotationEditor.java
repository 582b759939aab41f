/*
 * Edits a String annotation in a separate non-modal dialog with a text pane and OK and Cancel
 * buttons, while a JLabel showing the text serves as the Editor's component. edit fills the label
 * and the pane, opens the dialog and returns at once. The result arrives later through
 * editCompleted or editCancelled.
 */
package uk.ac.ed.morphml_handler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;

class AnnotationEditor extends Editor {

   private JPanel panel;
   private JScrollPane editor_scroll_pane;
   private JTextPane editor_pane;
   private JPanel bottons_panel;
   private JButton ok_button;
   private JButton cancel_button;
   private JDialog dialog;

   /**
    * The value is cast to String, so any other type fails here; the same dialog is reused across
    * calls.
    */
   public void edit(Object annotation) {
      super.edit(annotation);

      ((JLabel)component).setText((String)annotation);
      editor_pane.setText((String)annotation);

      dialog.setVisible(true);
   }

   public AnnotationEditor() {}

   public void initComponent() {
      this.component = new JLabel();

      panel = new JPanel();
      panel.setLayout(new BorderLayout());

      editor_pane = new JTextPane();
      editor_pane.setBorder(new BevelBorder(BevelBorder.RAISED));

      editor_scroll_pane = new JScrollPane(editor_pane);
      editor_scroll_pane.setPreferredSize(new Dimension(320, 240));
      editor_scroll_pane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

      panel.add(editor_scroll_pane, BorderLayout.CENTER);

      bottons_panel = new JPanel();
      panel.add(bottons_panel, BorderLayout.SOUTH);

      ok_button = new JButton();
      ok_button.setText("OK");
      ok_button.addActionListener(new ActionListener() {

               // Hides the dialog and stores the pane's text as the edited object before notifying
               // listeners, so they read the new text.
               public void actionPerformed(ActionEvent evt) {
                  dialog.setVisible(false);
                  edited_object = editor_pane.getText();
                  editCompleted();
               }
            });

      bottons_panel.add(ok_button);

      cancel_button = new JButton();
      cancel_button.setText("Cancel");
      cancel_button.addActionListener(new ActionListener() {

               // Leaves the edited object as it was.
               public void actionPerformed(ActionEvent evt) {
                  dialog.setVisible(false);
                  editCancelled();
               }
            });

      bottons_panel.add(cancel_button);

      dialog = new JDialog();
      // Non-modal, so edit does not block and the rest of the interface stays usable.
      dialog.setModal(false);
      dialog.setTitle("Annotation Editor");
      dialog.getContentPane().add(panel, BorderLayout.CENTER);
      // pack sizes the dialog from the scroll pane's preferred size of 320 by 240 plus the button
      // row.
      dialog.pack();
   }
}
