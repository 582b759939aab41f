/*
 * Builds the component that hosts the tree, properties and 3D panels below a toolbar, all built on
 * one shared Model. Each sub-view is stored in a package-visible field so BioBeanController can
 * attach its controllers to them.
 */
package uk.ac.ed.ebrainbuilder;

import java.awt.BorderLayout;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.openide.windows.CloneableTopComponent;

import uk.ac.ed.morphml_handler.neurolucida.NeurolucidaHandler;

public class BioBeanView extends CloneableTopComponent
{
	JFileChooser project_chooser;
	JFileChooser file_chooser;

	ToolbarView toolbar_view;
	TreeView tree_view;
	PropertiesView properties_view;
	Java3DView java3d_view;

	JSplitPane splitpane;
	JSplitPane leftsplitpane;

	JPanel panel;

	private Model model;

	public BioBeanView( Model model )
	{
		super();

		this.model = model;

		setName( "E-Brain Builder" );
		setLayout( new BorderLayout() );

		// The split panes must be made before the 3D, tree and properties views, because those
		// init methods place each view into a pane.
		initFileChooser();

		initSplitPanes();

		initJava3DView();
		initToolbarView();
		initTreeView();
		initTableView();
	}

	private void initFileChooser()
	{
		// The project chooser lists project files; the general file chooser accepts both
		// Neurolucida files and project files.
		project_chooser = new JFileChooser();
		project_chooser.addChoosableFileFilter( ProjectHandler.getFileFilter() );

		file_chooser = new JFileChooser();
		file_chooser.addChoosableFileFilter( NeurolucidaHandler.getFileFilter() );

		file_chooser.addChoosableFileFilter( ProjectHandler.getFileFilter() );
	}

	private void initSplitPanes()
	{
		splitpane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT );
		// A weight of 0.25 gives the left side a quarter of any extra width, leaving the rest to
		// the 3D view.
		splitpane.setResizeWeight( 0.25 );
		splitpane.resetToPreferredSizes();

		add( splitpane, BorderLayout.CENTER );

		leftsplitpane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
		// A weight of 0.75 gives the tree three quarters of any extra height, with the rest going
		// to the properties panel below it.
		leftsplitpane.setResizeWeight( 0.75 );
		leftsplitpane.resetToPreferredSizes();

		splitpane.setLeftComponent( leftsplitpane );
	}

	private void initToolbarView()
	{
		toolbar_view = new ToolbarView( model );
		// The toolbar sits outside the split panes, along the top edge.
		add( toolbar_view, BorderLayout.NORTH );
	}

	private void initTreeView()
	{	
		tree_view = new TreeView( model );
		leftsplitpane.setTopComponent( tree_view );
	}
	
	private void initTableView()
	{
		properties_view = new PropertiesView( model );
		leftsplitpane.setBottomComponent( properties_view );
	}

	private void initJava3DView()
	{
		java3d_view = new Java3DView( model );
		splitpane.setRightComponent( java3d_view );
	}

}
