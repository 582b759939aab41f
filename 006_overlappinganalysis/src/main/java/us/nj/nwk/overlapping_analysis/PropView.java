package us.nj.nwk.overlapping_analysis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Panel showing the selected cell population's properties as a two-column name/value table. Values
 * are read from the population each time a cell is painted.
 */
public class PropView extends JPanel {

	
	// ---------------------------
	// fields
	// ---------------------------
	
	// the table to display model properties in
	private JTable jtable;
	private JTextField treshold_field;
	
	// editors
	StringEditor string_editor;
	ColorEditor color_editor;
	BooleanEditor boolean_editor;
	
	// scroll panes
	private JScrollPane scrollpane;
	
	// table model
	OverlapPropertiesTableModel table_model;
	
	// scroll pane holding the properties table
	private JScrollPane properties_scrollpane;
	
	// model
	private Model model;
	
	
	// ---------------------------
	// methods
	// ---------------------------

	public PropView(Model mod) {
		
		// fields
		this.model = mod;
				
		// init
		initEditors();
		// Must follow initEditors, because initTable hands the three editors to the table's cell
		// editor and would otherwise pass nulls.
		initTable();
		
		// add listener
		model.addModelListener(new Model.ModelListener() {
			public void modelChanged(Model.ModelEvent event) {
				// The table model keeps no copies of the values, so a repaint is enough to show
				// changed values.
				jtable.repaint();
			}
			public void openPropertiesEditor(Model.ModelEvent event) {}
		});
	}
	
	// create the editors for the table
	private void initEditors() {
		string_editor = new StringEditor(this);
		color_editor = new ColorEditor(this);
		boolean_editor = new BooleanEditor(this);
	}
	

	// this class provides an editor for a cell
	// in the property table that can edit colors
	static class ColorEditor extends JButton {
		
		// fields
		JColorChooser color_chooser;
		Vector ok_action_listeners;
		Vector cancel_action_listeners;
		JDialog dialog;
		
		private final PropView prop_view;
		
		public ColorEditor(PropView prop_view) {

			this.prop_view = prop_view;
			this.setBorder(BorderFactory.createLoweredBevelBorder());
			
			this.ok_action_listeners = new Vector();
			this.cancel_action_listeners = new Vector();
			
			// create a color chooser
			this.color_chooser = new JColorChooser();
			
			ActionListener ok_action_listener = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					dialog.setVisible(false);
					fireOKActionEvent(evt);
				}
			};
			ActionListener cancel_action_listener = new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					dialog.setVisible(false);
					fireCancelActionEvent(evt);
				}
			};
			// Modal dialog: showing it blocks until OK or Cancel is pressed. Both handlers hide it
			// before notifying listeners.
			dialog = JColorChooser.createDialog(null, "Pick a Color", true, color_chooser, ok_action_listener, cancel_action_listener);
			
		}
		
		public JDialog getDialog() {
			return this.dialog;
		}
		
		public void setColor(Color colour) {
			this.color_chooser.setColor(colour);
		}
		public Color getColor() {
			return color_chooser.getColor();
		}
		
		public void addOKButtonActionListener(ActionListener listener) {
			this.ok_action_listeners.add(listener);
		}
		public void removeOKButtonActionListener(ActionListener listener) {
			this.ok_action_listeners.remove(listener);
		}
		public void addCancelButtonActionListener(ActionListener listener) {
			this.cancel_action_listeners.add(listener);
		}
		public void removeCancelButtonActionListener(ActionListener listener) {
			this.cancel_action_listeners.remove(listener);
		}
		
		// fire a OKAction event
		final void fireOKActionEvent(ActionEvent event) {
			// Listeners are copied to an array first, so a listener can add or remove listeners
			// during dispatch without disturbing the loop.
			Object[] listeners = this.ok_action_listeners.toArray();
			for (int i = 0; i < listeners.length; i++) {
				ActionListener listener = (ActionListener)listeners[i];
				listener.actionPerformed(event);
			}
		}
		// fire a CancelAction event
		final void fireCancelActionEvent(ActionEvent event) {
			Object[] listeners = this.cancel_action_listeners.toArray();
			for (int i = 0; i < listeners.length; i++) {
				ActionListener listener = (ActionListener)listeners[i];
				listener.actionPerformed(event);
			}
		}
	}
	
	// this class provides an editor for a cell
	// in the property table that can edit boolean
	static class BooleanEditor extends JCheckBox {
		
		private Vector update_action_listeners;
		private Boolean object;
		
		private final PropView prop_view;
		
		public BooleanEditor(PropView prop_view) {
			this.prop_view = prop_view;
			
			setBorder(BorderFactory.createLoweredBevelBorder());
			update_action_listeners = new Vector();
			
			this.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					fireUpdateActionEvent(evt);
				}
			});
		}
		
		/**
		 * act must not be null, since setSelected takes a primitive boolean.
		 */
		public void setActive(Boolean act) {
			this.setSelected(act);
			this.object = act;
		}
		/**
		 * Returns the value last passed to setActive, not the checkbox state after a click. The
		 * table editor reads isSelected instead.
		 */
		public Boolean getActive() {
			return this.object;
		}
	    
		// methods that deal with update listeners
		public void addUpdateActionListener(ActionListener listener) {
			update_action_listeners.add(listener);
		}
		public void removeUpdateActionListener(ActionListener listener) {
			update_action_listeners.remove(listener);
		}
		
		// fire an update event
		final void fireUpdateActionEvent(ActionEvent event) {
			Object[] listeners = update_action_listeners.toArray();
			for (int i = 0; i < listeners.length; i++) {
				ActionListener listener = (ActionListener)listeners[i];
				listener.actionPerformed(event);
			}
		}
	}
	
	// this cell editor takes a input string and stores it to the
	// corresponding property
	static class StringEditor extends JTextField {

		private Vector update_action_listeners;
		private String property_name;

		private final PropView prop_view;

		public StringEditor(PropView prop_view) {

			this.prop_view = prop_view;
			this.setBorder(BorderFactory.createLoweredBevelBorder());
			this.update_action_listeners = new Vector();

			// Enter is rebound to the "check" action, so update listeners fire only when Enter is
			// pressed, not on each keystroke.
			this.getInputMap().put(
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
			this.getActionMap().put("check", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {

					fireUpdateActionEvent(e);
				}
			});
		}

		public void setPropertyName(String property_name) {
			this.property_name = property_name;
		}

		public String getPropertyName() {
			return this.property_name;
		}

		// methods that deal with update listeners
		public void addUpdateActionListener(ActionListener listener) {
			this.update_action_listeners.add(listener);
		}

		public void removeUpdateActionListener(ActionListener listener) {
			this.update_action_listeners.remove(listener);
		}

		// fire a update event
		final void fireUpdateActionEvent(ActionEvent event) {
			Object[] listeners = update_action_listeners.toArray();
			for (int i = 0; i < listeners.length; i++) {
				ActionListener listener = (ActionListener) listeners[i];
				listener.actionPerformed(event);
			}
		}
	}
	
	// this subclass implements the editing of cells
	// in the property table
	static class OverlapPropertiesTableEditor extends AbstractCellEditor implements TableCellEditor {
		
		// the editor's value
		Object current_object;
		private ColorEditor color_editor;
		private StringEditor string_editor;
		private BooleanEditor boolean_editor;
		
		private final PropView prop_view;
		
		// the constructor takes the string, color and boolean editors
		// defined in this file
		public OverlapPropertiesTableEditor(PropView prop_view, StringEditor string_editor, ColorEditor color_editor, BooleanEditor boolean_editor) {
			
			this.prop_view = prop_view;
			
			initStringEditor(string_editor);
			initColorEditor(color_editor);
			initBooleanEditor(boolean_editor);
			
		}
		
		// yield value
		public Object getCellEditorValue() {
			return this.current_object;
		}
		
		// return the editor component matching the edited property
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			
			// The editor is picked by the property name in column 0 of the row. These strings must
			// match the names returned by the table model's getValueAt.
			if (table.getModel().getValueAt(row, 0).equals("color") && value instanceof Color) {
				// take the color value, set the editor's background to it and
				// display the editor itself 
				this.current_object = value;
				// Empty text leaves the button showing only the colour as its background.
				this.color_editor.setText("");
				this.color_editor.setBackground((Color)this.current_object);
				return this.color_editor;
			}
			else if (table.getModel().getValueAt(row, 0).equals("active") && value instanceof Boolean) {
				this.current_object = value;
				this.boolean_editor.setActive((Boolean)this.current_object);
				return this.boolean_editor;
			}
			else {
				this.current_object = value;
				// Every other property, including the threshold, is edited as text, so the value
				// committed later is a String.
				this.string_editor.setText(this.current_object.toString());
				this.string_editor.setPropertyName(table.getModel().getValueAt(row, 0).toString());
				return this.string_editor;
			}
			
		}
		
		
		// take the typed text when editing is stopped by the table
		public boolean stopCellEditing() {
			if (this.string_editor.getParent() != null) {
				this.current_object = this.string_editor.getText();
			}
			return super.stopCellEditing();
		}
		
		// init editors
		private void initStringEditor(final StringEditor string_editor) {
			
			this.string_editor = string_editor;
			string_editor.addUpdateActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// The text is stored unconverted; setValueAt parses it for the threshold row.
					current_object = string_editor.getText();
					stopCellEditing();
				}
			});
		}
		private void initBooleanEditor(final BooleanEditor boolean_editor) {
			
			this.boolean_editor = boolean_editor;
			boolean_editor.addUpdateActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// Reads the checkbox state after the click rather than getActive, which still
					// holds the value shown when editing began.
					current_object = boolean_editor.isSelected();
					stopCellEditing();
				}
			});
		}
		private void initColorEditor(final ColorEditor color_editor) {
			
			this.color_editor = color_editor;
			
			// add listener that opens the color chooser dialog as soon as he user clicks
			// the ColorEditor button
			color_editor.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Preloads the chooser with the cell's current colour before the modal dialog
					// opens.
					color_editor.setColor((Color)current_object);
					color_editor.getDialog().setVisible(true);
				}
			});
			
			// add listener to react on the user's "OK" input in the color chooser dialog 
			color_editor.addOKButtonActionListener(new ActionListener() {
				// stopCellEditing makes the table read getCellEditorValue and pass the new colour
				// to setValueAt.
				public void actionPerformed(ActionEvent evt) {
					// store new color value
					current_object = color_editor.getColor();
					
					// inform the table about the end of the cell editing
					// so that our cell editor component does not get displayed anytime soon
					stopCellEditing();
					
				}
			});
			
			// add listerner to react on user's "Cancel" input in the color chooser dialog
			color_editor.addCancelButtonActionListener(new ActionListener() {
				// cancelCellEditing leaves the population unchanged and drops the picked colour.
				public void actionPerformed(ActionEvent evt) {
					// we simply inform the table that no more cell editor is necessary for this cell
					// at this time
					cancelCellEditing();
				}
			});
		}
	}
	
	// the OverlapPropertiesTableRenderer renders the cells in the 
	// properties table
	class OverlapPropertiesTableRenderer implements TableCellRenderer {
		
		Border unselectedBorder = null;
		Border selectedBorder = BorderFactory.createLoweredBevelBorder();
		
		public OverlapPropertiesTableRenderer() {}

		public Component getTableCellRendererComponent(JTable table,
				Object object, boolean isSelected, boolean hasFocus, int row,
				int column) {

			Component label = new JLabel();

			// set the components enabled state and check for cell editability
			if (table.isEnabled()) {
				// Labels in non-editable cells, i.e. the name column, are drawn disabled.
				if (table.getModel().isCellEditable(row, column)) {
					label.setEnabled(true);
				} else {
					label.setEnabled(false);
				}
			} else {
				label.setEnabled(false);
			}

			// set values
			if (isSelected) {
				((JLabel) label).setBorder(this.selectedBorder);
			} else {
				((JLabel) label).setBorder(this.unselectedBorder);
			}

			// A null value shows as an empty cell with an explanatory tooltip.
			if (object != null) {
				if (object instanceof Color) {

					// yields the color to display
					Color newColor = (Color) object;

					// 1st make sure the cell displays the passed color
					((JLabel) label).setOpaque(true);
					label.setBackground(newColor);
					// 2nd show to tooltip so that he cell gets more intuitive
					((JLabel) label).setToolTipText("RGB value: "
							+ newColor.getRed() + ", " + newColor.getGreen()
							+ ", " + newColor.getBlue());
				} else if (object instanceof Boolean) {
					// Booleans are drawn with a fresh checkbox instead of the label prepared
					// above.
					label = new JCheckBox();
					((JCheckBox) label).setSelected((Boolean) object);

				} else {
					((JLabel) label).setText(object.toString());
					((JLabel) label).setToolTipText(object.toString());
				}
			} else {
				((JLabel) label).setText("");
				((JLabel) label).setToolTipText("no value set");
			}
			return label;
		}
	}
	
	// the model for the table in the properties view
	static class OverlapPropertiesTableModel extends AbstractTableModel {
		
		// data
		private int count;
		protected Model.CellPopulation object;
		
		private final PropView prop_view;
		
		// constructor
		OverlapPropertiesTableModel(PropView prop_view) {
			
			this.prop_view = prop_view;
			
			// init data
			this.count = 0;
		}

		// returns the column title according to the column index
		public String getColumnName(int col) {
			if (col == 0) return "Name";
			else if (col == 1) return "Value";
			return "";
		}
		
		// returns the column cont
		public int getColumnCount() {
			return 2;
		}
		
		// returns the row count
		public int getRowCount() {
			// Fixed at four rows: name, colour, threshold, active, in the order listed in
			// getValueAt column 0.
			return 4;
		}
		
	    /**
	     * test for cell editability
	     */
		public boolean isCellEditable(int row, int col) {

			// Only the value column can be edited.
			if (col==1){return true;}
				
				
			return false;	
	    }
		
		// This method returns a dummy, "Untiteld" for name, if no other
		// data is set. 
		public Object getValueAt(int row, int col) {
			// Returned for any cell outside the four rows and two columns. It is also returned for
			// every value cell while no population is selected, since the lookup then throws
			// NullPointerException, which is caught below.
			String ret="null";
			
			if (col == 0) {
				
				// Names
				if (row == 0) return "name";
				else if (row == 1) return "color";
				else if (row == 2) return "treshold";
				else if (row == 3) return "active";
			}
			
			if(col==1){
				
				
				System.err.println("pop track "+object);
				
				try{
					
				// name
				if (row == 0) {
					// A population without a name shows as "Untiteld".
					if(object.getName()!=null){return(object.getName());}else{return("Untiteld");}
				}
				// color
				else if (row == 1){
					return(object.getColor());
				}
				// treshold
				else if (row == 2){
					
					return(object.getTreshold());
				}
				
				else if (row == 3){
					
					return(object.isActive());
				}
				
				
				else{return(ret);}
				
				
				
				}catch(NullPointerException ne){return(ret);}
				
				
				
			}else{return(ret);}
		
		}
		
		
		/**
		 * Row order matches getValueAt. A value of the wrong type, or a threshold that is not a
		 * number, is ignored through the caught ClassCastException or NumberFormatException.
		 */
		public void setValueAt(Object value, int row, int col) {
			if (col == 1 && object != null) {
				
				try {
					if (row == 0) {
						object.setName((String)value);
					}
					if (row == 1) {
						object.setColor((Color)value);
					}
					if (row == 2) {
						// The threshold arrives as the string editor's text and is parsed here,
						// e.g. "12" becomes 12.
						object.setTreshold(Integer.valueOf((String)value));
					}
					if (row == 3) {
						object.setActive((Boolean)value);
					}
				}catch (ClassCastException cce) {
				}catch (NumberFormatException nfe) {
				}
			}
					
		}

		
		public void setCellPopulation(Model.CellPopulation cp) {
			this.object = cp;
			// Tells the table that all cells may have changed, so it re-reads every value for the
			// new population.
			this.fireTableDataChanged();
		}
		
		
		// returns object
		public Model.CellPopulation getObject() {
			return this.object;
		}
						
	}
	
	// --------------------------------------------
	// display the table	
	// --------------------------------------------	
	private void initTable() {
	
		table_model = new OverlapPropertiesTableModel(this);
		this.jtable = new JTable();
		
		this.jtable.setModel(table_model);
		
		
		// set color renderer and editor
		this.jtable.setDefaultRenderer(object_class = (object_class == null ? class_for_name("java.lang.Object") : object_class), new OverlapPropertiesTableRenderer());
		this.jtable.setDefaultEditor(object_class = (object_class == null ? class_for_name("java.lang.Object") : object_class), new OverlapPropertiesTableEditor(this, string_editor, color_editor, boolean_editor));
		
		// allow only the selection of one single row
		this.jtable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// add a ScrollPane for the properties
		properties_scrollpane = new JScrollPane(this.jtable);
		properties_scrollpane.setPreferredSize(new Dimension(200, 100));
		properties_scrollpane.setViewportView(this.jtable);
		
		// arrange components in layout
		this.add(properties_scrollpane, BorderLayout.CENTER);
		
		// Selecting a cell population elsewhere in the model is what fills this table. The
		// population container must exist when the view is built.
		model.getPopulation().addPopulationListener(new Model.PopulationListener() {
			public void populationAdded(Model.PopulationEvent evt) {}
			public void populationRemoved(Model.PopulationEvent evt) {}
			public void cellPopulationSelected(Model.PopulationEvent evt) {
				table_model.setCellPopulation(evt.getCellPopulation());
			}
			public void cellPopulationChanged(Model.PopulationEvent evt){}
		});
		
		
	}
	
	/**
	 * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
	 */
	static Class class_for_name(String class_name) {
		try {
			return Class.forName(class_name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Cache for java.lang.Object's Class, filled on first use in initTable.
	 */
	static Class object_class;
}
