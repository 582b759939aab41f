/*
 * Shows a Properties object as a two-column Swing table of names and values, with one extra blank
 * row at the bottom for entering a new property. The TableModel reads and writes the Property list
 * and subscribes one listener to the current Properties, so any add, remove or change event
 * redraws the whole table. The CellEditor picks a string, colour or annotation editor for each
 * cell from the property's name in column 0. When that editor completes, it stops cell editing,
 * and JTable then writes the result back through setValueAt. The CellRenderer draws colours as
 * filled swatches and everything else as text.
 */
package uk.ac.ed.morphml_handler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Label;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.lorleren.namespace.Property;

/**
 * A JTable preset to single selection with its own model, renderer and editor; setProperties
 * points it at the data to show.
 */
public class PropertiesTable extends JTable {

    //cached Class for java.awt.Color
    static Class colorClass;
    //cached Class for java.lang.Object
    static Class objectClass;

    public PropertiesTable() {

        super();
        // single selection
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The renderer and editor are both registered for Object, so JTable's class lookup reaches
        // them for every column of this model.
        setModel(new TableModel(this));
        // The Class object for Object is looked up once, cached in the static field and reused on
        // later calls.
        setDefaultRenderer((objectClass == null ?
                           (objectClass = loadClass("java.lang.Object")) : objectClass),
                           new CellRenderer());
        setDefaultEditor((objectClass == null ?
                           (objectClass = loadClass("java.lang.Object")) : objectClass),
                           new CellEditor(this));

            }

            public void setProperties(Properties properties) {
                ((TableModel)getModel()).setProperties(properties);
            }
            /**
             * Loads a class by name and turns a ClassNotFoundException into a
             * NoClassDefFoundError. The only names passed in this file are java.lang.Object and
             * java.awt.Color.
             */
            static Class loadClass(String className) {
                try{
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                  throw new NoClassDefFoundError(e.getMessage());
                  }
            }

            /**
             * One editor serves the whole table. It reuses three Editor instances and keeps the
             * value being edited in current_object, which JTable reads back through
             * getCellEditorValue.
             */
            public static class CellEditor
                                extends AbstractCellEditor
                                implements TableCellEditor {

                Object current_object;
                Editor annotation_editor;
                Editor color_editor;
                Editor string_editor;

                /**
                 * Each of the three Editor instances is created once and given a listener that
                 * copies its result into current_object.
                 */
                public CellEditor(PropertiesTable propertiesTable) {
                    initStringEditor();
                    initColorEditor();
                    initAnnotationEditor();
                }

                public Object getCellEditorValue() {
                    return current_object;
                }

                public Component getTableCellEditorComponent(JTable table,
                                                             Object value,
                                                             boolean isSelected,
                                                             int row,
                                                             int column) {
                    // the value of the first cell identifies the type of the second
                    // cellEditor and renderer to apply
                    // first column defaults to string editor
                    if (column == 0) {
                        if(value==null) {
                            //we are creating a new Property.
                            current_object = new String("");
                            string_editor.edit(current_object.toString());
                            return string_editor.getComponent();
                        }
                        else {
                            current_object = value;
                            string_editor.edit(current_object.toString());
                            return string_editor.getComponent();
                        }
                    }
                    else { // second column depends on the first cell or defaults to string editor
                        // A row without a name gets an inert AWT label for its value cell.
                        // isCellEditable already keeps this column closed for the blank row.
                        if(table.getModel().getValueAt(row, 0) == null)
                            return new Label();
                        // The names "color" and "colour" pick the colour editor, matching the
                        // model's getValueAt. Any other name gets the string editor.
                        if ((table.getModel().getValueAt(row, 0)).equals("color") ||
                            (table.getModel().getValueAt(row, 0)).equals("colour")) {
                            current_object = value;
                            color_editor.edit(current_object);
                            return color_editor.getComponent();
                        }
                        else if ((table.getModel().getValueAt(row, 0)).equals("annotation")) {
                            // A row named annotation opens the annotation editor on the value's
                            // text form.
                            current_object = (Object)value;
                            annotation_editor.edit(current_object.toString());
                            return annotation_editor.getComponent();
                        }
                        else {
                            // Any other name edits the value as plain text.
                            current_object = value;
                            string_editor.edit(current_object.toString());
                            return string_editor.getComponent();
                        }
                    }

                }

                private void initStringEditor() {
                    string_editor=Editor.getStringEditor();
                    string_editor.addEditorListener(new Editor.EditorListener(){
                        public void editStarted(EventObject event){};

                        // Order matters here: current_object must hold the edited text before
                        // stopCellEditing, because JTable then reads getCellEditorValue and passes
                        // it to setValueAt.
                        public void editCompleted(EventObject event) {

                            current_object = string_editor.getObject();
                            stopCellEditing();
                        }

                        public void editCancelled(EventObject event){
                            // Cancelling drops the edit and leaves the model untouched.
                            cancelCellEditing();
                        }
                    });

                }

                private void initColorEditor() {

                    color_editor = Editor.getColourEditor();
                    color_editor.addEditorListener(new Editor.EditorListener(){
                        public void editStarted(EventObject event){
                            //do nothing
                        }

                        public void editCompleted(EventObject event) {

                            // If this result is a Color, setValueAt stores it as the decimal
                            // string of getRGB.
                            current_object = color_editor.getObject();
                            stopCellEditing();
                        }

                        public void editCancelled(EventObject event){
                            cancelCellEditing();
                        }
                    });
                }

                private void initAnnotationEditor() {
                    annotation_editor= Editor.getAnnotationEditor();
                    annotation_editor.addEditorListener(new Editor.EditorListener(){
                        public void editStarted(EventObject event){}

                        public void editCompleted(EventObject event) {

                            // The annotation result is stored by setValueAt through toString
                            // unless it is a Color, the same way as string results.
                            current_object = annotation_editor.getObject();
                            stopCellEditing();
                        }

                        public void editCancelled(EventObject event){
                            cancelCellEditing();
                        }
                    });


                }
            }

            /**
             * Unlike the editor and the model, this is an inner class tied to a PropertiesTable
             * instance. It builds a fresh JLabel on every call.
             */
            public class CellRenderer implements TableCellRenderer {

                Border unselectedBorder = null;
                Border selectedBorder = BorderFactory.createLoweredBevelBorder();

                public Component getTableCellRendererComponent( JTable table,
                                                                Object object,
                                                                boolean isSelected,
                                                                boolean hasFocus,
                                                                int row, int column) {


                    JLabel label = new JLabel();

                    // The label is enabled only for editable cells in an enabled table, so the
                    // value cell of the blank new-property row is drawn greyed out.
                    if (table.isEnabled() && table.getModel().isCellEditable(row, column))
                        label.setEnabled(true);
                    else
                        label.setEnabled(false);

                    // set border when cell is selected
                    if (isSelected)
                        label.setBorder(selectedBorder);
                    else
                        label.setBorder(unselectedBorder);


                    // set text, background color or implicit information

                    if (object!=null) {
                        // Colours, built by getValueAt for rows named color or colour, are drawn
                        // as an opaque filled label with the RGB parts in the tooltip. For
                        // example, pure red shows RGB value: 255, 0, 0.
                        if (object instanceof Color) {
                            Color newColor = (Color)object;
                            label.setOpaque(true);
                            label.setBackground(newColor);
                            label.setToolTipText( "RGB value: " + newColor.getRed() + ", " +
                                                  newColor.getGreen() + ", " +
                                                  newColor.getBlue() );
                        }
                        else {
                            label.setText(object.toString());
                            label.setToolTipText(object.toString());
                        }
                    }
                    else{
                        // A null value, as in the blank last row, is drawn empty with a hint
                        // tooltip.
                        label.setText("");
                        label.setToolTipText("Click to enter a new property");
                    }

                    return label;

                }

            }

            /**
             * Adapts one Properties object to the table. properties may be null, in which case the
             * table shows only the blank entry row.
             */
            public static class TableModel extends AbstractTableModel {

                // MorphML model
                Properties properties;
                /**
                 * A single listener is reused for whichever Properties is current; setProperties
                 * and setValueAt attach it.
                 */
                Properties.PropertiesListener properties_listener;


                public TableModel(PropertiesTable propertiesTable) {
                    super();
                    properties = null;
                    this.initPropertiesListener();
                }

                public String getColumnName(int col) {
                    if (col == 0)
                        return "Name";
                    else if (col == 1)
                        return "Value";
                    else
                        return "";
                }

                /**
                 * Reports Color for every column. JTable has no default renderer or editor for
                 * Color, so its lookup walks up to Object and uses the ones this table registered
                 * there.
                 */
                public Class getColumnClass(int c) {
                    return colorClass == null ?
                        (colorClass = loadClass("java.awt.Color")) : colorClass;
                }

                public int getColumnCount() {
                    return 2;
                }

                /**
                 * Example: three properties give four rows, indices 0 to 2 for the existing
                 * entries and 3 for the blank entry row.
                 */
                public int getRowCount() {
                    // one additional row for entering a new property
                    if (properties != null && properties.getProperty() != null) {
                        return properties.getProperty().size() + 1;
                    }
                    else
                        return 1;
                }

                public Object getValueAt(int row, int col) {
                    // returns property name or value
                    if (properties != null && properties.getProperty() != null) {
                        // A row index equal to the size is the blank entry row, so both of its
                        // cells read as null.
                        if(properties.getProperty().size()==row){
                            //row for adding a propertie
                            return null;
                        }
                        else if (properties.getProperty().get(row) == null) {
                            return null;
                        }
                        else if (col == 0) {
                            return ((Property)properties.getProperty().get(row)).getName();
                        }
                        else if (col==1) {
                            Property property = (Property) properties.getProperty().get(row);
                            if ( (property.getName().equals("colour")) ||
                                 (property.getName().equals("color")) ) {
                                // Colours are stored as a decimal integer string. Example:
                                // "-65536" is parsed to that int, and new Color(int) uses its low
                                // 24 bits, giving red 255, green 0, blue 0. A blank value gives
                                // null, so the cell is drawn empty.
                                String rgb_value = property.getValue();
                                if (!rgb_value.trim().equals("")) {
                                    Color colour = new Color(Integer.valueOf(rgb_value).intValue());
                                    return colour;
                                }
                                return null;
                            } //for color
                            return property.getValue();
                        }
                        else return null;
                    }
                    else return null;

                }

                /**
                 * Called by JTable once an edit stops. The row decides between changing an
                 * existing property and adding a new one, and the column decides between name and
                 * value.
                 */
                public void setValueAt( Object value, int row, int col) {
                    // value is new property name or value

                    if (properties==null || properties.getProperty() == null) {
                        // With no Properties attached, a new one is obtained from the
                        // MorphMLHandler singleton and subscribed, so the first typed name has
                        // somewhere to go.
                        this.properties = MorphMLHandler.getMorphMLHandler().newProperties();
                        this.properties.addPropertiesListener(properties_listener);
                    }

                    if (row < (properties.getProperty().size()) ) {
                        //row of a n existing property

                        if (col == 0) { // name is being updated
                            String property_name = (String) value;
                            // Clearing a name to blank deletes that property.
                            if (property_name.trim().equals("")) {
                                //remove the property
                                Property property = (Property) properties.getProperty().remove(row);
                                // The property has just been taken out of the list by index;
                                // removeProperty then fires the removal event, so listeners
                                // redraw.
                                properties.removeProperty(property);
                                fireTableRowsDeleted(row, row);
                            }
                            else {
                                //modify an existing property
                                Property property = (Property)properties.getProperty().get(row);
                                property.setName(property_name);
                                properties.changeProperty(property);
                                fireTableRowsUpdated(row, row);
                            }

                        }
                        else if (col == 1) { // property value is being updated
                            if (value instanceof Color) {
                                // new property value inserted using the colour editor
                                Color color = (Color) value;
                                // Example: Color(255, 0, 0) is stored as "-65536", because getRGB
                                // includes the opaque alpha bits; getValueAt reads it back as the
                                // same red.
                                String rgb = String.valueOf(color.getRGB());
                                Property property = (Property) properties.getProperty().get(row);
                                property.setValue(rgb);
                                //this will fire a propertyChanged event and fireTableDataChanged
                                properties.changeProperty(property);
                                // and to have the change in the view immediately
                                fireTableCellUpdated(row, col);
                            }
                            else {
                                // new property value inserted using the string editor
                                Property property = (Property) properties.getProperty().get(row);
                                // Any value that is not a Color, such as edited text, is stored in
                                // its string form.
                                property.setValue( value.toString() );
                                //this will fire a propertyChanged event and fireTableDataChanged
                                properties.changeProperty(property);
                                fireTableCellUpdated(row, col);
                            }
                        }
                    }
                    else if (row == properties.getProperty().size() ) {
                        //adding a new property
                        String property_name = (String) value;
                        // A blank name on the entry row is ignored, so no nameless property is
                        // created. A new property starts with an empty value.
                        if (!property_name.trim().equals("")) {
                            //create new property
                            String property_value = new String("");
                            Property property = MorphMLHandler.getMorphMLHandler().newProperty(property_name, property_value);
                            //this event will fire fireTableDataChanged.
                            properties.addProperty(property);
                            //this is to refesh the view immediately
                            fireTableRowsInserted(row, row);
                        }
                    }
                }

                /**
                 * Names are editable on every row, including the entry row. Values are editable
                 * only on existing rows, so a value cannot be typed before its name.
                 */
                public boolean isCellEditable(int row, int col) {
                    //allow editing of property name (col 0) and of property value (col 1)
                    if( (properties !=null) && (properties.getProperty()!=null)){
                        if (col == 0) return true;
                        else if (row<properties.getProperty().size()) return true;
                        else return false;
                    }
                    else{
                        if (col == 0) return true;
                        else return false;
                    }
                }

                /**
                 * Moves the listener from the old Properties to the new one, so only the shown
                 * object triggers redraws, then redraws the whole table. Passing null detaches the
                 * table.
                 */
                public void setProperties(Properties properties) {
                    if (this.properties!=null) {
                        this.properties.removePropertiesListener(properties_listener);
                    }
                    this.properties = properties;
                    if (this.properties!=null) {
                        this.properties.addPropertiesListener(properties_listener);
                    }

                    fireTableDataChanged();
                }

                public void initPropertiesListener(){
                    // Every event redraws the whole table rather than single rows, because rows
                    // shift when properties are added or removed.
                    properties_listener = new Properties.PropertiesListener() {

                        public void propertyAdded(Properties.PropertiesEvent event) {
                            fireTableDataChanged();
                        }

                        public void propertyRemoved(Properties.PropertiesEvent event) {
                            fireTableDataChanged();
                        }

                        public void propertyChanged(Properties.PropertiesEvent event) {
                            fireTableDataChanged();
                        }
                    };
                }



            }
}
