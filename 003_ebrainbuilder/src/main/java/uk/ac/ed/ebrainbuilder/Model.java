/*
 * Holds the shared state for every view and controller: the open Project and the one selected
 * object. A change of selection is broadcast to selection listeners. The inner Project is bound to
 * its Model, so it reads the model's selection and MorphML handler. It keeps the current
 * MorphologyList registered with that handler, opens and saves files through MorphMLHandler, and
 * stores one transform per morphology, announced to project listeners.
 */
package uk.ac.ed.ebrainbuilder;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.vecmath.Matrix4d;

import uk.ac.ed.morphml_handler.DatabaseHandler;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.Morphology;
import uk.ac.ed.morphml_handler.MorphologyData;
import uk.ac.ed.morphml_handler.MorphologyList;
import uk.ac.ed.morphml_handler.accustage.AccustageHandler;
import uk.ac.ed.morphml_handler.neurolucida.NeurolucidaHandler;

public class Model
{
	protected Project project;
	protected Object selected_object;

	protected ArrayList selection_listeners;
	protected ArrayList origin_listeners;

	protected MorphMLHandler morphml_handler;
	protected ProjectHandler project_handler;
	
	public Model()
	{
		// The handler must be set before the Project is built, because the Project constructor
		// calls newProject, which uses morphml_handler.
		morphml_handler = MorphMLHandler.getMorphMLHandler();
		project_handler = new ProjectHandler();

		this.project = new Project();
		selection_listeners = new ArrayList();
	}

	public Project getProject()
	{
		return project;
	}

	public MorphMLHandler getMorphMLHandler()
	{
		return morphml_handler;
	}

	/**
	 * The test is by reference, so an equal but distinct object still counts as a change and fires
	 * an event. Setting the same object again does nothing.
	 */
	public void setSelectedObject( Object newObject )
	{
		if( selected_object != newObject )
		{
			Object oldObject = selected_object;
			selected_object = newObject;

			fireSelectedObjectChanged( selected_object, oldObject );
		}
	}

	/**
	 * The argument must not be null, because equals is called on it; a null current selection just
	 * gives false.
	 */
	public boolean isSelected( Object object )
	{
		return object.equals( selected_object );
	}

	public Object getSelectedObject()
	{
		return selected_object;
	}

	public void addSelectionListener( SelectionListener selectionListener )
	{
		selection_listeners.add( selectionListener );
	}

	public void removeSelectionListener( SelectionListener selectionListener )
	{
		selection_listeners.remove( selectionListener );
	}

	protected void fireSelectedObjectChanged( Object newObject, Object oldObject )
	{
		SelectionEvent selectionEvent = new SelectionEvent( this, newObject, oldObject );

		// The listeners are copied to an array first, so a listener that adds or removes listeners
		// during dispatch does not upset this loop.
		Object listeners[] = selection_listeners.toArray();
		for( int i = 0; i < listeners.length; i++ )
		{
			((SelectionListener) listeners[i]).selectedObjectChanged( selectionEvent );
		}
	}

	/**
	 * Subclass this to override only the callback you need.
	 */
	static public class SelectionAdapter implements SelectionListener
	{
		public void selectedObjectChanged( SelectionEvent adapter ) {}
	}
	
	static public interface SelectionListener
	{
		void selectedObjectChanged( SelectionEvent selectionEvent );
	}

	static public class SelectionEvent extends EventObject
	{
		private Object selected_object;
		private Object deselected_object;

		public SelectionEvent( Object source, Object selected, Object deselected )
		{
			super( source );

			selected_object = selected;
			deselected_object = deselected;
		}

		public Object getSelectedObject()
		{
			return selected_object;
		}

		public Object getDeselectedObject()
		{
			return deselected_object;
		}
	}

	/**
	 * Non-static, so each Project shares its Model's selected_object and morphml_handler.
	 */
	public class Project
	{
		protected HashMap morphology_transforms;
		protected MorphologyList morphology_list;
		protected ArrayList project_listeners;

		public Project()
		{
			morphology_transforms = new HashMap();
			project_listeners = new ArrayList();

			// A fresh Project always starts with an empty list named "New Project" that is already
			// registered.
			newProject();
		}

		/**
		 * Publishes the selected data entry to the morphology database. The user name and
		 * password are asked for, and the user is told the result, with its reasons when it
		 * failed.
		 */
		public void upload()
		{
			// Returns quietly unless the selected object is a data entry.
			if( !( selected_object instanceof MorphologyData ) )
			{
				return;
			}

			JTextField username = new JTextField();
			JPasswordField password = new JPasswordField();
			Object[] fields = { "User name:", username, "Password:", password };
			// Closing or cancelling the dialog stops the upload.
			if( JOptionPane.showConfirmDialog( null, fields, "Publish", JOptionPane.OK_CANCEL_OPTION ) != JOptionPane.OK_OPTION )
			{
				return;
			}

			DatabaseHandler.UploadResult result = upload( username.getText(), new String( password.getPassword() ) );
			if( result.isSucceed() )
			{
				JOptionPane.showMessageDialog( null, "Published " + selected_object + " to the morphology database.", "Publish", JOptionPane.INFORMATION_MESSAGE );
			}
			else
			{
				StringBuffer reasons = new StringBuffer( "Publishing " + selected_object + " failed." );
				// Error messages are listed before response messages, one per line, after the
				// headline.
				ArrayList messages = new ArrayList( result.getErrorMessages() );
				messages.addAll( result.getResponseMessages() );
				for( int i = 0; i < messages.size(); i++ )
				{
					reasons.append( "\n" ).append( messages.get( i ) );
				}
				JOptionPane.showMessageDialog( null, reasons.toString(), "Publish", JOptionPane.ERROR_MESSAGE );
			}
		}

		/**
		 * Uploads the selected data entry with the given user name and password.
		 */
		public DatabaseHandler.UploadResult upload( String username, String password )
		{
			// Needs the selection to be a MorphologyData, or the cast throws; the dialog version
			// checks this first.
			return ((MorphologyData) selected_object).saveData( username, password );
		}

		public void newProject()
		{
			MorphologyList morphology_list = morphml_handler.newMorphologyList();
			morphology_list.setName( "New Project" );
			morphology_list.show();

			setMorphologyList( morphology_list );
		}

		public void openProject( File f )
		{
			// Files without the project extension are ignored, and the current list stays.
			if( ProjectHandler.isProjectFile( f ) )
			{
				MorphologyList morphology_list = MorphMLHandler.openMorphologyListURI( f.toURI() );
				morphology_list.show();

				setMorphologyList( morphology_list );
			}
		}

		public void openMorphologyList( MorphologyList morphology_list )
		{
			URI uri = morphology_list.getURI();

			if( uri != null )
			{
				MorphMLHandler.openMorphologyListURI( uri );
			}
		}

		public void saveProject( File f )
		{
			URI uri = f.toURI();
			getMorphologyList().setURI( uri );

			String name = uri.toString();
			// Derives the list name from the file name. For example, file:/data/cortex.epr becomes
			// cortex.epr after the last slash, then cortex after the last dot. A leading dot, as
			// in .epr, is kept, because index 0 fails the test.
			if( name.lastIndexOf( '/' ) > 0 )
			{
				name = name.substring( name.lastIndexOf( '/' ) + 1 );
			}
			if( name.lastIndexOf( '.' ) > 0 )
			{
				name = name.substring( 0, name.lastIndexOf( '.' ) );
			}
			getMorphologyList().setName( name );

			saveMorphologyList( getMorphologyList() );
		}

		public void saveMorphologyList( MorphologyList morphology_list )
		{
			// Each level is written only if it has a URI, while its children are still visited. A
			// list with no URI can therefore still save data entries that have one.
			if( morphology_list.getURI() != null )
			{
				MorphMLHandler.saveMorphologyList( morphology_list );
			}

			MorphologyData[] morphology_data_list = (MorphologyData[]) morphology_list.getMorphologyData().toArray( new MorphologyData[0] );

			for( int i = 0; i < morphology_data_list.length; i++ )
			{
				saveMorphologyData( morphology_data_list[i] );
			}
		}

		public void saveMorphologyData( MorphologyData morphology_data )
		{
			if( morphology_data.getURI() != null )
			{
				MorphMLHandler.saveMorphologyData( morphology_data );
			}

			// The raw and warped morphologies are optional; a missing one is skipped.
			Morphology raw_morphology = morphology_data.getRawMorphology();
			if( raw_morphology != null )
			{
				saveMorphology( raw_morphology );
			}

			Morphology warped_morphology = morphology_data.getWarpedMorphology();
			if( warped_morphology != null )
			{
				saveMorphology( warped_morphology );
			}
		}
	
		public void saveMorphology( Morphology morphology )
		{
			if( morphology.getURI() != null )
			{
				MorphMLHandler.saveMorphology( morphology );
			}
		}

		// opens a file and creates a new morphologydata
		public void openFile( File file )
		{
			// Builds a new data entry around the file's morphology and adds it to the current
			// list. It throws if no list is open, for example after closeProject.
			URI uri = file.toURI();

			Morphology morphology = MorphMLHandler.openMorphologyURI( uri );
			morphology.show();

			MorphologyData morphology_data = morphml_handler.newMorphologyData();
			morphology_data.setContributedBy( "nix" );
			morphology_data.setContributedDate( Calendar.getInstance() );
			morphology_data.setRawDataFile( uri );
			morphology_data.setRawMorphology( morphology );
			morphology_data.setWarpAlgorithmType( "affline" );

			// The type checks run in order, so a file matching more than one type gets the first
			// name that matches.
			if( NeurolucidaHandler.isNeurolucidaFile( file ) )
			{
				morphology_data.setDataAcquisitionSystem( "Neurolucida" );
			}
			else if( AccustageHandler.isAccustageFile( file ) )
			{
				morphology_data.setDataAcquisitionSystem( "Accustage" );
			}
			else if( MorphMLHandler.isMorphmlFile( file ) )
			{
				morphology_data.setDataAcquisitionSystem( "UNKNOWN" );
			}
			else
			{
				// The entry is still validated and added; only the acquisition system stays unset.
				System.out.println( "E-Brain Builder Error: File type not supported" );
			}
			morphology_data.show();
			morphology_data.validate();

			morphology_list.addMorphologyData( morphology_data );
		}

		public void closeProject()
		{
			setMorphologyList( null );
		}

		public MorphologyList getMorphologyList()
		{
			return morphology_list;
		}

		public void setMorphologyList( MorphologyList morphologyList )
		{
			// delete old morphology list
			if( morphology_list != null )
			{
				// The old list is taken off the handler before the new one is added, so at most
				// one project list stays registered. Passing null only removes the old list.
				morphml_handler.removeMorphologyList( morphology_list );
			}

			morphology_list = morphologyList;

			// set the new one
			if( morphology_list != null )
			{
				morphml_handler.addMorphologyList( morphology_list );
			}
		}

		/**
		 * Returns null for a morphology that was never transformed. Lookup uses the morphology's
		 * equals and hashCode.
		 */
		public Matrix4d getTransform( Morphology morphology )
		{
			return (Matrix4d) morphology_transforms.get( morphology );
		}

		public void transformMorphology( Morphology morphology, Matrix4d transform )
		{
			// A new transform replaces any earlier one for the same morphology before listeners
			// hear of it.
			morphology_transforms.put( morphology, transform );

			fireMorphologyTransformed( morphology, transform );
		}

		public void addProjectListener( ProjectListener projectListener )
		{
			project_listeners.add( projectListener );
		}

		public void removeProjectListener( ProjectListener projectListener )
		{
			project_listeners.remove( projectListener );
		}

		protected void fireMorphologyTransformed( Morphology morphology, Matrix4d transform )
		{
			ProjectEvent projectEvent = new ProjectEvent( this, morphology, transform );

			Object listeners[] = project_listeners.toArray();
			for( int i = 0; i < listeners.length; i++ )
			{
				((ProjectListener) listeners[i]).morphologyTransformed( projectEvent );
			}
		}
	}

	static public class ProjectAdapter implements ProjectListener
	{
		public void morphologyTransformed( ProjectEvent adapter ) {}
	}
	
	static public interface ProjectListener
	{
		void morphologyTransformed( ProjectEvent selectionEvent );
	}

	/**
	 * Carries a morphology and its new transform; the two-argument constructor leaves the matrix
	 * null.
	 */
	static public class ProjectEvent extends EventObject
	{
		private Morphology morphology;
		private Matrix4d matrix;

		public ProjectEvent( Object source, Morphology morphology )
		{
			super( source );

			this.morphology = morphology;
		}

		public ProjectEvent( Object source, Morphology morphology, Matrix4d matrix )
		{
			super( source );

			this.morphology = morphology;
			this.matrix = matrix;
		}

		public Morphology getMorphology()
		{
			return morphology;
		}
		public Matrix4d getMatrix()
		{
			return matrix;
		}
	}
}
