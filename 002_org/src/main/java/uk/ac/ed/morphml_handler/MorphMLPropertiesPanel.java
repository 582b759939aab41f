package uk.ac.ed.morphml_handler;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * MorphMLPropertiesPanel is a Swing JPanel containing several other panels to
 * allow the editing of different properties of MorphML entities. No entity is
 * set per default, the use of setMorplMLEntity(MorphMLEntity) is necessary to
 * activate the appropriate editor panel.
 */
public class MorphMLPropertiesPanel extends JPanel {
	/**
	 * The ID used for the panel that will handle empty properties.
	 */
	final static String BLANK_PANEL = "Blank";

	/**
	 * The ID used for the editor panel for MorphologyList entities.
	 */
	final static String MORPHOLOGY_LIST_PANEL = "MorphologyList";

	/**
	 * The ID used for the editor panel for MorphologyData entities.
	 */
	final static String MORPHOLOGY_DATA_PANEL = "MorphologyData";

	/**
	 * The ID used for the editor panel for Morphology entities.
	 */
	final static String MORPHOLOGY_PANEL = "Morphology";

	/**
	 * The ID used for the editor panel for Cell entities.
	 */
	final static String CELL_PANEL = "Cell";

	/**
	 * The ID used for the editor panel for Feature entities.
	 */
	final static String FEATURE_PANEL = "Feature";

	/**
	 * Keeps the reference to the entity which properties are currently being
	 * edited.
	 */
	protected MorphMLEntity entity;

	/**
	 * The scroll pane used to hold the property editor panels.
	 */
	protected JScrollPane scroll_pane;

	/**
	 * The panel used to hold the property editor panels.
	 */
	protected JPanel cards;

	/**
	 * The default panel, displayed when no entities are set.
	 */
	protected JPanel blank_panel;

	/**
	 * Panel used for properties of the MorphologyList entity.
	 */
	protected JPanel morphology_list_panel;

	/**
	 * Panel used for properties of the MorphologyData entity.
	 */
	protected JPanel morphology_data_panel;

	/**
	 * Text field used to hold the contributed_by of the MorphologyData entity.
	 */
	protected JTextField morphology_data_contributed_by;

	/**
	 * Text field used to hold the contributed_date of the MorphologyData
	 * entity. Currently this property doesn't have a specific widget for its
	 * type.
	 */
	protected JTextField morphology_data_contributed_date;

	/**
	 * Text field used to hold the raw_data_file of the MorphologyData entity.
	 */
	protected JTextField morphology_data_neurolucida_file;

	/**
	 * Combo box used to hold the warp_algorithm of the MorphologyData entity.
	 */
	protected JComboBox morphology_data_algorithm_type;

	/**
	 * Button used to warp the data of the MorphologyData entity.
	 */
	protected JButton morphology_data_warp_button;

	/**
	 * Text field used to hold the warped data file of the MorphologyData
	 * entity. Currently this property doesn't have a specific widget for its
	 * type.
	 */
	protected JTextField morphology_data_morphml_file;

	/**
	 * The table used to hold the affine warp data of the MorphologyData entity.
	 */
	protected AffineWarpDataTable warp_points_table;

	/**
	 * Panel used for properties of the Morphology entity.
	 */
	protected JPanel morphology_panel;

	/**
	 * The table used to hold the properties of the Morphology entity.
	 */
	protected PropertiesTable morphology_properties_table;

	/**
	 * Panel used for properties of the Cell entity.
	 */
	protected JPanel cell_panel;

	/**
	 * The table used to hold the properties of the Cell entity.
	 */
	protected PropertiesTable cell_properties_table;

	/**
	 * Panel used for properties of the Feature entity.
	 */
	protected JPanel feature_panel;

	/**
	 * The table used to hold the properties of the Feature entity.
	 */
	protected PropertiesTable feature_properties_table;

	/**
	 * Panel constructor.
	 */
	public MorphMLPropertiesPanel() {
		// Order matters: the scroll pane must exist before initCards makes the cards panel its
		// view, and the cards panel must exist before any editor panel is added to it.
		setLayout(new BorderLayout());

		initScrollPane();
		initCards();
		// The blank panel is added first because a CardLayout shows its first card until show() is
		// called, so an empty editor is displayed by default.
		initBlankPanel();
		initMorphologyListPanel();
		initMorphologyDataPanel();
		initMorphologyPanel();
		initCellPanel();
		initFeaturePanel();
	}

	/**
	 * Sets the <code>MorphMLEntity</code> to be edited. Dispatches processing
	 * of the editor's setup to the appropriate method.
	 */
	public void setMorplMLEntity(MorphMLEntity entity) {
		// The field is updated even for null or unsupported entities, which then show the blank
		// panel.
		this.entity = entity;

		if (entity == null) {
			clear();
		}
		else if (entity instanceof MorphologyList) {
			// The cast selects the protected overload at compile time; without it this call would
			// recurse into this method.
			setMorplMLEntity((MorphologyList) entity);
		}
		else if (entity instanceof MorphologyData) {
			setMorplMLEntity((MorphologyData) entity);
		}
		else if (entity instanceof Morphology) {
			setMorplMLEntity((Morphology) entity);
		}
		else if (entity instanceof Cell) {
			setMorplMLEntity((Cell) entity);
		}
		else if (entity instanceof Feature) {
			setMorplMLEntity((Feature) entity);
		}
		else {
			clear();
		}
	}

	/**
	 * Initializes the scroll pane that holds the editor panels.
	 */
	protected void initScrollPane() {
		scroll_pane = new JScrollPane();
		add(scroll_pane, BorderLayout.CENTER);
	}

	/**
	 * Initializes the card layout that holds the editor panels.
	 */
	protected void initCards() {
		cards = new JPanel();
		cards.setLayout(new CardLayout());
		scroll_pane.setViewportView(cards);
	}

	/**
	 * Initializes the blank panel, which is displayed when no entities are
	 * set.
	 */
	protected void initBlankPanel() {
		blank_panel = new JPanel();
		blank_panel.setBorder(BorderFactory.createEtchedBorder());
		cards.add(blank_panel, BLANK_PANEL);
	}

	/**
	 * Clears the editor panels. Uses the blank panel to display an empty set
	 * of properties.
	 */
	protected void clear() {
		// This relies on initCards having given the cards panel a CardLayout.
		CardLayout card_layout = (CardLayout) cards.getLayout();
		card_layout.show(cards, BLANK_PANEL);
	}

	/**
	 * Initializes the editor panel for MorphologyList entities.
	 */
	protected void initMorphologyListPanel() {
		morphology_list_panel = new JPanel();
		morphology_list_panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				"Morphology List"));
		cards.add(morphology_list_panel, MORPHOLOGY_LIST_PANEL);
	}

	/**
	 * Sets the properties for the MorphologyList entity to be edited. Use the
	 * MorphologyList panel to display its properties.
	 */
	protected void setMorplMLEntity(MorphologyList morphology_list) {
		CardLayout card_layout = (CardLayout) cards.getLayout();
		card_layout.show(cards, MORPHOLOGY_LIST_PANEL);
	}

	/**
	 * Initializes the editor panel for MorphologyData entities.
	 */
	protected void initMorphologyDataPanel() {
		morphology_data_panel = new JPanel();
		morphology_data_panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
				"Morphology Data"));
		cards.add(morphology_data_panel, MORPHOLOGY_DATA_PANEL);
		morphology_data_panel.setLayout(new GridBagLayout());
		// The same constraints object is reused for every widget, so any field not set again
		// carries over from the previous one. For example, weightx is set to 1.0 for the warp
		// table and then reset to 0.0 for the next label.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(3, 3, 3, 3);
		c.ipadx = 2;
		c.ipady = 2;

		// Labels sit in column 0 and fields span columns 1 and 2. Trailing alignment keeps the
		// label text next to its field.
		JLabel contributed_by_label = new JLabel("Contributed By:", SwingConstants.TRAILING);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		morphology_data_panel.add(contributed_by_label, c);
		morphology_data_contributed_by = new JTextField(10);
		// This links the label to the field for mnemonics and assistive technology.
		contributed_by_label.setLabelFor(morphology_data_contributed_by);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		morphology_data_panel.add(morphology_data_contributed_by, c);

		JLabel contributed_date_label = new JLabel("Contributed Date:", SwingConstants.TRAILING);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		morphology_data_panel.add(contributed_date_label, c);
		morphology_data_contributed_date = new JTextField(10);
		contributed_date_label.setLabelFor(morphology_data_contributed_date);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 2;
		c.gridheight = 1;
		morphology_data_panel.add(morphology_data_contributed_date, c);

		JLabel raw_file_label = new JLabel("Raw Data File:", SwingConstants.TRAILING);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		morphology_data_panel.add(raw_file_label, c);
		morphology_data_neurolucida_file = new JTextField(10);
		raw_file_label.setLabelFor(morphology_data_neurolucida_file);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		morphology_data_panel.add(morphology_data_neurolucida_file, c);

		JLabel warped_algorithm_label = new JLabel("Warped Algorithm:", SwingConstants.TRAILING);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		morphology_data_panel.add(warped_algorithm_label, c);
		morphology_data_algorithm_type = new JComboBox<>();
		morphology_data_algorithm_type.addItem("affline");
		// On this row the combo box takes only column 1, leaving column 2 for the Warp button.
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		morphology_data_panel.add(morphology_data_algorithm_type, c);
		// The warp data table is only shown for the affine algorithm
		morphology_data_algorithm_type.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if ("affline".equals(e.getItem())) {
					warp_points_table.setVisible(true);
				}
				else {
					warp_points_table.setVisible(false);
				}
			}
		});

		morphology_data_warp_button = new JButton("Warp");
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		morphology_data_panel.add(morphology_data_warp_button, c);

		JLabel warped_points_label = new JLabel("Affine Warp Data:", SwingConstants.TRAILING);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		morphology_data_panel.add(warped_points_label, c);
		warp_points_table = new AffineWarpDataTable();
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 2;
		c.gridheight = 1;
		// Only the warp table gets horizontal weight, so it takes the extra width of this panel.
		c.weightx = 1.0;
		morphology_data_panel.add(warp_points_table, c);

		JLabel warped_file_label = new JLabel("Warped Data File:", SwingConstants.TRAILING);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 0.0;
		morphology_data_panel.add(warped_file_label, c);
		morphology_data_morphml_file = new JTextField(10);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 2;
		c.gridheight = 1;
		morphology_data_panel.add(morphology_data_morphml_file, c);

	}

	/**
	 * Sets the properties for the MorphologyData entity to be edited. Use the
	 * MorphologyData panel to display its properties.
	 */
	protected void setMorplMLEntity(MorphologyData morphology_data) {
		morphology_data_contributed_by.setText(morphology_data.getContributedBy());
		// A null date clears the field.
		if (morphology_data.getContributedDate() != null) {
			morphology_data_contributed_date.setText(morphology_data.getContributedDate().getTime().toString());
		}
		else {
			morphology_data_contributed_date.setText("");
		}
		morphology_data_neurolucida_file.setText(morphology_data.getRawDataFile());
		// Changing the selection fires the item listener above, which shows or hides the warp
		// points table.
		morphology_data_algorithm_type.setSelectedItem(morphology_data.getWarpAlgorithmType());
		if (morphology_data != null && morphology_data.canWarp()) {
			morphology_data_warp_button.setEnabled(true);
		}
		else {
			morphology_data_warp_button.setEnabled(false);
		}
		morphology_data_morphml_file.setText(morphology_data.getWarpedDataFile());

		// Warp data is only bound for the "affline" algorithm; any other type leaves the table as
		// it was.
		if ("affline".equals(morphology_data.getWarpAlgorithmType())) {
			// Missing warp data is created once and stored on the entity, so the table edits the
			// entity's own object.
			if (morphology_data.getWarpData() == null) {
				AffineWarpDataStructure warp_data = MorphMLHandler.getMorphMLHandler().newAffineWarpData();
				morphology_data.setWarpData(warp_data);
			}
			warp_points_table.setAffineWarpData((AffineWarpDataStructure) morphology_data.getWarpData());
			warp_points_table.setVisible(true);
		}

		CardLayout card_layout = (CardLayout) cards.getLayout();
		card_layout.show(cards, MORPHOLOGY_DATA_PANEL);
	}

	/**
	 * Initializes the editor panel for Morphology entities.
	 */
	protected void initMorphologyPanel() {
		morphology_panel = new JPanel();
		morphology_panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Morphology"));
		cards.add(morphology_panel, MORPHOLOGY_PANEL);
		morphology_panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(3, 3, 3, 3);
		c.ipadx = 2;
		c.ipady = 2;

		JLabel properties_label = new JLabel("Properties:", SwingConstants.TRAILING);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		morphology_panel.add(properties_label, c);
		morphology_properties_table = new PropertiesTable();
		properties_label.setLabelFor(morphology_properties_table);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 1.0;
		// A vertical weight of 1.0 lets the properties table take the extra height of the panel.
		c.weighty = 1.0;
		morphology_panel.add(morphology_properties_table, c);
	}

	/**
	 * Sets the properties for the Morphology entity to be edited. Use the
	 * Morphology panel to display its properties.
	 */
	protected void setMorplMLEntity(final Morphology morphology) {
		// The cast throws ClassCastException if the entity holds properties of another type.
		if (morphology.getProperties() != null) {
			morphology_properties_table.setProperties((Properties) morphology.getProperties());
		}
		else {
			// With no properties yet, a new empty set is attached at once, and the listener
			// attaches it again on the first property added.
			final Properties new_properties = MorphMLHandler.getMorphMLHandler()
					.newProperties();
			new_properties.addPropertiesListener(new Properties.PropertiesAdapter() {
				public void propertyAdded(Properties.PropertiesEvent event) {
					addProperties();
				}

				public void addProperties() {
					morphology.setProperties(new_properties);
					// After the first addition the listener removes itself, so later additions do
					// not call setProperties again.
					new_properties.removePropertiesListener(this);
				}
			});
			morphology.setProperties(new_properties);
			morphology_properties_table.setProperties(new_properties);
		}
		((CardLayout) cards.getLayout()).show(cards, MORPHOLOGY_PANEL);
	}

	/**
	 * Initializes the editor panel for Cell entities.
	 */
	protected void initCellPanel() {
		cell_panel = new JPanel();
		cell_panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Cell"));

		cards.add(cell_panel, CELL_PANEL);
		cell_panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(3, 3, 3, 3);
		c.ipadx = 2;
		c.ipady = 2;

		JLabel properties_label = new JLabel("Properties:", SwingConstants.TRAILING);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		cell_panel.add(properties_label, c);
		cell_properties_table = new PropertiesTable();
		properties_label.setLabelFor(cell_properties_table);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 1.0;
		// A vertical weight of 1.0 lets the properties table take the extra height of the panel.
		c.weighty = 1.0;
		cell_panel.add(cell_properties_table, c);

	}

	/**
	 * Sets the properties for the Cell entity to be edited. Use the Cell panel
	 * to display its properties.
	 */
	protected void setMorplMLEntity(final Cell cell) {
		if (cell.getProperties() != null) {
			cell_properties_table.setProperties((Properties) cell.getProperties());
		}
		else {
			final Properties new_properties = MorphMLHandler.getMorphMLHandler()
					.newProperties();
			// Unlike the Morphology editor, this listener stays registered, so every added
			// property calls setProperties again.
			new_properties.addPropertiesListener(new Properties.PropertiesAdapter() {
				public void propertyAdded(Properties.PropertiesEvent event) {
					addProperties();
				}

				public void addProperties() {
					cell.setProperties(new_properties);
				}
			});
			cell.setProperties(new_properties);
			cell_properties_table.setProperties(new_properties);
		}
		((CardLayout) cards.getLayout()).show(cards, CELL_PANEL);
	}

	/**
	 * Initializes the editor panel for Feature entities.
	 */
	protected void initFeaturePanel() {
		feature_panel = new JPanel();
		feature_panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Feature"));
		cards.add(feature_panel, FEATURE_PANEL);
		feature_panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(3, 3, 3, 3);
		c.ipadx = 2;
		c.ipady = 2;

		JLabel properties_label = new JLabel("Properties:", SwingConstants.TRAILING);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		feature_panel.add(properties_label, c);
		feature_properties_table = new PropertiesTable();
		properties_label.setLabelFor(feature_properties_table);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.weightx = 1.0;
		// A vertical weight of 1.0 lets the properties table take the extra height of the panel.
		c.weighty = 1.0;
		feature_panel.add(feature_properties_table, c);

	}

	/**
	 * Sets the properties for the Feature entity to be edited. Use the Feature
	 * panel to display its properties.
	 */
	protected void setMorplMLEntity(final Feature feature) {
		if (feature.getProperties() != null) {
			feature_properties_table.setProperties((Properties) feature.getProperties());
		}
		else {
			final Properties new_properties = MorphMLHandler.getMorphMLHandler()
					.newProperties();
			// This listener also stays registered, so every added property calls setProperties
			// again.
			new_properties.addPropertiesListener(new Properties.PropertiesAdapter() {
				public void propertyAdded(Properties.PropertiesEvent event) {
					addProperties();
				}

				public void addProperties() {
					feature.setProperties(new_properties);
				}
			});
			feature.setProperties(new_properties);
			feature_properties_table.setProperties(new_properties);
		}
		((CardLayout) cards.getLayout()).show(cards, FEATURE_PANEL);
	}

}
