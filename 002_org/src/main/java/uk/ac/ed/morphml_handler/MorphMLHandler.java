package uk.ac.ed.morphml_handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.lorleren.namespace.CellBody;
import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.ObjectFactory;
import org.lorleren.namespace.Point;
import org.lorleren.namespace.Polygon;
import org.lorleren.namespace.Property;
import org.lorleren.namespace.Segment;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import uk.ac.ed.morphml_handler.accustage.AccustageHandler;
import uk.ac.ed.morphml_handler.neurolucida.NeurolucidaHandler;

/**
 * Extends the JAXB ObjectFactory so the create* methods used throughout are inherited. A single
 * shared instance is obtained through getMorphMLHandler.
 */
public class MorphMLHandler extends ObjectFactory
{
	////////////////////////////////////////////////////////////////////////////
	// MorphML file type constants
	
	public static final String xml = "xml";
	public static final String morphml = "mml";

	////////////////////////////////////////////////////////////////////////////
	// Data members
	
	protected static MorphMLHandler handler;
	/**
	 * Each of these handlers is created lazily by its own static getter and then shared.
	 */
	protected static DatabaseHandler database_handler;
	protected static NeurolucidaHandler neurolucida_handler;
	protected static AccustageHandler accustage_handler;
	
	protected static JFileChooser open_file_chooser;
	protected static JFileChooser savefile_chooser;
	
	protected JAXBContext jc;
	
	/**
	 * Holds MorphologyList objects only; they are added and removed through addMorphologyList and
	 * removeMorphologyList.
	 */
	protected ArrayList morphology_lists;
	
	/**
	 * Holds MorphMLHandlerListener objects; each element is cast to that type when an event is
	 * fired.
	 */
	protected ArrayList morphml_handler_listeners;
	
	////////////////////////////////////////////////////////////////////////////
	// file handling

	/**
	 * Determines if the file has the correct extension for a
	 * MorphML document.
	 * @param file the file to check.
	 * @return true if the file name specifies a MorphML file.
	 */
	
	public static boolean isMorphmlFile(File file)
	{
		return isMorphmlFileName(file.getName());
	}
	
	/**
	 * Determines if the file name is for MorphML document.
	 * @param file_name the name of the file to check.
	 * @return true if the file name is for MorphML document.
	 */
	
	public static boolean isMorphmlFileName(String file_name)
	{
		String extension = null;

		//determine if has an extension

		int i = file_name.lastIndexOf('.');
        
		// Requires a dot that is neither the first nor the last character. For example "cell.MML"
		// gives "mml", while ".xml" and "cell." give no extension and are rejected.
		if((i > 0) && (i < file_name.length() - 1)) 
		{
            // The extension is lowercased, so the check ignores case and the xml and morphml
            // constants must stay lowercase.
            extension = file_name.substring(i + 1).toLowerCase();
        }

		//determine if file extension is one of accepted
		
		if((extension != null) && (extension.equals(xml) || extension.equals(morphml)))
		{
			return true;
		}

		return false;
		
	}

	/**
	 * Opens a dialog to allow user to select a file to open  
	 * @return the file selected. Null if dialog canceled.
	 */

	public static File selectFileToOpen()
	{
		int have_file = -1;
		
		// The chooser is created once and reused, so the last directory and the chosen filter
		// carry over between calls.
		if(open_file_chooser == null)
		{
			//initialize the file chooser

			open_file_chooser = new JFileChooser();
			// Offers filters for all three readable formats: Neurolucida, MorphML and Accustage.
			open_file_chooser.addChoosableFileFilter(NeurolucidaHandler.getFileFilter());
			open_file_chooser.addChoosableFileFilter(MorphMLHandler.getFileFilter());
			open_file_chooser.addChoosableFileFilter(AccustageHandler.getFileFilter());
		}
		
		// The loop is entered at least once, because -1 is never APPROVE_OPTION. Only
		// CANCEL_OPTION ends it with null; any other result, such as ERROR_OPTION, reopens the
		// dialog.
		while(have_file != JFileChooser.APPROVE_OPTION)
		{
			have_file = open_file_chooser.showOpenDialog(null);
			
			if(have_file == JFileChooser.CANCEL_OPTION)
			{
				return null;
			}
		}
		
		return open_file_chooser.getSelectedFile();
		
	}
	
	/**
	 * Opens a dialog to allow user to select a file to save  
	 * @return the file selected. Null if dialog canceled.
	 */
	
	public static File selectFileToSave()
	{
		int have_file = -1;
		
		if(savefile_chooser == null)
		{
			//initialize the file chooser

			savefile_chooser = new JFileChooser();
			// Only the MorphML filter is offered, because saving writes MorphML only.
			savefile_chooser.addChoosableFileFilter(MorphMLHandler.getFileFilter());
		}
		
		while(have_file != JFileChooser.APPROVE_OPTION)
		{
			have_file = savefile_chooser.showSaveDialog(null);
			
			if(have_file == JFileChooser.CANCEL_OPTION)
			{
				return null;
			}
		}
		
		// The file is returned exactly as chosen, with no extension added. If it is used as a
		// morphology URI without .xml or .mml, saveMorphology will skip it.
		return savefile_chooser.getSelectedFile();
		
	}
	
	/**
	 * Returns a file filter.
	 * @return a file filter for morphml files.
	 */
	
	public static FileFilter getFileFilter()
	{
		return new MorphMLFileFilter();
	}

	////////////////////////////////////////////////////////////////////////////
	// static methods

	/**
	 * Loads a single morphology from a given file (not from any database).
	 * @param uri the URI of the morphology to open.
	 * @return the Morphology.
	 */

	public static Morphology openMorphologyURI(URI uri)
	{
		try
		{
			// Only "http" and "file" are handled. Any other protocol, such as https or ftp, falls
			// through and the method returns null.
			if(uri.toURL().getProtocol().equals("http"))
			{
			
				//open URI of file and return morphology
				
				InputStream resource_stream = DatabaseHandler.openZippedInputStream(uri.toURL());
				
				Morphology morphology = openMorphologyStream(resource_stream);
				if(morphology == null)
				{
					return null;
				}
				// The URI is recorded on the loaded object so that saveMorphology can later write
				// it back to the same location.
				morphology.setURI(uri);
				morphology.validate();
				
				return morphology;
				
			}
			
			else if(uri.toURL().getProtocol().equals("file"))
			{

				//open a local file and return morphology
				
				File file = new File(uri.getPath()); 

				Morphology morphology = openMorphologyFile(file);
				if(morphology == null)
				{
					return null;
				}
				morphology.setURI(uri);
				morphology.validate();

				return morphology;
				
			}
			
		}
		
		catch (MalformedURLException e)
		{
			System.out.println("MorphMLHandler Error: " + e);
			e.printStackTrace();
		}

		catch (IOException e)
		{
			System.out.println("MorphMLHandler Error: " + e);
			e.printStackTrace();
		} 
		
		return null;
		
	}
	
	/**
	 * Loads a single neurolucidad morphology from a given file (not from any database).
	 * @param uri the URI of the morphology to open.
	 * @return the Morphology or null.
	 */

	public static Morphology openNeurolucidaURI(URI uri)
	{
		try
		{
			if(uri.toURL().getProtocol().equals("http"))
			{
			
				//open URI of file and return morphology
				
				InputStream resource_stream = DatabaseHandler.openZippedInputStream(uri.toURL());
				
				Morphology morphology = openNeurolucidaStream(resource_stream);
				if(morphology == null)
				{
					return null;
				}
				morphology.setURI(uri);
				morphology.validate();
				
				return morphology;
				
			}
			
			else if(uri.toURL().getProtocol().equals("file"))
			{

				//open a local file and return morphology
				
				File file = new File(uri.getPath()); 

				Morphology morphology = openNeurolucidaFile(file);
				if(morphology == null)
				{
					return null;
				}
				morphology.setURI(uri);
				morphology.validate();

				return morphology;
				
			}
			
		}
		
		catch (MalformedURLException e)
		{
			System.out.println("MorphMLHandler Error: " + e);
			e.printStackTrace();
		}

		catch (IOException e)
		{
			System.out.println("MorphMLHandler Error: " + e);
			e.printStackTrace();
		} 
		
		return null;
		
	}
	
	/**
	 * Loads a single accustage morphology from a given file (not from any database).
	 * @param uri the URI of the morphology to open.
	 * @return the Morphology or null.
	 */

	public static Morphology  openAccustageURI(URI uri)
	{
		try
		{
			if(uri.toURL().getProtocol().equals("http"))
			{
			
				//open URI of file and return morphology
				
				InputStream resource_stream = DatabaseHandler.openZippedInputStream(uri.toURL());
				
				Morphology morphology = openAccustageStream(resource_stream);
				if(morphology == null)
				{
					return null;
				}
				morphology.setURI(uri);
				morphology.validate();
				
				return morphology;
				
			}
			
			else if(uri.toURL().getProtocol().equals("file"))
			{

				//open a local file and return morphology
				
				File file = new File(uri.getPath()); 

				Morphology morphology = openAccustageFile(file);
				if(morphology == null)
				{
					return null;
				}
				morphology.setURI(uri);
				morphology.validate();

				return morphology;
				
			}
			
		}
		
		catch (MalformedURLException e)
		{
			System.out.println("MorphMLHandler Error: " + e);
			e.printStackTrace();
		}

		catch (IOException e)
		{
			System.out.println("MorphMLHandler Error: " + e);
			e.printStackTrace();
		} 
		
		return null;
		
	}
	
	/**
	 * Loads a morphology list from a given file (not from any database).
	 * @param uri the URI of the list to open.
	 * @return the MorphologyList.
	 */

	public static MorphologyList openMorphologyListURI(URI uri)
	{
		try
		{
			// Unlike the other http branches, a list is read from the plain URL stream rather than
			// through DatabaseHandler.openZippedInputStream.
			if(uri.toURL().getProtocol().equals("http"))
			{
			
				//open URI of file and return morphology
				MorphologyList morphology_list = openMorphologyListStream(uri.toURL().openStream());
				if(morphology_list == null)
				{
					return null;
				}
				morphology_list.setURI(uri);
				morphology_list.validate();
				
				return morphology_list;
				
			}
			
			else if(uri.toURL().getProtocol().equals("file"))
			{

				//open a local file and return morphology
				
				File file = new File(uri.getPath()); 

				MorphologyList morphology_list = openMorphologyListFile(file);
				if(morphology_list == null)
				{
					return null;
				}
				morphology_list.setURI(uri);
				morphology_list.validate();

				return morphology_list;
				
			}
			
		}
		
		catch (MalformedURLException e)
		{
			System.out.println("MorphMLHandler Error: " + e);
			e.printStackTrace();
		}

		catch (IOException e)
		{
			System.out.println("MorphMLHandler Error: " + e);
			e.printStackTrace();
		} 
		
		return null;
		
	}

	/**
	 * Loads a morphology data from a given file (not from any database).
	 * @param uri the URI of the morphology data.
	 * @return the MorphologyData.
	 */

	public static MorphologyData openMorphologyDateURI(URI uri)
	{
		try
		{
			if(uri.toURL().getProtocol().equals("http"))
			{
			
				//open URI of file and return morphology
				InputStream resource_stream = DatabaseHandler.openZippedInputStream(uri.toURL());
				MorphologyData morphology_data = openMorphologyDataStream(resource_stream);
				if(morphology_data == null)
				{
					return null;
				}
				morphology_data.setURI(uri);
				morphology_data.validate();
				
				return morphology_data;
				
			}
			
			else if(uri.toURL().getProtocol().equals("file"))
			{

				//open a local file and return morphology
				
				File file = new File(uri.getPath()); 

				MorphologyData morphology_data = openMorphologyDataFile(file);
				if(morphology_data == null)
				{
					return null;
				}
				morphology_data.setURI(uri);
				morphology_data.validate();

				return morphology_data;
				
			}
			
		}
		
		catch (MalformedURLException e)
		{
			System.out.println("MorphMLHandler Error: " + e);
			e.printStackTrace();
		}

		catch (IOException e)
		{
			System.out.println("MorphMLHandler Error: " + e);
			e.printStackTrace();
		} 
		
		return null;
		
	}

	/**
	 * Saves a morphology to a file specified by its URI.
	 * Only allowed for local file MorphML.
	 * @param morphology the morphology to save.
	 */
	
	public static void saveMorphology(Morphology morphology)
	{
		URI uri = morphology.getURI();

		// The extension is checked on the whole URI string, so only .xml or .mml targets are
		// written. A morphology whose URI names a Neurolucida or Accustage file is silently not
		// saved.
		if(uri != null && isMorphmlFileName(uri.toString()))
		{
			try
			{
				// A morphology loaded over http is never written back; the method returns without
				// saving or reporting anything.
				if(uri.toURL().getProtocol().equals("http"))
				{
				
					return;
					
				}
				
				else if(uri.toURL().getProtocol().equals("file"))
				{

					//write a morphologY to morphml

					File file = new File(uri.getPath()); 
					// A document that cannot be marshalled leaves the file as it was.
					MorphMLHandler.getMorphMLHandler().writeMorphMLFile(morphology, file);
					
				}
				
			}
			
			catch (MalformedURLException e)
			{
				System.out.println("MorphMLHandler Error: " + e);
				e.printStackTrace();
			}
	
			catch (IOException e)
			{
				System.out.println("MorphMLHandler Error: " + e);
				e.printStackTrace();
			} 
			
		}
		
	}

	/**
	 * Saves a morphology data to a file specified by its URI.
	 * Only allowed for local file MorphML.
	 * @param morphology_data the morphology data to save.
	 */
	
	public static void saveMorphologyData(MorphologyData morphology_data)
	{
		URI uri = morphology_data.getURI();

		if(uri != null)
		{
			try
			{
				if(uri.toURL().getProtocol().equals("http"))
				{
				
					return;
					
				}
				
				else if(uri.toURL().getProtocol().equals("file"))
				{

					//write a morphologY to morphml

					File file = new File(uri.getPath()); 
					MorphMLHandler.getMorphMLHandler().writeMorphMLFile(morphology_data, file);
					
				}
				
			}
			
			catch (MalformedURLException e)
			{
				System.out.println("MorphMLHandler Error: " + e);
				e.printStackTrace();
			}
	
			catch (IOException e)
			{
				System.out.println("MorphMLHandler Error: " + e);
				e.printStackTrace();
			} 
			
		}
		
	}

	/**
	 * Saves a morphology list to a file specified by its URI.
	 * Only allowed for local file MorphML.
	 * @param morphology_list the morphology list to save.
	 */
	
	public static void saveMorphologyList(MorphologyList morphology_list)
	{
		URI uri = morphology_list.getURI();

		if(uri != null)
		{
			try
			{
				if(uri.toURL().getProtocol().equals("http"))
				{
				
					return;
					
				}
				
				else if(uri.toURL().getProtocol().equals("file"))
				{

					//write a morphologY to morphml

					File file = new File(uri.getPath()); 
					MorphMLHandler.getMorphMLHandler().writeMorphMLFile(morphology_list, file);
					
				}
				
			}
			
			catch (MalformedURLException e)
			{
				System.out.println("MorphMLHandler Error: " + e);
				e.printStackTrace();
			}
	
			catch (IOException e)
			{
				System.out.println("MorphMLHandler Error: " + e);
				e.printStackTrace();
			} 
			
		}
		
	}
	
	/**
	 * Returns a Morphology from a file, allowing for various file formats.
	 */
	
	private static Morphology openMorphologyFile(File file)
	{

		// Dispatch is by file name only and the first match wins: MorphML extensions are tested
		// first, then Neurolucida, then Accustage. An unrecognised name gives null.
		if(isMorphmlFile(file))
		{
		
			try
			{
				// The document root must unmarshal to a Morphology. Any other entity type fails
				// this cast with a ClassCastException, which is not caught here.
				return (Morphology) MorphMLHandler.getMorphMLHandler().readMorphMLStream(new FileInputStream(file));
			}
			
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
		
		}
		
		else if(NeurolucidaHandler.isNeurolucidaFile(file))
		{
			
			return openNeurolucidaFile(file);
			
		}

		else if(AccustageHandler.isAccustageFile(file))
		{
			
			return openAccustageFile(file);
			
		}
		
		else
		{
			return null;
		}
		
		// Reached only when a MorphML-named file cannot be opened.
		return null;

	}

	/**
	 * Returns a MorphologyList from a file.
	 */
	
	private static MorphologyList openMorphologyListFile(File file)
	{

		try
		{
			return (MorphologyList) MorphMLHandler.getMorphMLHandler().readMorphMLStream(new FileInputStream(file));
		}
		
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
	
		return null;

	}

	/**
	 * Returns a MorphologyData from a file.
	 */
	
	private static MorphologyData openMorphologyDataFile(File file)
	{

		try
		{
			return (MorphologyData) MorphMLHandler.getMorphMLHandler().readMorphMLStream(new FileInputStream(file));
		}
		
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
	
		return null;

	}

	/**
	 * Reads a Morphology from a Neurolucida morphology file.
	 */
	
	private static Morphology openNeurolucidaFile(File file)
	{

		try
		{
			return openNeurolucidaStream(new FileInputStream(file));
		}
		
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
	
		return null;

	}

	/**
	 * Reads a Morphology from an Accustage morphology file.
	 */
	
	private static Morphology openAccustageFile(File file)
	{

		try
		{
			return openAccustageStream(new FileInputStream(file));
		}
		
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
		}
	
		return null;

	}

	/**
	 * Returns a Morphology from a stream.
	 * @param resource the input stream.
	 */
	
	private static Morphology openMorphologyStream(InputStream resource)
	{
		
		return (Morphology) MorphMLHandler.getMorphMLHandler().readMorphMLStream(resource);
		
	}

	/**
	 * Returns a MorphologyList from a stream.
	 * @param resource the input stream.
	 */
	
	private static MorphologyList openMorphologyListStream(InputStream resource)
	{
		
		return (MorphologyList) MorphMLHandler.getMorphMLHandler().readMorphMLStream(resource);
		
	}

	/**
	 * Returns a MorphologyData from a stream.
	 * @param resource the input stream.
	 */
	
	private static MorphologyData openMorphologyDataStream(InputStream resource)
	{
		
		return (MorphologyData) MorphMLHandler.getMorphMLHandler().readMorphMLStream(resource);
		
	}

	/**
	 * Returns a Morphology from a neurolucida morphology file stream.
	 * @param resource the input stream.
	 * @return the Morphology.
	 */
	
	private static Morphology openNeurolucidaStream(InputStream resource)
	{
		
		return getNeurolucidaHandler().readStream(getMorphMLHandler(), resource);
		
	}

	/**
	 * Returns a Morphology from an accustage morphology file stream.
	 * @param resource the input stream.
	 */
	
	private static Morphology openAccustageStream(InputStream resource)
	{
		
		return getAccustageHandler().readStream(getMorphMLHandler(), resource);
		
	}

	/**
	 * Returns the MorphML handler.
	 * @return the MorphMLHandler.
	 */
	
	public static MorphMLHandler getMorphMLHandler()
	{
		// Created on first use. The constructor builds the JAXB context, so the first call bears
		// that cost.
		if(handler == null)
		{
			handler = new MorphMLHandler();
		}

		return handler;
		
	}
	
	/**
	 * Returns the database handler.
	 * @return the DatabaseHandler.
	 */
	
	public static DatabaseHandler getDatabaseHandler()
	{
		if(database_handler == null)
		{
			database_handler = new DatabaseHandler();
		}

		return database_handler;
		
	}

	/**
	 * Returns the Neurolucida handler.
	 * @return the NeurolucidaHandler.
	 */
	
	public static NeurolucidaHandler getNeurolucidaHandler()
	{
		if(neurolucida_handler == null)
		{
			neurolucida_handler = new NeurolucidaHandler();
		}

		return neurolucida_handler;
		
	}

	/**
	 * Returns the Accustage handler.
	 * @return the AccustageHandler.
	 */
	
	public static AccustageHandler getAccustageHandler()
	{
		if(accustage_handler == null)
		{
			accustage_handler = new AccustageHandler();
		}

		return accustage_handler;
		
	}

	/**
	 * Creates a new MorphologyList for use with MorphML.
	 * @return the new MorphologyList.
	 */

	public MorphologyList newMorphologyList()
	{
		try
		{
			// createRootMorphologyList is inherited from ObjectFactory and is assumed to return a
			// MorphologyList. Any exception, including a failed cast, is printed and null is
			// returned.
			MorphologyList morphology_list = (MorphologyList) createRootMorphologyList();
			return morphology_list;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;
		
	}
	
	/**
	 * Creates a new MorphologyData for use with MorphML.
	 * @return the new MorphologyData.
	 */

	public MorphologyData newMorphologyData()
	{
		try
		{
			MorphologyData morphology_data = (MorphologyData) createMorphologyData();
			return morphology_data;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;
		
	}

	/**
	 * Creates a new AffineWarpDataStructure for use with MorphML.
	 * @return the new AffineWarpDataStructure.
	 */

	public AffineWarpDataStructure newAffineWarpData()
	{
		try
		{
			AffineWarpDataStructure warp_points = (AffineWarpDataStructure) createAffineWarpData();
			return warp_points;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;
		
	}
	
	/**
	 * Creates a new AffineWarpPoint for use with MorphML.
	 * @param id the id of the of the point. Must be unique within the affine transform.
	 * @return the new AffineWarpPoint.
	 */

	public AffineWarpPoint newAffineWarpPoint(int id)
	{
		try
		{
			AffineWarpPoint warp_point = (AffineWarpPoint) createAffineWarpPoint();
			// Ids are BigInteger in the schema classes. The coordinates start at the origin, (0,
			// 0, 0).
			warp_point.setId(BigInteger.valueOf(id));
			warp_point.setX(0.0);
			warp_point.setY(0.0);
			warp_point.setZ(0.0);
			return warp_point;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;
		
	}
	
	/**
	 * Adds a morphology list to the lists managed by this handler.
	 * @param morphology_list the morphology list to add.
	 */
	
	public void addMorphologyList(MorphologyList morphology_list)
	{
		// The list is added before listeners are told, so a listener calling getMorphologyLists
		// already sees it.
		morphology_lists.add(morphology_list);
		fireMorphologyListAdded(morphology_list);		
	}

	/**
	 * Removes a morphology list from the lists managed by this handler.
	 * @param morphology_list the morphology list to remove.
	 */
	
	public void removeMorphologyList(MorphologyList morphology_list)
	{
		// Listeners are notified even when the list was not held by this handler.
		morphology_lists.remove(morphology_list);
		fireMorphologListRemoved(morphology_list);
	}
	
	/**
	 * Returns the morphology lists that are open in this morphml handler.
	 * @return the current open morphology lists.
	 */

	public MorphologyList[] getMorphologyLists()
	{
		// Returns a new array; changing it does not change the lists held here.
		return (MorphologyList[]) morphology_lists.toArray(new MorphologyList[0]);
	}
	
	/**
	 * Adds a morphology list handler listener.
	 * @param listener the listener to add
	 */
	
	public void addMorphMLHandlerListener(MorphMLHandlerListener listener)
	{
		// Duplicates are not checked, so a listener added twice is notified twice. Removing it
		// takes out only one occurrence.
		morphml_handler_listeners.add(listener);
	}
	
	/**
	 * Removes a morphology list handler listener.
	 * @param listener the listener to remove
	 */
	
	public void removeMorphMLHandlerListener(MorphMLHandlerListener listener)
	{
		morphml_handler_listeners.remove(listener);
	}
	
	/**
	 * Constructor for MorphMLHandler.
	 */

	protected MorphMLHandler()
	{
		morphology_lists = new ArrayList();
		morphml_handler_listeners = new ArrayList();
		// The context is built last, after both lists exist.
		initJAXBContext();
	}

	/**
	 * Reads a MorphML from a given input stream and returns a MorphMLEntity.
	 *
	 * @param stream The stream to read.
	 * @return the new MorphMLEntity.
	 */
	
	protected MorphMLEntity readMorphMLStream(InputStream stream)
	{
		try
		{
			Unmarshaller unmarshaller = jc.createUnmarshaller();
			// No schema validation is done while unmarshalling.
			unmarshaller.setValidating(false);

			//parse without resolving external entities or DTDs

			SAXParserFactory parser_factory = SAXParserFactory.newInstance();
			// Namespace awareness is needed so the JAXB unmarshaller can match elements qualified
			// by the org.lorleren.namespace schema namespace.
			parser_factory.setNamespaceAware(true);
			parser_factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser_factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// This feature name is specific to Xerces-based parsers. A parser that does not
			// recognise it throws SAXNotRecognizedException, a SAXException caught below, so every
			// read would then return null.
			parser_factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			XMLReader reader = parser_factory.newSAXParser().getXMLReader();

			// The result is cast only to the common MorphMLEntity type; callers cast it further to
			// the type they expect.
			MorphMLEntity entity = (MorphMLEntity) unmarshaller.unmarshal(new SAXSource(reader, new InputSource(stream)));
			return entity;
		}

		catch(JAXBException je)
		{
			System.out.println("MorphMLHandler Error: " + je);
			je.printStackTrace();
		}

		catch(ParserConfigurationException pe)
		{
			System.out.println("MorphMLHandler Error: " + pe);
			pe.printStackTrace();
		}

		catch(SAXException se)
		{
			System.out.println("MorphMLHandler Error: " + se);
			se.printStackTrace();
		}
		
		// Returns null on any JAXB, parser configuration or SAX failure. The stream is not closed
		// here.
		return null;

	}

	/**
	 * Writes a MorphML to a given output stream.
	 *
	 * @param stream The stream to write.
	 * @throws IOException if the entity cannot be marshalled.
	 */
	
	protected void writeMorphMLStream(MorphMLEntity entity, OutputStream stream) throws IOException
	{
		try
		{
			Marshaller marashaller = jc.createMarshaller();
			// Output is indented for readability.
			marashaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marashaller.marshal(entity, stream);
		}

		catch(JAXBException je)
		{
			throw new IOException(je.toString());
		}

	}

	/**
	 * Writes a MorphML to a given file. The document is marshalled in memory first, so a failure
	 * leaves the file as it was; FileOutputStream then replaces any existing contents of the file.
	 *
	 * @param file The file to write.
	 * @throws IOException if the entity cannot be marshalled or the file cannot be written.
	 */

	protected void writeMorphMLFile(MorphMLEntity entity, File file) throws IOException
	{
		ByteArrayOutputStream document = new ByteArrayOutputStream();
		writeMorphMLStream(entity, document);
		FileOutputStream out = new FileOutputStream(file);
		try
		{
			document.writeTo(out);
		}
		finally
		{
			out.close();
		}
	}
	
	/**
	 * Informs MorphMLHandlerListeners about a morphology list added.
	 * @param morphology_list the morphology list to add.
	 */

	protected void fireMorphologyListAdded(MorphologyList morphology_list)
	{
		MorphMLHandlerEvent event = new MorphMLHandlerEvent(this, morphology_list);
		// Listeners are copied to an array first. A listener may then add or remove listeners
		// while being notified without a ConcurrentModificationException; such changes apply from
		// the next event on.
		Object[] listeners = morphml_handler_listeners.toArray();
			
		for(int i = 0; i < listeners.length; i++)
		{
			MorphMLHandlerListener listener = (MorphMLHandlerListener) listeners[i];
			listener.morphologyListAdded(event);
		}
		
	}
	
	/**
	 * Informs MorphMLHandlerListeners about a morphology list removed.
	 * @param morphology_list the morphology list removed.
	 */

	protected void fireMorphologListRemoved(MorphologyList morphology_list)
	{
		MorphMLHandlerEvent event = new MorphMLHandlerEvent(this, morphology_list);
		Object[] listeners = morphml_handler_listeners.toArray();
			
		for(int i = 0; i < listeners.length; i++)
		{
			MorphMLHandlerListener listener = (MorphMLHandlerListener) listeners[i];
			listener.morphologyListRemoved(event);
		}
		
	}
	
	////////////////////////////////////////////////////////////////////////////
	// base MorphML methods
	
	/**
	 * Creates a new Morphology with a PointsType.
	 *
	 * @return the new Morphology.
	 */
	
    public Morphology newMorphology()
    {
		try
		{
			Morphology morphology = (Morphology) createRootMorphology();
			// A new morphology gets an empty points container so points can be added to it
			// straight away.
			morphology.setPoints(createMorphologyPointsType());
			return morphology; 
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;

    }

	/**
	 * Creates a new Property for use with MorphML.
	 * @param name the name of the property.
	 * @return the new Property.
	 */
	
    public Property newProperty(String name, String value)
    {
		try
		{
			Property property = createProperty();
			property.setName(name);
			property.setValue(value);
			return property;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;

    }

	/**
	 * Creates a new Cell for use with MorphML.
	 * @param name the name of the Cell.
	 * @return the new Cell.
	 */
	
    public Cell newCell(String name)
    {
		try
		{
			Cell cell = (Cell) createCell();
			cell.setName(name);
			return cell; 
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;

    }

	/**
	 * Creates a new Point by copying another Point.
	 *
	 * @return the new Point.
	 */
	
    public Point newPoint(Point point)
    {
		try
		{
			Point new_point = createPoint();
			new_point.setX(point.getX());
			new_point.setY(point.getY());
			new_point.setZ(point.getZ());
			new_point.setDiameter(point.getDiameter());
			// The copy keeps the same id. If ids must be unique within a Morphology, the copy
			// cannot sit beside the original in the same one.
			new_point.setId(point.getId());
			return new_point;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;

    }

	/**
	 * Creates a new Point with data.
	 * @param id, the id of the of the point. Must be unique within the Morphology.
	 * @param x, the x coord of the point.
	 * @param y, the y coord of the point.
	 * @param z, the z coord of the point.
	 * @return the new Point.
	 */
	
    public Point newPoint(int id, double x, double y, double z, double diam)
    {
	  	try
	  	{
		  	Point point = createPoint();
		  	point.setX(x);
		  	point.setY(y);
		  	point.setZ(z);
		  	point.setDiameter(diam);
		  	point.setId(BigInteger.valueOf(id));
		  	return point;
	  	}
  
	  	catch(Exception ex)
	  	{
		  	System.out.println("MorphMLHandler Error: " + ex);
		  	ex.printStackTrace();
	  	}
  
	  	return null;
  
    }
  	
	/**
	 * Creates an empty Feature for use with MorphML.
	 * @param name the name of the feature.
	 * @return the new Feature.
	 */
	
    public Feature newFeature(String name)
    {
		try
		{
			// Feature and Properties are constructed directly rather than through an ObjectFactory
			// method.
			Feature feature = new Feature();
			feature.setName(name);
			return feature;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;
		
    }

	/**
	 * Creates an empty Properties list for use with MorphML.
	 * @return the new Properties.
	 */
	
    public Properties newProperties()
    {
		try
		{
			Properties properties = new Properties();
			return properties;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;
		
    }

	/**
	 * Creates and empty Polygon for use with MorphML.
	 * @return the new Polygon.
	 */
	
	public Polygon newPolygon()
    {
		try
		{
			Polygon polygon = createPolygon();
			return polygon;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;
		
    }

	/**
	 * Creates a free point collection for use in MorphML.
	 * @return the new FreePoints.
	 */
	
	public FreePoints newFreePoints()
    {
		try
		{
			FreePoints points = createFreePoints();
			return points;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;
		
    }
    
	/**
	 * Creates a new cell body for use in MorphML.
	 * @return the new CellBody.
	 */
	
	public CellBody newCellBody()
    {
		try
		{
			CellBody cell_body = createCellBody();
			return cell_body;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;
		
    }
  	
	/**
	 * Creates a new Segment by copying a given segment.
	 * @return the new Segment.
	 */
	
    public Segment newSegment(Segment segment)
    {
		try
		{
			Segment new_segment = createSegment();
			
			new_segment.setId(segment.getId());
			new_segment.setProximal(segment.getProximal());
			new_segment.setDistal(segment.getDistal());
			new_segment.setGroup(segment.getGroup());
			new_segment.setParent(segment.getParent());
			
			return new_segment;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;

    }
  	
  	/**
	 * Creates a satellite segment.
	 * @param segment_id, the id of the of the segment. Must be unique within the morphology.
	 * @param proximal_point_id, the id of the of the Point on the Morphology that is proximal.
	 * @param distal_point_id, the id of the of the Point on the Morphology that is distal.
	 * @param parent_segment_id, the id of the of the Segment that is the parent of this segment.
	 * @return the new Segment.
	 */
	
    public Segment newSegment(int segment_id, int proximal_point_id, int distal_point_id,
	    int parent_segment_id, String group_name)
    {
		try
		{
			Segment segment = createSegment();
			
			segment.setId(BigInteger.valueOf(segment_id));
			segment.setProximal(BigInteger.valueOf(proximal_point_id));
			segment.setDistal(BigInteger.valueOf(distal_point_id));
			// Satellite segments carry a parent segment id; the free-segment variants below set a
			// group or nothing instead of a parent.
			segment.setParent(BigInteger.valueOf(parent_segment_id));

			segment.setGroup(group_name);

			return segment;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;

    }
  	
  	/**
	 * Creates a satellite segment.
	 * @param segment_id, the id of the of the segment. Must be unique within the morphology.
	 * @param proximal_point_id, the id of the of the Point on the Morphology that is proximal.
	 * @param distal_point_id, the id of the of the Point on the Morphology that is distal.
	 * @param parent_segment_id, the id of the of the Segment that is the parent of this segment.
	 * @return the new Segment.
	 */
	
    public Segment newSegment(int segment_id, int proximal_point_id, int distal_point_id, int parent_segment_id)
    {
		try
		{
			Segment segment = (Segment) createSegment();
			
			segment.setId(BigInteger.valueOf(segment_id));
			segment.setProximal(BigInteger.valueOf(proximal_point_id));
			segment.setDistal(BigInteger.valueOf(distal_point_id));
			segment.setParent(BigInteger.valueOf(parent_segment_id));

			return segment;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;

    }
  	
  	/**
	 * Creates a free segment.
	 * @param segment_id, the id of the of the segment. Must be unique within the morphology.
	 * @param proximal_point_id, the id of the of the Point on the Morphology that is proximal.
	 * @param distal_point_id, the id of the of the Point on the Morphology that is distal.
	 * @param group_name, the name of the group the segment is associated with.
	 * @return the new Segment.
	 */
	
    public Segment newSegment(int segment_id, int proximal_point_id, int distal_point_id, String group_name)
    {
		try
		{
			Segment segment = (Segment) createSegment();
			
			segment.setId(BigInteger.valueOf(segment_id));
			segment.setProximal(BigInteger.valueOf(proximal_point_id));
			segment.setDistal(BigInteger.valueOf(distal_point_id));
			segment.setGroup(group_name);

			return segment;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;

    }
  	
  	/**
	 * Creates a free segment.
	 * @param segment_id, the id of the of the segment. Must be unique within the morphology.
	 * @param proximal_point_id, the id of the of the Point on the Morphology that is proximal.
	 * @param distal_point_id, the id of the of the Point on the Morphology that is distal.
	 * @return the new Segment.
	 */
	
    public Segment newSegment(int segment_id, int proximal_point_id, int distal_point_id)
    {
		try
		{
			Segment segment = (Segment) createSegment();
			
			segment.setId(BigInteger.valueOf(segment_id));
			segment.setProximal(BigInteger.valueOf(proximal_point_id));
			segment.setDistal(BigInteger.valueOf(distal_point_id));

			return segment;
		}

		catch(Exception ex)
		{
			System.out.println("MorphMLHandler Error: " + ex);
			ex.printStackTrace();
		}

		return null;

    }
  	
	/**
	 * Sets up JAXB namespace.
	 */
	
	protected void initJAXBContext()
	{
		try
		{
			// JAXB builds the context from the package name, so that package must hold an
			// ObjectFactory or a jaxb.index listing its classes. If this fails the error is only
			// printed and jc stays null.
			jc = JAXBContext.newInstance("org.lorleren.namespace");
		}

		catch(JAXBException je)
		{
			je.printStackTrace();
		}

	} 
	
	////////////////////////////////////////////////////////////////////////////
	// classes
	
	public static interface MorphMLHandlerListener
	{
		/**
		 * Notifies listener that a morphology list has been added.
		 * @param event the morphmlhandler event.
		 */
		
		public void morphologyListAdded(MorphMLHandlerEvent event);

		/**
		 * Notifies listener that a morphology list has been removed.
		 * @param event the morphmlhandler event.
		 */
		
		public void morphologyListRemoved(MorphMLHandlerEvent event);
		
	}
	
	/**
	 * Carries the list that was added or removed; the source is the handler that fired it.
	 */
	public static class MorphMLHandlerEvent extends EventObject
	{
		protected MorphologyList morphology_list;
		
		public MorphMLHandlerEvent(Object source, MorphologyList morphology_list)
		{
			super(source);
			this.morphology_list = morphology_list;
		}
		
		public MorphologyList getMorphologyList()
		{
			return morphology_list;
		}

	}
	
	/**
	 * Empty implementations, so subclasses override only the notifications they need.
	 */
	public static class MorphMLHandlerAdapter implements MorphMLHandlerListener
	{
		public void morphologyListAdded(MorphMLHandlerEvent event){}
		public void morphologyListRemoved(MorphMLHandlerEvent event){}
	}
	
}
