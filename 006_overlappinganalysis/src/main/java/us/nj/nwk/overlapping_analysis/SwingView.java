/*
 * Builds the main application window as an AWT Frame that fills the screen, with a File menu, a
 * toolbar along the top and the 3D view in the centre. The toolbar is built from the 3D view's
 * panel model, so the 3D view must exist before the toolbar is made.
 */
package us.nj.nwk.overlapping_analysis;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;

public class SwingView extends Frame {
	
	MenuBar menuBar;
		Menu file_menu;
			MenuItem open_file_menu_item;
			MenuItem exit_menu_item;
		Menu tools_menu;
			MenuItem move_view_menu_item;
			MenuItem zoom_view_menu_item;
			MenuItem rotate_view_menu_item;
	
	ToolbarView toolbar_view;
	Java3DView java3d_view;
	PropertiesEditorView properties_editor_view;
	
	private Model model;
	
	public SwingView(Model model) {
		this.model = model;
		setTitle("Iso-density Surface Mapper");
		setName("Iso-density Surface Mapper");
		pack();
		setExtendedState(Frame.MAXIMIZED_BOTH); 
		initMenubar();
		// Must run before initToolbarView, which reads java3d_view.panel to get the model the
		// toolbar drives; in the other order java3d_view would still be null there.
		initJava3DView();
		initToolbarView();
		properties_editor_view = new PropertiesEditorView(model);
	}
	
	private void initMenubar() {
		menuBar = new MenuBar();
			file_menu = new Menu();
			file_menu.setLabel("File");
				open_file_menu_item = new MenuItem();
				open_file_menu_item.setLabel("Open File...");
				file_menu.add(open_file_menu_item);
				file_menu.addSeparator();
				exit_menu_item = new MenuItem();
				exit_menu_item.setLabel("Exit");
				file_menu.add(exit_menu_item);
			menuBar.add(file_menu);
		setMenuBar(menuBar);
	}
	
	private void initToolbarView() {
		toolbar_view = new ToolbarView(model, java3d_view.panel.getModel());
		add(toolbar_view, BorderLayout.NORTH);
	}
	
	private void initJava3DView() {
		java3d_view = new Java3DView(model);
		add(java3d_view);
	}
}
