/*
 * A fixed-size settings window whose General, Apperance and Export tabs edit the fields of a
 * shared Model. initComponentsValues copies values from the model into the widgets. It runs at
 * construction and again each time the model fires openPropertiesEditor. Values go back into the
 * model only when setModel is called. The Ok and Cancel buttons have no behaviour of their own; a
 * caller attaches handlers with addOkButtonListener and addCancelButtonListener. The two colour
 * fields are ColorEditor buttons whose background holds the confirmed colour.
 */
package us.nj.nwk.overlapping_analysis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class PropertiesEditorView extends JFrame {

	private Model    model;
	/**
	 * Package-private and created in iniAdditionalComponents, not initComponents, so it is null
	 * until that step of the constructor has run.
	 */
	JButton          cancel_button;
	JButton          ok_button;
	private JPanel apperance_tab;
	private JRadioButton auto_grid;
	private ButtonGroup buttonGroup1;
	/**
	 * Declared as JButton but, once constructed, holds a ColorEditor; initComponentsValues casts
	 * it and setModel reads its background as the chosen colour.
	 */
	private JButton empty_color;
	private JLabel empty_color_label;
	private JPanel export_tab;
	private JPanel general_tab;
	private JPanel grid_startpoint_panel;
	private JTextField grid_startpoint_x;
	private JTextField grid_startpoint_y;
	private JTextField grid_startpoint_z;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JRadioButton manual_grid;
	/**
	 * Same as empty_color: a ColorEditor after construction, read through its background.
	 */
	private JButton overlap_color;
	private JLabel overlap_color_label;
	private JPanel pane_holder;
	private JRadioButton plain_radio;
	private JTextField ratio_empty;
	private JTextField ratio_overlap;
	private JPanel ratio_panel;
	private JLabel ratio_panel_empty;
	private JLabel ratio_panel_ol;
	private ButtonGroup rendering_button_group;
	private JLabel rendering_label;
	private JCheckBox show_empty_bins;
	private JCheckBox show_cells;
	private JLabel show_empty_bins_label;
	private JPanel slice_by_panel;
	private JPanel statistic_panel;
	private JRadioButton slice_by_x;
	private JRadioButton density;
	private JRadioButton bincount;
	private JRadioButton slice_by_y;
	private JRadioButton slice_by_z;
	private ButtonGroup slyce_by_button_group;
	private ButtonGroup statistic_button_group;
	private JTabbedPane tabbed_pane;
	private JRadioButton transparency_radio;
	private JTextField treshold_empty;
	private JTextField treshold_overlap;
	private JPanel treshold_panel;
	private JLabel treshold_panel_empty1;
	private JLabel treshold_panel_ol1;
	private JPanel voxel_size_panel;
	private JTextField voxel_size_x;
	private JTextField voxel_size_y;
	private JTextField voxel_size_z;
	private JLabel x_label;
	private JLabel y_label;
	private JLabel z_label;

	/**
	 * The three init calls must keep this order: initComponents builds the widgets,
	 * iniAdditionalComponents swaps the colour fields for ColorEditor instances and adds
	 * Ok/Cancel, and initComponentsValues casts those fields to ColorEditor, which would throw
	 * ClassCastException on the plain placeholders.
	 */
	public PropertiesEditorView(final Model model){
		this.model = model;
		Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(350,500);
		// On a 1920x1080 screen the top-left corner lands at (480, 270).
		setLocation(screen_size.width / 4,screen_size.height / 4);
		initComponents();
		iniAdditionalComponents();
		initComponentsValues();
		// Only openPropertiesEditor reacts; ordinary model changes are ignored, so the widgets are
		// refreshed from the model only when the editor is opened.
		model.addModelListener( new Model.ModelListener(){
			public void modelChanged(Model.ModelEvent event){};
			public void openPropertiesEditor(Model.ModelEvent event){
				// show is the deprecated form of setVisible(true); the reload that follows
				// discards edits left from an earlier opening that never went through setModel.
				show();
				initComponentsValues();
			};
		});
	}

	/**
	 * Button that shows its colour as both background and a 10-pixel line border and, when
	 * clicked, opens a modal colour-chooser dialog built once in the constructor.
	 */
	static class ColorEditor extends JButton{
		JColorChooser     color_chooser;
		Vector            ok_action_listeners;
		Vector            cancel_action_listeners;
		JDialog           dialog;

		Border            border;
		private final PropertiesEditorView properties_editor;

		@SuppressWarnings("unchecked")
		public ColorEditor(PropertiesEditorView properties_editor,Color def_color){
			this.properties_editor = properties_editor;
			setBorder(BorderFactory.createLineBorder(def_color, 10));
			setBackground(def_color);
			ok_action_listeners = new Vector();
			cancel_action_listeners = new Vector();
			color_chooser = new JColorChooser();
			addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					// The dialog is modal, so this call blocks until Ok or Cancel hides it.
					dialog.setVisible(true);
				}
			});
			ActionListener ok_action_listener = new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					okColorChoosing();
				}
			};
			ActionListener cancel_action_listener = new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					cancelColorChoosing();
				}
			};
			// The one chooser component is reused by this dialog, so the last selection is still
			// shown on the next opening.
			dialog = JColorChooser.createDialog(null,"Pick a Color",true,color_chooser,ok_action_listener,cancel_action_listener);
		}
		/**
		 * Only hides the dialog; the chooser keeps the colour that was picked, so getColor may
		 * then differ from the button background.
		 */
		public void cancelColorChoosing(){
			dialog.setVisible(false);
		}
		public void okColorChoosing(){
			dialog.setVisible(false);
			// Copies the confirmed choice into the background and border, which is what setModel
			// reads.
			setColor(color_chooser.getColor());
		}
		public JDialog getDialog(){
			return dialog;
		}
		/**
		 * Keeps chooser, background and border in step; initComponentsValues uses it to load the
		 * model's colours.
		 */
		public void setColor(Color colour){
			color_chooser.setColor(colour);
			setBackground(colour);
			setBorder(BorderFactory.createLineBorder(colour, 10));
		}
		public Color getColor(){
			return color_chooser.getColor();
		}
	}

	/**
	 * Handlers added here decide whether to call setModel and hide the frame. They can be added
	 * only after construction, because the buttons are created in iniAdditionalComponents.
	 */
	public void addOkButtonListener(ActionListener listener){
		ok_button.addActionListener(listener);
	}
	public void addCancelButtonListener(ActionListener listener){
		cancel_button.addActionListener(listener);
	}
	/**
	 * Copies the widgets into the model. parseInt and parseDouble throw NumberFormatException on
	 * empty or non-numeric text; every number is parsed before the first field is assigned, so
	 * the model then keeps all its values.
	 */
	public void setModel(){
		int size_x = Integer.parseInt(voxel_size_x.getText());
		int size_y = Integer.parseInt(voxel_size_y.getText());
		int size_z = Integer.parseInt(voxel_size_z.getText());
		int empty = Integer.parseInt(treshold_empty.getText());
		int overlap = Integer.parseInt(treshold_overlap.getText());
		int overlap_ratio = Integer.parseInt(ratio_overlap.getText());
		int empty_ratio = Integer.parseInt(ratio_empty.getText());
		// Stays null under Auto, and then the population's minimum is left untouched.
		double[] grid_start = null;
		if (manual_grid.isSelected())
			grid_start = new double[]{Double.parseDouble(grid_startpoint_x.getText()),
					Double.parseDouble(grid_startpoint_y.getText()),
					Double.parseDouble(grid_startpoint_z.getText())};
		model.voxel_size_x = size_x;
		model.voxel_size_y = size_y;
		model.voxel_size_z = size_z;
		model.empty_treshold = empty;
		model.overlap_treshold = overlap;
		model.overlap_ratio = overlap_ratio;
		model.overlap_empty_ratio = empty_ratio;
		// rendering: 1 = transparency, 0 = plain
		if (transparency_radio.isSelected())
			model.setRendering(1);
		// If neither radio is selected, the model keeps its previous rendering; the same holds for
		// grid mode, slice axis and statistic below.
		if (plain_radio.isSelected())
			model.setRendering(0);
		// Background rather than ColorEditor.getColor, so a colour that was picked and then
		// cancelled does not reach the model.
		model.overlap_color = overlap_color.getBackground();
		model.empty_color = empty_color.getBackground();
		model.show_empty_bins = show_empty_bins.isSelected();
		model.show_cells = show_cells.isSelected();
		if (auto_grid.isSelected())
			model.auto_grid = true;
		if (manual_grid.isSelected()){
			model.auto_grid = false;
			// Example: manual fields 1.5, 0 and -2 give setMinimumXYZ({1.5, 0.0, -2.0}).
			model.getPopulation().setMinimumXYZ(grid_start);
		}
		// slice axis: 0 = X, 1 = Y, 2 = Z
		if (slice_by_x.isSelected())
			model.setSliceby(0);
		if (slice_by_y.isSelected())
			model.setSliceby(1);
		if (slice_by_z.isSelected())
			model.setSliceby(2);
		// statistic: 1 = density, 0 = bin count
		if (density.isSelected())
			model.setTypeOfStatistic(1);
		if (bincount.isSelected())
			model.setTypeOfStatistic(0);
	}
	/**
	 * Places Ok/Cancel at y=370, below the 340-pixel-high tabbed pane. It replaces the placeholder
	 * colour buttons from initComponents with ColorEditor instances seeded from the model's
	 * colours, at the same bounds.
	 */
	private void iniAdditionalComponents(){
		ok_button = new JButton();
		cancel_button = new JButton();
		ok_button.setText("Ok");
		pane_holder.add(ok_button);
		ok_button.setBounds(170, 370, 80, 30);
		cancel_button.setText("Cancel");
		pane_holder.add(cancel_button);
		cancel_button.setBounds(260, 370, 80, 30);;
		// Reassigning the field is what later makes the cast in initComponentsValues valid.
		overlap_color = new ColorEditor(this,model.overlap_color);
		apperance_tab.add(overlap_color);
		overlap_color.setBounds(120, 70, 33, 20);
		empty_color = new ColorEditor(this,model.empty_color);
		apperance_tab.add(empty_color);
		empty_color.setBounds(120, 150, 33, 20);
	}
	private void initComponentsValues(){
		// When the population has no minimum yet, the three start-point fields keep whatever text
		// they already held.
		if (model.getPopulation().getMinimumXYZ() != null){
			grid_startpoint_x.setText(Double.toString(model.getPopulation().getMinimumXYZ()[0]));
			grid_startpoint_y.setText(Double.toString(model.getPopulation().getMinimumXYZ()[1]));
			grid_startpoint_z.setText(Double.toString(model.getPopulation().getMinimumXYZ()[2]));
		}
		if (model.auto_grid){
			auto_grid.setSelected(true);
			// disable and enable are the deprecated forms of setEnabled(false) and
			// setEnabled(true); under Auto the manual start point is greyed out, matching
			// auto_gridActionPerformed.
			grid_startpoint_x.disable();
			grid_startpoint_y.disable();
			grid_startpoint_z.disable();
		}
		else{
			manual_grid.setSelected(true);
			grid_startpoint_x.enable();
			grid_startpoint_y.enable();
			grid_startpoint_z.enable();
		}
		voxel_size_x.setText(Integer.toString(model.voxel_size_x));
		voxel_size_y.setText(Integer.toString(model.voxel_size_y));
		voxel_size_z.setText(Integer.toString(model.voxel_size_z));
		treshold_empty.setText(Integer.toString(model.empty_treshold));
		treshold_overlap.setText(Integer.toString(model.overlap_treshold));
		ratio_overlap.setText(Integer.toString(model.overlap_ratio));
		ratio_empty.setText(Integer.toString(model.overlap_empty_ratio));
		// Only rendering values 1 and 0 select a radio button.
		if (model.getRendering() == 1)
			transparency_radio.setSelected(true);
		else
			transparency_radio.setSelected(false);
		if (model.getRendering() == 0)
			plain_radio.setSelected(true);
		else
			plain_radio.setSelected(false);
		((ColorEditor)overlap_color).setColor(model.overlap_color);
		((ColorEditor)empty_color).setColor(model.empty_color);
		show_cells.setSelected(model.show_cells);
		show_empty_bins.setSelected(model.show_empty_bins);
		// A slice value outside 0 to 2, or a statistic value outside 0 to 1, leaves the previous
		// selection in place.
		switch (model.getSliceby()){
		case 0:
			slice_by_x.setSelected(true);
			break;
		case 1:
			slice_by_y.setSelected(true);
			break;
		case 2:
			slice_by_z.setSelected(true);
			break;
		}
		switch (model.getTypeOfStatistic()){
		case 0:
			bincount.setSelected(true);
			break;
		case 1:
			density.setSelected(true);
			break;
		}
	}
	/**
	 * Builds every widget with absolute positioning. The content pane, pane_holder, the tabs and
	 * the grid start panel use null layouts with setBounds. The voxel, threshold, ratio, slice and
	 * statistic panels use GridLayout.
	 */
	private void initComponents() {

		rendering_button_group = new ButtonGroup();
		slyce_by_button_group = new ButtonGroup();
		statistic_button_group = new ButtonGroup();
		buttonGroup1 = new ButtonGroup();
		pane_holder = new JPanel();
		tabbed_pane = new JTabbedPane();
		general_tab = new JPanel();
		voxel_size_panel = new JPanel();
		x_label = new JLabel();
		voxel_size_x = new JTextField();
		y_label = new JLabel();
		voxel_size_y = new JTextField();
		z_label = new JLabel();
		voxel_size_z = new JTextField();
		treshold_panel = new JPanel();
		treshold_panel_ol1 = new JLabel();
		treshold_overlap = new JTextField();
		treshold_panel_empty1 = new JLabel();
		treshold_empty = new JTextField();
		ratio_panel = new JPanel();
		ratio_panel_ol = new JLabel();
		ratio_overlap = new JTextField();
		ratio_panel_empty = new JLabel();
		ratio_empty = new JTextField();
		grid_startpoint_panel = new JPanel();
		jLabel1 = new JLabel();
		grid_startpoint_x = new JTextField();
		jLabel2 = new JLabel();
		grid_startpoint_y = new JTextField();
		jLabel3 = new JLabel();
		grid_startpoint_z = new JTextField();
		auto_grid = new JRadioButton();
		manual_grid = new JRadioButton();
		apperance_tab = new JPanel();
		rendering_label = new JLabel();
		overlap_color_label = new JLabel();
		show_empty_bins_label = new JLabel();
		empty_color_label = new JLabel();
		plain_radio = new JRadioButton();
		transparency_radio = new JRadioButton();
		show_empty_bins = new JCheckBox();
		show_cells = new JCheckBox();
		// Plain placeholders: they are positioned below but never added to a tab, and
		// iniAdditionalComponents replaces them.
		empty_color = new JButton();
		overlap_color = new JButton();
		export_tab = new JPanel();
		slice_by_panel = new JPanel();
		statistic_panel = new JPanel();
		slice_by_x = new JRadioButton();
		slice_by_y = new JRadioButton();
		slice_by_z = new JRadioButton();
		density = new JRadioButton();
		bincount = new JRadioButton();

		getContentPane().setLayout(null);

		// Closing disposes the frame without ending the program; the openPropertiesEditor listener
		// can show it again.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setMaximizedBounds(new Rectangle(450, 450, 350, 500));
		setResizable(false);
		pane_holder.setLayout(null);

		pane_holder.setMaximumSize(new Dimension(350, 400));
		pane_holder.setMinimumSize(new Dimension(350, 400));
		general_tab.setLayout(null);

		voxel_size_panel.setLayout(new GridLayout(3, 2, 0, 20));

		voxel_size_panel.setBorder(new TitledBorder("Voxel size"));
		x_label.setText("X:");
		voxel_size_panel.add(x_label);

		voxel_size_x.setPreferredSize(new Dimension(62, 10));
		voxel_size_panel.add(voxel_size_x);

		y_label.setText("Y:");
		voxel_size_panel.add(y_label);

		voxel_size_panel.add(voxel_size_y);

		z_label.setText("Z:");
		voxel_size_panel.add(z_label);

		voxel_size_panel.add(voxel_size_z);

		general_tab.add(voxel_size_panel);
		voxel_size_panel.setBounds(0, 0, 160, 140);

		// Three rows for two label/field pairs leave an empty third row, so the row spacing
		// matches the voxel panel.
		treshold_panel.setLayout(new GridLayout(3, 2, 0, 25));

		treshold_panel.setBorder(new TitledBorder("Treshold"));
		treshold_panel_ol1.setText("Overlap:");
		treshold_panel.add(treshold_panel_ol1);

		treshold_panel.add(treshold_overlap);

		treshold_panel_empty1.setText("Empty:");
		treshold_panel.add(treshold_panel_empty1);

		treshold_panel.add(treshold_empty);

		general_tab.add(treshold_panel);
		treshold_panel.setBounds(0, 150, 160, 150);

		ratio_panel.setLayout(new GridLayout(3, 2, 0, 25));

		ratio_panel.setBorder(new TitledBorder("Ratio"));
		ratio_panel_ol.setText("Overlap:");
		ratio_panel.add(ratio_panel_ol);

		ratio_panel.add(ratio_overlap);

		ratio_panel_empty.setText("Empty:");
		ratio_panel.add(ratio_panel_empty);

		ratio_panel.add(ratio_empty);

		general_tab.add(ratio_panel);
		ratio_panel.setBounds(170, 0, 160, 140);

		grid_startpoint_panel.setLayout(null);

		grid_startpoint_panel.setBorder(new TitledBorder("Grid StartPoint"));
		jLabel1.setText("X:");
		grid_startpoint_panel.add(jLabel1);
		jLabel1.setBounds(10, 60, 69, 27);

		grid_startpoint_panel.add(grid_startpoint_x);
		grid_startpoint_x.setBounds(70, 60, 69, 20);

		jLabel2.setText("Y:");
		grid_startpoint_panel.add(jLabel2);
		jLabel2.setBounds(10, 90, 69, 27);

		grid_startpoint_panel.add(grid_startpoint_y);
		grid_startpoint_y.setBounds(70, 90, 69, 20);

		jLabel3.setText("Z:");
		grid_startpoint_panel.add(jLabel3);
		jLabel3.setBounds(10, 120, 69, 27);

		grid_startpoint_panel.add(grid_startpoint_z);
		grid_startpoint_z.setBounds(70, 120, 69, 20);

		auto_grid.setText("Auto");
		// Grouping makes Auto and Manual exclusive; initComponentsValues always selects one of
		// them, and setModel tests each to choose the grid mode.
		buttonGroup1.add(auto_grid);
		auto_grid.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				auto_gridActionPerformed(evt);
			}
		});

		grid_startpoint_panel.add(auto_grid);
		auto_grid.setBounds(10, 20, 50, 23);

		manual_grid.setText("Manual");
		buttonGroup1.add(manual_grid);
		manual_grid.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				manual_gridActionPerformed(evt);
			}
		});

		grid_startpoint_panel.add(manual_grid);
		manual_grid.setBounds(80, 20, 60, 23);

		general_tab.add(grid_startpoint_panel);
		grid_startpoint_panel.setBounds(170, 150, 150, 150);

		tabbed_pane.addTab("General", general_tab);

		apperance_tab.setLayout(null);

		rendering_label.setText("Rendering:");
		apperance_tab.add(rendering_label);
		rendering_label.setBounds(40, 30, 70, 15);

		overlap_color_label.setText("Overlap Color:");
		apperance_tab.add(overlap_color_label);
		overlap_color_label.setBounds(40, 70, 80, 15);

		empty_color_label.setText("Empty Color:");
		apperance_tab.add(empty_color_label);
		empty_color_label.setBounds(40, 150, 80, 15);

		plain_radio.setText("plain");
		rendering_button_group.add(plain_radio);
		apperance_tab.add(plain_radio);
		plain_radio.setBounds(120, 30, 47, 23);

		transparency_radio.setText("transparency");
		rendering_button_group.add(transparency_radio);
		apperance_tab.add(transparency_radio);
		transparency_radio.setBounds(190, 30, 91, 23);

		show_empty_bins.setText("Show empty bins");
		apperance_tab.add(show_empty_bins);
		show_empty_bins.setBounds(30, 110, 120, 23);

		show_cells.setText("Show cells");
		apperance_tab.add(show_cells);
		show_cells.setBounds(30, 180, 120, 23);

		empty_color.setBounds(120, 150, 33, 20);

		overlap_color.setBounds(120, 70, 33, 20);

		tabbed_pane.addTab("Apperance", apperance_tab);

		export_tab.setLayout(null);

		slice_by_panel.setLayout(new GridLayout(3,1));
		statistic_panel.setLayout(new GridLayout(2,1));
		slice_by_panel.setBorder(new TitledBorder("Slice by:"));
		statistic_panel.setBorder(new TitledBorder("Statistic Type:"));
		slice_by_x.setText(" X axis");
		slyce_by_button_group.add(slice_by_x);
		slice_by_panel.add(slice_by_x);
		slice_by_y.setText("Y axis");
		slyce_by_button_group.add(slice_by_y);
		slice_by_panel.add(slice_by_y);
		slice_by_z.setText(" Z axis");
		slyce_by_button_group.add(slice_by_z);
		slice_by_panel.add(slice_by_z);

		density.setText("Density Statistic");

		bincount.setText("Bincont Statistic");

		statistic_button_group.add(density);
		statistic_button_group.add(bincount);
		// bincount is added first, so it appears above density.
		statistic_panel.add(bincount);
		statistic_panel.add(density);

		export_tab.add(slice_by_panel);
		export_tab.add(statistic_panel);
		slice_by_panel.setBounds(20, 20, 100, 180);  
		statistic_panel.setBounds(140, 20, 150, 180); 

		tabbed_pane.addTab("Export", export_tab);


		pane_holder.add(tabbed_pane);
		// The 340-pixel height leaves room for the Ok and Cancel buttons at y=370.
		tabbed_pane.setBounds(0, 0, 350, 340);  

		getContentPane().add(pane_holder);
		pane_holder.setBounds(0, 0, 400, 400);  

	}

	/**
	 * Lets the start point be typed as soon as Manual is clicked, before setModel runs; the
	 * repaint calls redraw the fields in their new state.
	 */
	private void manual_gridActionPerformed(ActionEvent evt) {
		grid_startpoint_x.enable();
		grid_startpoint_y.enable();
		grid_startpoint_z.enable();
		grid_startpoint_x.repaint();
		grid_startpoint_y.repaint();
		grid_startpoint_z.repaint();
	} 

	/**
	 * Greys out the start point immediately when Auto is clicked; the typed values stay but are
	 * not parsed by setModel.
	 */
	private void auto_gridActionPerformed(ActionEvent evt) {
		grid_startpoint_x.disable();
		grid_startpoint_y.disable();
		grid_startpoint_z.disable();
		grid_startpoint_x.repaint();
		grid_startpoint_y.repaint();
		grid_startpoint_z.repaint();
	}

}
