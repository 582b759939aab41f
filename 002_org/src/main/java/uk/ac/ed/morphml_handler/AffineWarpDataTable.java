/*
 * Shows the source and destination reference points of an affine warp as a Swing table with two
 * columns and four rows. Column 0 reads the structure's local points and column 1 its world
 * points, one point per row. TableModel reads from an AffineWarpDataStructure and listens both to
 * the structure and to each point in it, so adding, removing or changing a point refreshes the
 * table. CellRenderer draws each point as rounded coordinates. CellEditor hands cells to an
 * Editor; clicking an empty slot first appends a new point, and a finished edit is copied into the
 * stored point through setValueAt.
 */
package uk.ac.ed.morphml_handler;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class AffineWarpDataTable extends JTable {

   /**
    * Cached Class object for AffineWarpPoint, filled lazily by whichever of the constructor or
    * getColumnClass needs it first. Every column reports this class, so the renderer and editor
    * registered for it serve all cells.
    */
   static Class affine_warp_point_class;

   public AffineWarpDataTable() {
      super();
      // Single selection keeps getSelectedRow and getSelectedColumn pointing at one cell, the one
      // getSelectedReferencePoint returns.
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // The model gets this table so it can read the current selection.
      setModel(new AffineWarpDataTable.TableModel(this));
      setDefaultRenderer(affine_warp_point_class == null
               ? (affine_warp_point_class = loadClass("uk.ac.ed.morphml_handler.AffineWarpPoint"))
               : affine_warp_point_class,
               new AffineWarpDataTable.CellRenderer());
      setDefaultEditor(affine_warp_point_class == null
               ? (affine_warp_point_class = loadClass("uk.ac.ed.morphml_handler.AffineWarpPoint"))
               : affine_warp_point_class,
               new AffineWarpDataTable.CellEditor(this));
   }

   /**
    * Replaces the displayed structure, and null clears every cell; the model moves its listeners
    * from the old structure to the new one.
    */
   public void setAffineWarpData(AffineWarpDataStructure warp_reference_points) {
      ((AffineWarpDataTable.TableModel) getModel()).setAffineWarpData(warp_reference_points);
   }

   /**
    * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
    * such as the inline conditionals above need no try block.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Bridges JTable editing to the AffineWarpPoint Editor. The table asks for a component, the
    * Editor reports completion or cancellation through its listener, and this class turns those
    * reports into stopCellEditing or cancelCellEditing. After stopCellEditing, JTable reads
    * getCellEditorValue and passes it to the model's setValueAt.
    */
   public static class CellEditor extends AbstractCellEditor implements TableCellEditor {

      Editor warp_reference_point_editor;
      /**
       * Point being edited; after editCompleted it holds the Editor's result rather than the
       * cell's original point.
       */
      Object current_object;
      final AffineWarpDataTable data_table;

      public CellEditor(final AffineWarpDataTable data_table) {
         this.data_table = data_table;
         initEditor();
      }

      /* Implementing the CellEditor Interface */
      public Object getCellEditorValue() {
         return current_object;
      }

      public Component getTableCellEditorComponent(
               JTable table,
               Object value,
               boolean isSelected,
               int row,
               int column) {
         if (value == null) {
            // Empty slot: a new point is created and appended before editing. A null value means
            // the list is no longer than row, and isCellEditable allows at most the next free row,
            // so the new point lands at index row. The argument is row * 4 + column; for example,
            // row 2, column 1 gives 9.
            current_object = MorphMLHandler.getMorphMLHandler().newAffineWarpPoint(row * 4 + column);

            // A table without a structure gets a new one through the model's setter, so the model
            // registers its listeners on it before the point is added.
            if (((TableModel) data_table.getModel()).getAffineWarpData() == null) {
               ((TableModel) data_table.getModel()).setAffineWarpData(
                        MorphMLHandler.getMorphMLHandler().newAffineWarpData());
            }

            if (column == 0) {
               ((TableModel) data_table.getModel()).getAffineWarpData().addLocalWarpPoint(
                        (AffineWarpPoint)current_object);
            } else if (column == 1) {
               ((TableModel) data_table.getModel()).getAffineWarpData().addWorldWarpPoint(
                        (AffineWarpPoint)current_object);
            }

            // Points the Editor at the cell's point; the Editor's component is what JTable places
            // in the cell.
            warp_reference_point_editor.edit(current_object);
            
            return warp_reference_point_editor.getComponent();
         } else {
            current_object = value;
            warp_reference_point_editor.edit(current_object);
            
            return warp_reference_point_editor.getComponent();
         }
      }

      private void initEditor() {
         // The listeners below are attached once, when this CellEditor is built.
         warp_reference_point_editor = Editor.getAffineWarpPointEditor();

         warp_reference_point_editor.addEditorListener(new Editor.EditorListener() {

                  public void editStarted(EventObject event) {}

                  public void editCompleted(EventObject event) {
                     // Takes the Editor's result before stopping, because stopCellEditing leads
                     // JTable to read getCellEditorValue and hand that value to setValueAt.
                     current_object = warp_reference_point_editor.getObject();
                     stopCellEditing();
                  }

                  public void editCancelled(EventObject event) {
                     cancelCellEditing();
                  }
               });

         // Forward the editor's focus events to the table's own focus listeners
         warp_reference_point_editor.component.addFocusListener(new FocusListener() {

                  // Lets code that watches the table's focus also see focus move into the embedded
                  // field. The event is passed on unchanged, so its source is the editor
                  // component, not the table.
                  public void focusGained(FocusEvent e) {
                     FocusListener[] table_listeners = data_table.getFocusListeners();

                     for (int i = 0; i < table_listeners.length; i++) {
                        FocusListener table_listener = table_listeners[i];

                        table_listener.focusGained(e);
                     }
                  }

                  public void focusLost(FocusEvent e) {
                     FocusListener[] table_listeners = data_table.getFocusListeners();

                     for (int i = 0; i < table_listeners.length; i++) {
                        FocusListener table_listener = table_listeners[i];

                        table_listener.focusLost(e);
                     }
                  }
               });
      }
   }

   /**
    * Builds a fresh JLabel on each call. A cell without a point renders blank with a hint tooltip,
    * which is the same null state the editor treats as a new point.
    */
   public class CellRenderer implements TableCellRenderer {

      public Component getTableCellRendererComponent(
               JTable table,
               Object object,
               boolean isSelected,
               boolean hasFocus,
               int row,
               int column) {
         JLabel label = new JLabel();
         AffineWarpPoint point;
         
         if ((object == null) || !(object instanceof AffineWarpPoint)) {
            label.setText("");
            label.setToolTipText("Click to enter a new property");
            return label;
         }

         point = (AffineWarpPoint)object;

         // Digit grouping and the decimal sign follow the default locale. AffineWarpPointEditor
         // uses the same decimal sign, without grouping and with every fraction digit.
         NumberFormat formatter = NumberFormat.getInstance();
         // Exactly one decimal; for example, the point (3, 0.5, 1234.56) shows as "[3.0, 0.5,
         // 1,234.6]" in an English locale.
         formatter.setMinimumFractionDigits(1);
         formatter.setMaximumFractionDigits(1);

         label.setText(new String(new StringBuffer().append("[")
                  .append(formatter.format(point.getX()))
                  .append(
                           ", ")
                  .append(formatter.format(point.getY()))
                  .append(", ")
                  .append(formatter.format(point.getZ()))
                  .append("]")
                  .toString()));
         return label;
      }
   }

   /**
    * Fixed grid of 2 columns by 4 rows over an AffineWarpDataStructure that may be null; any cell
    * past the end of its point list reads as null.
    */
   public static class TableModel extends AbstractTableModel {

      /**
       * setAffineWarpData attaches listeners to this structure and detaches them when it is
       * replaced; setValueAt may also create one directly, without listeners.
       */
      AffineWarpDataStructure affine_warp_data;
      /**
       * One listener object is added to every point, so removing it from a point detaches it by
       * identity.
       */
      AffineWarpPoint.AffineWarpPointListener warp_point_listener;
      AffineWarpDataStructure.AffineWarpDataAdapter warp_points_listener;
      private final AffineWarpDataTable data_table;

      public TableModel(final AffineWarpDataTable data_table) {
         this.data_table = data_table;
         affine_warp_data = null;
         initListener();
      }

      public String getColumnName(int col) {
         if (col == 0) {
            return "Source";
         } else if (col == 1) {
            return "Destination";
         } else {
            return "";
         }
      }

      /**
       * Returns the same class for every column index, so rendering and editing never depend on c.
       */
      public Class getColumnClass(int c) {
         return affine_warp_point_class == null
                  ? (affine_warp_point_class = AffineWarpDataTable
                           .loadClass("uk.ac.ed.morphml_handler.AffineWarpPoint"))
                  : affine_warp_point_class;
      }

      public int getColumnCount() {
         return 2;
      }

      public int getRowCount() {
         return 4;
      }

      /**
       * Row r of column 0 is local point r and row r of column 1 is world point r. A missing
       * structure, a short list or any other column gives null.
       */
      public Object getValueAt(int row, int col) {
         if (col == 0) {
            if ((affine_warp_data != null) && (affine_warp_data.getLocalPoints().size() > row)) {
               return affine_warp_data.getLocalPoints().get(row);
            }
         } else if (col == 1) {
            if ((affine_warp_data != null) && (affine_warp_data.getWorldPoints().size() > row)) {
               return affine_warp_data.getWorldPoints().get(row);
            }
         }

         return null;
      }

      /**
       * Called by JTable after editing stops, with the Editor's point as value. Coordinates are
       * copied into the point already stored at row, so the list keeps the same instance and its
       * listeners, and set fires changed, which refreshes the table. When row equals the list size
       * there is no stored point, and only the cell update is fired.
       */
      public void setValueAt(Object value, int row, int col) {
         AffineWarpPoint warp_point = (AffineWarpPoint)value;

         if (affine_warp_data == null) {
            affine_warp_data = MorphMLHandler.getMorphMLHandler().newAffineWarpData();
         }

         if (col == 0) {
            if (row != affine_warp_data.getLocalPoints().size()) {
               AffineWarpPoint old_warp_point = (AffineWarpPoint)affine_warp_data.getLocalPoints()
                        .get(row);
               old_warp_point.set(warp_point);
            }

            fireTableCellUpdated(row, col);
         } else if (col == 1) {
            if (row != affine_warp_data.getWorldPoints().size()) {
               AffineWarpPoint old_warp_point = (AffineWarpPoint)affine_warp_data.getWorldPoints()
                        .get(row);
               old_warp_point.set(warp_point);
            }

            fireTableCellUpdated(row, col);
         }
      }

      /**
       * Allows existing points plus the next free slot in each column. For example, with two local
       * points, rows 0, 1 and 2 of column 0 are editable and row 3 is not. With no structure at
       * all, only row 0 is editable, in either column.
       */
      public boolean isCellEditable(int row, int col) {
         if ((row == 0) && (affine_warp_data == null)) {
            return true; // If there is no model at all you can still enter one
         } else if ((affine_warp_data != null)
                  && (((col == 0) && (affine_warp_data.getLocalPoints().size() >= row))
                  || ((col == 1) && (affine_warp_data.getWorldPoints().size() >= row)))) {
            return true; // If this point has already been set you can change it or the next point
                         // can be add after this
         }

         return false;
      }

      /**
       * Moves listeners from the old structure to the new one before notifying the table, so a
       * replaced structure stops driving refreshes.
       */
      public void setAffineWarpData(AffineWarpDataStructure warp_reference_points) {
         if (affine_warp_data != null) {
            removeListeners(affine_warp_data);
         }

         affine_warp_data = warp_reference_points;

         if (affine_warp_data != null) {
            addListeners(affine_warp_data);
         }

         fireTableDataChanged();
      }

      public AffineWarpDataStructure getAffineWarpData() {
         return affine_warp_data;
      }

      /**
       * With nothing selected, getSelectedColumn gives -1, which matches neither branch of
       * getValueAt, so this returns null.
       */
      public AffineWarpPoint getSelectedReferencePoint() {
         return (AffineWarpPoint)getValueAt(data_table.getSelectedRow(), data_table
                  .getSelectedColumn());
      }

      /**
       * The structure listener keeps per-point listeners in step with additions and removals, so a
       * point added later still refreshes the table when it changes. It reads warp_point_listener
       * only when an event arrives, so building it before that field is assigned is harmless.
       */
      protected void initListener() {
         warp_points_listener = new AffineWarpDataStructure.AffineWarpDataAdapter() {

            public void localWarpPointAdded(AffineWarpDataStructure.AffineWarpDataEvent event) {
               fireTableDataChanged();
               event.getWarpPoint().addAffineWarpPointListener(warp_point_listener);
            }

            public void localWarpPointRemoved(AffineWarpDataStructure.AffineWarpDataEvent event) {
               fireTableDataChanged();
               event.getWarpPoint().removeAffineWarpPointListener(warp_point_listener);
            }

            public void worldWarpPointAdded(AffineWarpDataStructure.AffineWarpDataEvent event) {
               fireTableDataChanged();
               event.getWarpPoint().addAffineWarpPointListener(warp_point_listener);
            }

            public void worldWarpPointRemoved(AffineWarpDataStructure.AffineWarpDataEvent event) {
               fireTableDataChanged();
               event.getWarpPoint().removeAffineWarpPointListener(warp_point_listener);
            }
         };

         warp_point_listener = new AffineWarpPoint.AffineWarpPointAdapter() {

            // Any coordinate change redraws the whole table rather than one cell, since the
            // point's row and column are not looked up.
            public void changed(EventObject event) {
               fireTableDataChanged();
            }
         };
      }

      protected void addListeners(AffineWarpDataStructure warp_points) {
         warp_points.addAffineWarpDataListener(warp_points_listener);

         // Attaches the point listener to the points already in the structure, since add events
         // only cover points added later.
         AffineWarpPoint[] local_points = (AffineWarpPoint[])warp_points.getLocalPoints().toArray(
                  new AffineWarpPoint[0]);

         for (int i = 0; i < local_points.length; i++) {
            AffineWarpPoint local_point = local_points[i];

            addListeners(local_point);
         }

         AffineWarpPoint[] world_points = (AffineWarpPoint[])warp_points.getWorldPoints().toArray(
                  new AffineWarpPoint[0]);

         for (int i = 0; i < world_points.length; i++) {
            AffineWarpPoint world_point = world_points[i];

            addListeners(world_point);
         }
      }

      protected void addListeners(AffineWarpPoint warp_point) {
         warp_point.addAffineWarpPointListener(warp_point_listener);
      }

      protected void removeListeners(AffineWarpDataStructure warp_points) {
         // Mirrors addListeners and detaches from every current point, so the old structure's
         // points stop refreshing this table.
         warp_points.removeAffineWarpDataListener(warp_points_listener);

         AffineWarpPoint[] local_points = (AffineWarpPoint[])warp_points.getLocalPoints().toArray(
                  new AffineWarpPoint[0]);

         for (int i = 0; i < local_points.length; i++) {
            AffineWarpPoint local_point = local_points[i];

            removeListeners(local_point);
         }

         AffineWarpPoint[] world_points = (AffineWarpPoint[])warp_points.getWorldPoints().toArray(
                  new AffineWarpPoint[0]);

         for (int i = 0; i < world_points.length; i++) {
            AffineWarpPoint world_point = world_points[i];

            removeListeners(world_point);
         }
      }

      protected void removeListeners(AffineWarpPoint warp_point) {
         warp_point.removeAffineWarpPointListener(warp_point_listener);
      }
   }
}
