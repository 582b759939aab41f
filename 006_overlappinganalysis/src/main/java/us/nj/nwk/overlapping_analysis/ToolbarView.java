/*
 * Builds the top toolbar panel: a Swing toolbar with open, save, properties and export buttons and
 * a text field showing the model's zoom factor, followed by the 3D library's own toolbar. Icons
 * are loaded before the buttons are built so that they can be set on them. The zoom field stays in
 * step with the model through a model listener.
 */
package us.nj.nwk.overlapping_analysis;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import uk.ac.ed.java3d_handler.Java3DHandler;
import uk.ac.ed.java3d_handler.Java3DModel;
import uk.ac.ed.java3d_handler.Java3DToolbar;

public class ToolbarView extends JPanel {
	
	ImageIcon open_icon;
	ImageIcon save_icon;
	
	JToolBar toolbar;
		JButton open_button;
		JButton save_button;
		JButton properties_button;
		JButton export_button;
	/**
	 * Starts as "0.00" and is rewritten with model.getZoomFactor() on every model change event.
	 */
	JTextField zoom_factor;
		
	Java3DToolbar java3d_toolbar_view;
	Java3DHandler java3d_handler;
	
	private Model model;
	private Java3DModel java3d_model;
	
	public ToolbarView(Model model, Java3DModel java3d_model) {
		super();
		this.model = model;
		this.java3d_model = java3d_model;
		setLayout(new FlowLayout(FlowLayout.LEFT));
		initIcons();
		initToolBar();
		initJava3DToolBar();
	}
	
	private void initIcons() {
		open_icon = new ImageIcon(this.getClass().getResource("/us/nj/nwk/overlapping_analysis/icons/open.png"));
		save_icon = new ImageIcon(this.getClass().getResource("/us/nj/nwk/overlapping_analysis/icons/save.png"));
	}
	
	private void initToolBar() {
		toolbar = new JToolBar();
			export_button = new JButton();
			open_button = new JButton();
			save_button = new JButton();
			properties_button = new JButton();
			zoom_factor = new JTextField("0.00");
			zoom_factor.setPreferredSize(new Dimension(62, 10));
		export_button.setText("export");
		open_button.setToolTipText("open");
		open_button.setIcon(open_icon);
		save_button.setIcon(save_icon);
		properties_button.setText("properties");
			toolbar.add(open_button);
			toolbar.add(save_button);
			toolbar.add(properties_button);
			toolbar.add(export_button);
			toolbar.add(zoom_factor);
		add(toolbar);
		// Double.toString writes the value in full, e.g. 1.5 becomes "1.5" rather than the
		// two-decimal form of the initial text.
		model.addModelListener(new Model.ModelListener() {
			public void modelChanged(Model.ModelEvent event) {
				zoom_factor.setText(Double.toString(model.getZoomFactor()));
			}
			public void openPropertiesEditor(Model.ModelEvent event) {
				// do nothing
			}
		});
	}
	
	private void initJava3DToolBar() {
		// Built from the handler of the Java3DModel passed in, which SwingView takes from the 3D
		// view's panel.
		java3d_toolbar_view = new Java3DToolbar(java3d_model.getHandler());
		add(java3d_toolbar_view);
	}


}
