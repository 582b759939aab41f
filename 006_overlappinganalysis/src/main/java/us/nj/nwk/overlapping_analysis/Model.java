package us.nj.nwk.overlapping_analysis;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.vecmath.Vector3d;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.Point;
import org.lorleren.namespace.Property;

import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.Morphology;

/**
 * This class contains all necessary data to describe all what is 
 * relevant for the analysis. Most of the fields described in 
 * the fields section are relevant for the analysis and the analysis
 * visual presentation. To describe cell populations the following entities were 
 * defined: CellPopulation and Population.
 *<p> 
 * CellPopulation describes one cell population, for example the 
 * Green Fluorescent Protein (GFP) labeled cells. The CellPopulation
 * objects can be active or non active, which
 * means that only the active CellPopulations are taken into account in the
 * statistics.
 *<p>
 * The second unit is the Population class, the methods of which manipulate and
 * present all kind of data related with the currently opened Morphology.
 * Population also provides some high-level methods, for example "saveFile"
 * and "openFile".
 *<p>
 * The ModelEvent is an event object for the communication system inside
 * the program. The ModelListener interface defines an interface of the
 * object that can listen and react to the model's changes.
 *<p>
 * The following classes 
 * - the BincountStatistic.BinTypeStat, 
 * - the BincountStatistic,
 * - the DensityStatistic,
 *
 * are used for the later analysis of the already prepared model.
 *<p>
 * The statistics are described by the interface GeneralStatistic,
 * which is used for example by the methods writeoutDensityStatisticByPlanes and
 * writeoutBincountStatisticByPlanes, by which the statistical informations 
 * related the various analysis types can be saved in Microsoft Excel spreadsheets.
 *<p>
 * The following class type is used for handling the mode changes:
 * <ul>
 * <li>Mode - defines the possible modes and the mode changing methods. This class
 * also keeps the objects interested in the mode changes.
 * </ul>
 * <p>
 * The ModeChangedEvent / ModeListener couple is one of the interfaces for the communication system 
 * between Model and other parts of the system. 
 *<p>
 * Cell populations contained in the morphology file are defined as feature elements.
 */
public class Model {
	/**
	 * The edge size of the statistical voxel.
	 */
	public int voxel_size_x = 250;
	/**
	 * The edge size of the statistical voxel.
	 */
	public int voxel_size_y = 250;
	/**
	 * The edge size of the statistical voxel.
	 */
	public int voxel_size_z = 50;
	
	/**
	 * The treshold parameter for the overlap bins.
	 */
	public int overlap_treshold = 2;

	/**
	 * The treshold parameter of the emptyness.
	 */
	public int empty_treshold = 1;
	
	public int overlap_ratio = 0;
	public int overlap_empty_ratio = 0;
	public boolean show_empty_bins = false;
	public Color overlap_color = new Color(255, 255, 255);
	public Color empty_color = new Color(255, 255, 255);;
	/**
	 * If true, the grid origin is taken from the minimal point coordinates
	 * whenever the voxels are created.
	 */
	public boolean auto_grid = true;
	
	public boolean show_cells = false;

	/**
	 * Defines the model listeners, that are interested in the particular model
	 * changes.
	 * @see ModelListener, ModelEvent
	 */
	private HashSet model_listeners;
	/**
	 * Defines if the model is scaled. The true value means that the point
	 * coordinates were already multiplied by 100.
	 */
	private boolean scaled = false;

	/**
	 * The only one population contained in the model.
	 */	
	private Population population = new Population();
	/**
	 * The reference to the MorphMLHandler
	 */
	private MorphMLHandler morphml_handler = MorphMLHandler.getMorphMLHandler();
	/**
	 * Default 2 is SLICE_BY_Z. Default rendering 1 is TRANSPARENT_RENDERING, and statistic 0 is
	 * BINCOUNT_STATISTIC.
	 */
	private int slice_by = 2;
	private int rendering_mode = 1;
	private int type_of_statistic = 0;
	private double zoom_factor = 0.;


	/**
	 * Returns the zoom factor. 
	 */
	public double getZoomFactor(){
		return zoom_factor;
	}
	
	public void setZoomFactor(double rm){
		zoom_factor = rm;
	}


	
	/**
	 * Returns the current rendering mode. 
	 */
	public int getRendering(){
		return rendering_mode;
	}
	
	/**
	 * Sets the rendering mode. 
	 */
	public void setRendering(int rm){
		rendering_mode = rm;
	}
	
	
	/**
	 * Returns the slicing mode.
	 */
	public int getSliceby(){
		return slice_by;
	}
	
	/**
	 * Sets the slicing mode.
	 */
	public void setSliceby(int sb){
		slice_by = sb;
	}
	
	/**
	 * Sets the type of statistic.
	 */
	public void setTypeOfStatistic(int t){
		type_of_statistic = t;
	}
	
	/**
	 * Returns the type of statistic.
	 */
	public int getTypeOfStatistic(){
		return type_of_statistic;
	}
	
	/**
	 * Defines the static constants for slicing in three dimension by 
	 * any axis.
	 */
	public final static int SLICE_BY_X = 0;
	public final static int SLICE_BY_Y = 1;
	public final static int SLICE_BY_Z = 2;
	
	public final static int TRANSPARENT_RENDERING = 1;
	public final static int PLAIN_RENDERING = 0;
	
	public final static int BINCOUNT_STATISTIC = 0;
	public final static int DENSITY_STATISTIC = 1;

	/**
	 * The event class of the model events. The model events can be send
	 * by the model as a part of the modelChange and the openEditor
	 * methods.
	 */	
	public static class ModelEvent extends EventObject {
		Model model;
		private final Model owner;

		/**
		 * Creates a model event object.
		 * @param owner the model object owning the event
		 * @param source the event source
		 * @param mod the model that was changed
		 */
		public ModelEvent(Model owner, Object source, Model mod) {
			super(source);
			this.owner = owner;
			this.model = mod;
		}
	}
	
	
	/**
	 * This method informs the Population, that it's internal elements 
	 * were changed, and the statistics have to be
	 * recalculated. 
	 * When the statistics are recalculated the method injects the 
	 * modelChanged(ModelEvent) method to all listeners.
	 */
	public void changeModel() {
		population.modelChanged();
		fireChangeModel();
	}


	/**
	 *
	 * This method injects an openPropertiesEditor(ModelEvent) method call to all listeners attached
	 * to model. 
	 */
	public void openEditor() {
		fireOpenEditor();
	}
	
	/**
	 * This method adds the ModelListener instance to the listeners waiting
	 * for changes related the Model events.
	 * @param ml the ModelListener object that is informed about
	 * the model changes.
	 */
	public void addModelListener(ModelListener ml) {
		model_listeners.add(ml);
	}

	/**
	 * Fires the open editor informations to all registered model listeners
	 * by the ModelListener.openPropertiesEditor(ModelEvent) method.
	 */
	public void fireOpenEditor() {
		// Iterates the live set, so a listener must not add model listeners during this callback.
		// Because this is a HashSet, a listener is held once and the call order is unspecified.
		Iterator listeners = model_listeners.iterator();
		while (listeners.hasNext()) {
			((ModelListener) listeners.next()).openPropertiesEditor(
					new ModelEvent(this, this, this));
		}		
	}

	/**
	 * Fires the informations related the changes of the model to
	 * all registerd, model listeners by the modelChanged(ModelEvent)
	 * method.
	 */
	public void fireChangeModel() {
		Iterator listeners = model_listeners.iterator();
		while (listeners.hasNext()) {
			((ModelListener) listeners.next()).modelChanged(
					new ModelEvent(this, this, this));
		}		
	}

	/**
	 * Defines an event related the various changes of population population.
	 * (The population here is the internal population structure, not the "cell population"
	 * - as the population of particular cell types).
	 */
	public static class PopulationEvent  extends EventObject {
		private CellPopulation cell_p;
		private Population population;
		private final Model owner;

		/**
		 * Creates a PopulationEvent.
		 * @param owner the model object
		 * @param source the source of the event.
		 */
		public PopulationEvent(Model owner, Object source, Population population) {
			super(source);
			this.owner = owner;
			this.population = population;
		}

		/**
		 * Creates a PopulationEvent.
		 * @param owner the model object
		 * @param source the source of the event.
		 */
		public PopulationEvent(Model owner, Object source, CellPopulation cp, Population population) {
			super(source);
			this.owner = owner;
			this.population = population;
			this.cell_p = cp;
		}
		
		/**
		 * Returns the gained CellPopulation instance if it can be gained from this
		 * event.
		 */
		public CellPopulation getCellPopulation(){
			return cell_p;
		}
		
		/**
		 * Returns the current reference to the population.
		 */
		public Population getPopulation(){
			return population; 
		}
	}

	/**
	 * CellPopulation is an inner class used for population 
	 * description.
	 */
	public class CellPopulation{
		/**
		 * Tells whether this CellPopulation is active or not. A false value means that the population is currently 
		 * not active, and the closer informations about the active populations can be
		 * gained from the Population.getActiveCellPopulations() method.
		 */
		private Boolean active;
		private Color color;
		private Integer unique_treshold;
		private Integer unique_empty_treshold;
		private Feature feature;
		
		/**
		 * The only one constructor of the CellPopulation class. 
		 * @param f the feature object
		 */
		public CellPopulation(Feature f) {
			this.feature = f;
			// Thresholds are copied from the model fields at creation. Later changes to those
			// fields reach this population only through setTresholds.
			unique_treshold = new Integer(overlap_treshold);
			unique_empty_treshold = new Integer(empty_treshold);
			color = new Color (255, 0, 0);
			active = new Boolean(true);
		}

		public String getName(){
			return feature.getProperty("name").getValue();
		}
		
		public void setName(String name){
			 feature.getProperty("name").setValue(name);
		}
		
		
		public void setColor(Color c){
			color = c;
		}
		
		
		public Color getColor(){
			return color;
		}
		
		/**
		 * Sets the unique treshold.
		 */
		public void setTreshold( Integer t){
			unique_treshold = t;
		}

		/**
		 * Returns the unique treshold.
		 */
		public Integer getTreshold(){
			return unique_treshold;
		}

		/**
		 * Sets the unique empty treshold.
		 */
		public void setEmptyTreshold( Integer t){
			unique_empty_treshold = t;
		}

		/**
		 * Returns the unique empty treshold.
		 */
		public Integer getEmptyTreshold(){
			return unique_empty_treshold;
		}

		/**
		 * Alow to set the active argument to true
		 * or false accordingly.
		 * @param act a boolean value true or false.
		 */
		public void setActive(Boolean act){
			active = act;
		}

		/**
		 * Tests is the population active.
		 * @return a boolean value true or false.
		 */
		public Boolean isActive(){
			return active;
		}

		/**
		 * Returns the feature of this CellPopulation.
		 * @return the Feature object representing this cell population.
		 */
		public Feature getFeature(){
			return feature;
		}
		
		/**
		 * This method allows to reach the free points elements
		 * inside the feature elements.
		 */
		public HashSet getPoints(Hashtable points_table){
			// The same Point object referenced by several FreePoints or ids is added once. An id
			// missing from points_table adds a null entry.
			HashSet points = new HashSet(); 
			Object[] all_free_points = feature.getFreePoints().toArray();
			for ( int l = 0; l < all_free_points.length; l++){
				FreePoints free_points = (FreePoints) all_free_points[l];
				Object[] points_ids = free_points.getPointId().toArray();	
				for ( int i = 0; i < points_ids.length; i++ ){ 
					Point point = (Point) points_table.get(points_ids[i]);
					points.add(point);
				}
			}
			return points;
		}
	}

	/**
 	 * This is the only one object of the type Model.Population, within whose the whole
	 * program has to operate. Separated cell populations are represented here
	 * by the instances of the Model.CellPopulation object.
	 *<p>
	 * The main task of the Population instance is to carry out the 
	 * statistical analysis.
	 * All points from base data has to be assigned to the 
	 * according space tiles represented by the Model.Voxel objects
	 * and saved in the voxels hastable, and after that, all operations of 
	 * the exploration of the Voxels data has to be performed. The 
	 * main objects here are:
	 *	<ul>
	 *	<li>the voxels hashtable object connected with the Population object,
	 *	 that collect and saves all constructed Voxels,
	 *	<li>the createVoxels() and the analyseVoxels() methods of 
	 * 	the Population object,
	 *	</ul>
	 * Those two methods are called through the modelChanged method, from outside.
	 * the maximal and minimal points values are also calculated here,
	 * and are used for the space tiles creation.
	 * The Model class also defines the
	 *	<ul>
	 *	<li>one Population object reffered by attribute "population" of the Model object,
	 *		defining the only one population of the model,
	 *	<li>Model.PopulationListener interface and the Model.PopulationEvent class.
	 *		the PopulationListener interface alows all concerned objects
	 *		to get informations about the various changes related with the
	 *		population. (e.g. cell population modifications).
	 *	</ul>
	 * 
	 * @see PopulationListener, PopulationEvent
	 */
	public class Population {
		/**
		 * 
		 * The reference to the morphology instance, the property attached
		 * actually to this Population object.
		 
		 * @see Morphology
		 */
		private Morphology morphology;	

		/**
		 * All informations about the voxels from the model are saved here, is form
		 * of pairs unique_id (String) - Voxel object (see the Voxel class).
		 */
		private Hashtable voxels;
		
		private Hashtable cell_populations;
		
		private Feature selected_feature;
		
		private HashSet active_cell_populations;

		/**
		 * The collect all objects interested about the changes related with the
		 * Model.Population, see the PopulationListener interface.
		 * @see PopulationListener
		 */	
		private ArrayList population_listeners;
		
		/**
		 * The only one constructor of the Population class. Creates
		 * all necessary hashtables.
		 */
		public Population() {
			voxels = new Hashtable();
			population_listeners = new ArrayList();
			cell_populations = new Hashtable();
		}
		
		/**
		 * This method creates a new Morphology instance
		 * by using the openMorphologyURI or the openNeurolucidaURI 
		 * methods of MorphMLHandler. 
		 * 
		 * @see MorphMLHandler
		 */
		public void openFile(File file){
			// Opens MorphML files directly. Any other file is read through the Neurolucida import.
			MorphMLHandler.getMorphMLHandler();

			// The views drop the previous file before the new one is added.
			if (morphology != null)
				firePopulationRemoved(this);
		
			if( MorphMLHandler.isMorphmlFile(file) ){
				morphology = MorphMLHandler.openMorphologyURI(file.toURI());
			} else {
				morphology = MorphMLHandler.openNeurolucidaURI(file.toURI());
			}
			addMorphology();
		}

		/**
		 * This method saves the morphology instance
		 * as an morphml file to according URI, by usong the
		 * MorphMLhandler.saveMorphology() method.
		 * 
		 * @see MorphMLHandler
		 */
		public void saveFile(File file){
			MorphMLHandler.getMorphMLHandler();
			// Saving sets the morphology's URI to the chosen file, so later saves go there.
			morphology.setURI(file.toURI());
			// createVoxels multiplied the points by 100 in place. They are saved as they were
			// read, and their scaled values are put back afterwards.
			Object[] points = morphology.getPoints().getPoint().toArray();
			double[][] scaled_points = new double[points.length][];
			for (int i = 0; scaled && i < points.length; i++) {
				Point point = (Point) points[i];
				scaled_points[i] = new double[] { point.getX(), point.getY(), point.getZ() };
				point.setX( point.getX() / 100 );
				point.setY( point.getY() / 100 );
				point.setZ( point.getZ() / 100 );
			}
			MorphMLHandler.saveMorphology(morphology);
			for (int i = 0; scaled && i < points.length; i++) {
				Point point = (Point) points[i];
				point.setX( scaled_points[i][0] );
				point.setY( scaled_points[i][1] );
				point.setZ( scaled_points[i][2] );
			}
		}
		
		public void selectFeature(Feature f){
			
		}
		
		public CellPopulation getCellPopulation(Feature f){
			return (CellPopulation) cell_populations.get(f);
		}

		public Enumeration getCellPopulations(){
			return cell_populations.elements();
		}

		/**
		 * This method injects this Population object with the
		 * number of operations of the statistic creation and analysis,
		 * as the treshold changes on by one, the new voxels creation, 
		 * their explorations, and based on the new ones all data expoloration.
		 */
		public void modelChanged() {
			// Order matters. Thresholds are reset to the model-wide values before the voxels are
			// rebuilt, and analysis needs the active set that createVoxels builds.
			setTresholds();
			createVoxels();
			analyseVoxels();
		}
		
		
		/**
		 * Allows to inject the Population listener with a changes of the
		 * current CellPopulation selection.
		 * @param cp the CellPopulation that is currently selected, 
		 * 			 the PopulationListener objects.
		 */
		public void selectCellPopulation(CellPopulation cp) {
			fireCellPopulationSelected(cp);
		}


		/**
		 * This method sets all the tresholds (unique and unique empty) for every 
		 * cell population. 
		 */
		public void setTresholds(){
			Enumeration elms = cell_populations.elements();		
			while (elms.hasMoreElements()){
				CellPopulation act_population = (CellPopulation) elms.nextElement();
				// Overwrites any per-population thresholds with the current model-wide ones.
				act_population.setTreshold( new Integer(overlap_treshold));
				act_population.setEmptyTreshold( new Integer(empty_treshold));
			}
		}

		/**
		 * Recreates and analyses the voxels and informs the Population
		 * listeners about the change of the argument CellPopulation.
		 * @param cp the CellPopulation that was changed.
		 */
		public void changeCellPopulation(CellPopulation cp) {
			// Unlike modelChanged, this keeps each population's own thresholds instead of
			// resetting them to the model-wide values.
			createVoxels();
			analyseVoxels();
			fireChangeCellPopulation(cp);
		}


		public void activateCellPopulation(Feature f){
			
		}

		public void deactivateCellPopulation(Feature f){
			
		}
		
		/**
		 * Adds the morphology to the Population object.
		 *<p>
   		 * The features with attribute type == "contour" are 
		 * excluded from active populations. For any feature
		 * putted as a cell population the color is set from the feature's properties,
		 * if it has a color property.           
		 */
		private void addMorphology(){
			// A new morphology starts from no cell populations and unscaled points.
			cell_populations.clear();
			scaled = false;
			Feature[] features = (Feature[]) morphology.getFeatures().getFeature().toArray(new Feature[0]);
			for( int k = 0; k < features.length; k++ ){
				Feature feature = features[k];
				Property type  = feature.getProperty("type");
				Property color = (Property) feature.getProperty("color");
				
				CellPopulation cp = new CellPopulation(feature);
				if (color != null)
					cp.setColor(new Color(Integer.parseInt(color.getValue())));
				
				// A feature without a type property throws NullPointerException here and stays
				// active. Only features of type "contour" start inactive.
				try{
					if (type.getValue().equals("contour"))
						cp.setActive(false);
				} catch (NullPointerException ne){
					cp.setActive(true);	
				}
				// Cell populations are keyed by their Feature, which is what getCellPopulation
				// looks up.
				cell_populations.put(feature, cp);
			}
				
			createVoxels();
			analyseVoxels();
			
			firePopulationAdded(this);
		}


		/**
		 * Returns the voxel with the given index, or null if there is none.
		 *@param index - the index of the needed voxel.
		 */
		public Voxel getVoxel ( int[] index ){
			// Must build the key in the same "x:y:z" form as the Voxel constructor, or lookups
			// miss existing voxels and create duplicates.
			String unique_id = new String ( index[0] + ":" + index[1] + ":" + index[2]);
			Voxel voxel = (Voxel) voxels.get(unique_id);
			return voxel;
		}

		/**
		 * This method creates the voxels objects
		 * assigned to space tiles filled with any points.  
		 */
		public void createVoxels(){
			voxels = new Hashtable();
			active_cell_populations = new HashSet();
			Hashtable points_table = new Hashtable();
			int[] voxel_index = new int[] { 0, 0, 0 };
			Object[] points  = morphology.getPoints().getPoint().toArray();
		
			// Precondition: the morphology holds at least one point, because points[0] seeds the
			// bounds. With auto_grid off, minimum_xyz keeps whatever setMinimumXYZ stored last,
			// and every index is measured from that origin.
			// The seed is taken in the scaled coordinates that the loop below compares against.
			double seed_scale = scaled ? 1 : 100;
			if (auto_grid)
				minimum_xyz = new double[] { ((Point) points[0]).getX() * seed_scale, ((Point) points[0]).getY() * seed_scale, ((Point) points[0]).getZ() * seed_scale };
			maximum_xyz = new double[] { ((Point) points[0]).getX() * seed_scale, ((Point) points[0]).getY() * seed_scale, ((Point) points[0]).getZ() * seed_scale };
			// min_voxel and max_voxel are first built from the seed point so they exist even if
			// the scan below stops early. They are rebuilt at 733 once the true bounds are known.
			min_voxel = new Voxel(createIndex(minimum_xyz, minimum_xyz), this);
			max_voxel = new Voxel(createIndex(maximum_xyz, minimum_xyz), this);
			
			try{
				for ( int i = 0; i < points.length; i++ ){
					Point point = (Point) points[i];
					
					// Coordinates are multiplied by 100 in place, on the shared Point objects, so
					// this may happen only once per loaded morphology. The scaled flag is set only
					// after the loop completes, and every later call reuses the already-scaled
					// values.
					if (!scaled){
						point.setX( point.getX() * 100 );
						point.setY( point.getY() * 100 );
						point.setZ( point.getZ() * 100 );
					}

					points_table.put( point.getId(),  point);
					
					if (auto_grid){
						if ( point.getX() < minimum_xyz[0] )
							minimum_xyz[0] = point.getX();
						if ( point.getY() < minimum_xyz[1] )
							minimum_xyz[1] = point.getY();
						if ( point.getZ() < minimum_xyz[2] )
							minimum_xyz[2] = point.getZ();
					}
					
					if ( point.getX() > maximum_xyz[0] )
						maximum_xyz[0] = point.getX();
					
					if ( point.getY() > maximum_xyz[1] )
						maximum_xyz[1] = point.getY();
					
					if ( point.getZ() > maximum_xyz[2] )
						maximum_xyz[2] = point.getZ();
				}

				// Reached only when every point was visited. If a null is met during the scan, the
				// catch below leaves scaled false, and the bounds and min/max voxels stay as they
				// were before the loop.
				scaled = true;
				
				min_voxel = new Voxel(createIndex(minimum_xyz, minimum_xyz), this);
				max_voxel = new Voxel(createIndex(maximum_xyz, minimum_xyz), this);
				
			} catch (NullPointerException ne){}

			// Only active populations contribute points, so inactive ones never appear in any
			// voxel's cellTypeTable. active_cell_populations is rebuilt here, and analyseVoxels
			// depends on it.
			Enumeration cpe = cell_populations.elements();
						
			while ( cpe.hasMoreElements() ){
				CellPopulation cp = (CellPopulation) cpe.nextElement();
				
				// Unboxed here, so active must never be set to null.
				if ( cp.isActive() ){
					active_cell_populations.add(cp);
										
					Feature feature = cp.getFeature();
					Object[] all_free_points = feature.getFreePoints().toArray();
					
					Iterator ps = cp.getPoints(points_table).iterator();
				
					while (ps.hasNext()){
						Point point = (Point) ps.next();
						
						// Each point lands in the voxel found by createIndex. A voxel is created
						// lazily on its first point, so every voxel in the table holds at least
						// one point.
						voxel_index = createIndex( new double[] {point.getX(), point.getY(), point.getZ()}, minimum_xyz );
						
						Voxel voxel = getVoxel ( voxel_index );
			
						if ( voxel == null ){
							voxel =  new Voxel( voxel_index, this );
							voxels.put(voxel.getId(), voxel);
						} 
			
						voxel.addPoint( cp, point );
					}
				}
			}
		}

					
		
		/**
		 * Computes the space index of a point relative to the minimal point,
		 * by dividing the coordinate differences by the voxel size along
		 * every axis. Indexes of points below the minimal point are rounded down.
		 * 
		 * @return the index_x, index_y, and the index_z of the point.
		 * @param point the point's coordinates.
		 * @param minpoint the minimal point of the grid.
		 */
		public int[] createIndex( double[] point, double[] minpoint ){
			int[] index = new int[3]; 
			// Truncating cast, so the index is the number of whole voxel edges between the point
			// and the grid origin. Example: x = 600, origin 100, voxel_size_x 250 gives 500 / 250
			// = 2. A voxel size of zero must not be used here.
			index[0] =  (int)((point[0] - minpoint[0]) / voxel_size_x );
			index[1] =  (int)((point[1] - minpoint[1])/ voxel_size_y );
			index[2] =  (int)((point[2] - minpoint[2])/ voxel_size_z );
			
			// Points below the origin that do not lie on a voxel edge are shifted down by one. For
			// example, -300 with size 250 gives -1, then -2. With auto_grid on, every point is at
			// or above the minimum, so all indexes are non-negative.
			if ( point[0] < minpoint[0] && (point[0] - minpoint[0]) % voxel_size_x != 0 )
				index[0] = index[0] - 1;
			if ( point[1] < minpoint[1] && (point[1] - minpoint[1]) % voxel_size_y != 0 )
				index[1] = index[1] - 1;
			if ( point[2] < minpoint[2] && (point[2] - minpoint[2]) % voxel_size_z != 0 )
				index[2] = index[2] - 1;

			return index;
		}

		/**
		 * Analyses voxels.
		 */
		public void analyseVoxels(){
			Enumeration voxs = voxels.elements();
			int i = 0;
			while (voxs.hasMoreElements()){
				Voxel act_vox = (Voxel) voxs.nextElement();
				i++;
				act_vox.analyseVoxel();
			}
		}
		
		/**
		 * Returns the current morphology object.
		 */
		public Morphology getMorphology(){
			return morphology;
		}
		
		public void close(){
			// Clears the model's population reference, so later calls to Model.getPopulation
			// return null.
			population = null;
		}

		/**
		 * Adds the listener to the Population. 
		 * @param listener the object that concerns the changes of
		 * the Population object.
		 */
		public void addPopulationListener( PopulationListener listener ){
			population_listeners.add ( listener );
		}

		/**
		 * Removes the listener from the Population.
		 * @param listener the listener of the current Population.
		 */
		public void removePopulationListener ( PopulationListener listener ){
			population_listeners.remove ( listener );
		}

		protected Enumeration getVoxels (){
			return voxels.elements();
		}
		
		/**
	 	* Fires the cell population changed EVENT.
		 *<p>
		 * The event object can be used by the implementations of the PopulationListener interface.
		 *<p> 
		 */
		protected void fireChangeCellPopulation( CellPopulation cp ){
			PopulationEvent event = new PopulationEvent ( Model.this, this, cp, this );
		
			// Iterates a snapshot, so a listener may add or remove listeners during the callback.
			// A listener added twice is called twice.
			Object[] listeners = population_listeners.toArray();
			
			for ( int i = 0; i < listeners.length; i++ ){
				PopulationListener listener = (PopulationListener) listeners[i];
				listener.cellPopulationChanged(event);
			}
		}

		/**
	 	* Fires the information about the CellPopulation selection EVENT.
		 *<p>
		 * The event object can be used by the implementations of the PopulationListener interface.
		 *<p> 
		 */
		protected void fireCellPopulationSelected( CellPopulation cp ){
			PopulationEvent event = new PopulationEvent ( Model.this, this, cp, this );
			
			Object[] listeners = population_listeners.toArray();
			
			for ( int i = 0; i < listeners.length; i++ ){
				PopulationListener listener = (PopulationListener) listeners[i];
				listener.cellPopulationSelected(event);
			}
		}
		
		/**
	 	* Fires the PopulationAdded EVENT.
		 *<p>
		 * The event object can be used by the implementations of the PopulationListener interface.
		 *<p> 
		 */
		protected void firePopulationAdded( Population population ){
			PopulationEvent event = new PopulationEvent ( Model.this, this, population );
		
			Object[] listeners = population_listeners.toArray();
			
			for ( int i = 0; i < listeners.length; i++ ){
				PopulationListener listener = (PopulationListener) listeners[i];
				listener.populationAdded(event);
			}
		}

		/**
	 	* Fires the populationRemoved EVENT.
		 *<p>
		 * The event object can be used by the implementations of the PopulationListener interface.
		 *<p> 
		 */
		protected void firePopulationRemoved( Population population ){
			PopulationEvent event = new PopulationEvent ( Model.this, this, population );
		
			Object[] listeners = population_listeners.toArray();
			
			for ( int i = 0; i < listeners.length; i++ ){
				PopulationListener listener = (PopulationListener) listeners[i];
				listener.populationRemoved(event);
			}
		}

		/**
	 	* Fires the feature selected EVENT, delivered through the
	 	* populationRemoved method of the listeners.
		 *<p>
		 * The event object can be used by the implementations of the PopulationListener interface.
		 *<p> 
		 */
		protected void fireFeatureSelected( Population population ){
			PopulationEvent event = new PopulationEvent ( Model.this, this, population );
		
			Object[] listeners = population_listeners.toArray();
			
			for ( int i = 0; i < listeners.length; i++ ){
				PopulationListener listener = (PopulationListener) listeners[i];
				listener.populationRemoved(event);
			}
		}
		
		public Feature getSelectedFeature(){
			return selected_feature;
		}
		
		public double[] getMinimumXYZ(){
			return minimum_xyz;
		}
		
		public void setMinimumXYZ( double[] min_xyz ){
			minimum_xyz = min_xyz; 
		}
		
		public double[] getMaximumXYZ(){
			return maximum_xyz;
		}
		
		
		
		/**
		 * This method returns the set of currently active cell types.
		 * @return The HashSet with the CellPopulation objects, representing the active cell types. 
		 */
		public HashSet getActiveCellPopulations(){
			return active_cell_populations;
		}


		/**
		 * This method returns the set of currently active cell types as a vector.
		 * @return The Vector with the CellPopulation objects, representing the active cell types. 
		 */
		public Vector getActiveCellPopulationsVector(){
			// Order follows HashSet iteration. The column order of one export comes from the
			// single Vector passed into each statistic.
			Vector celltypes = new Vector();
			Iterator ct = active_cell_populations.iterator();
			celltypes = new Vector();
			while (ct.hasNext()){
				celltypes.add(ct.next());
			}
			return celltypes;
		}

		public Color generateColor(){
			// Cycles 50, 100, 150, 200, then 0, keeping every component within 0..255. Example:
			// 200 gives (200,225,250).
			color_gen += 50;
			if (color_gen > 200)
				color_gen = 0;
			return new Color( color_gen, color_gen + 25, color_gen + 50 );
		}
		
		public Voxel getMinVoxel(){
			return min_voxel;
		}
		
		public Voxel getMaxVoxel(){
			return max_voxel;
		}

		private int color_gen = 0;
		/**
		 * The containers for use by maximal and minimal points.
		 */
		private double[] minimum_xyz, maximum_xyz;	
		
		private Voxel min_voxel, max_voxel;
	}

	/**
	 *  
	 * Voxel is the entity describing one analysed space tile
	 * explored in the course of compairing the different cells populations.
	 * The Voxel logically represents a box whose edge sizes are 
	 * defined by the voxel_size_x, voxel_size_y, and voxel_size_z fields of the model.
	 * 
	 * The relevant Voxel fields are the position and the index fields,
	 * both describing the voxel localization in the 3D space. The index
	 * also gives the unique id of the voxel.
	 * 
	 */
	public class Voxel{
		public Population getPopulation(){
			return population;
		}
		
		/**
		 * Creates a new voxel instance.
		 * @param ind the index of the created voxel.
		 * @param pop the population the voxel is assigned to.
		 */
		public Voxel(int[] ind, Population pop){
			this.population = pop;
			cellTypeTable = new HashMap();
			points = new HashSet();
			index = ind;
			// Same "x:y:z" form as getVoxel. This string is the key in the voxels table.
			unique_id = new String ( index[0] + ":" + index[1] + ":" + index[2] );
			// Corner of the voxel box in scaled coordinates. Example: index (2,1,0), sizes
			// 250/250/50 and minimum (100,200,0) give (600,450,0). The population minimum must
			// already be set when a voxel is constructed.
			position = new Vector3d(
				index[0] * voxel_size_x + population.getMinimumXYZ()[0],
				index[1] * voxel_size_y + population.getMinimumXYZ()[1],
				index[2] * voxel_size_z + population.getMinimumXYZ()[2]
			);
		}

		/**
		 * Counts every point added, and keeps per-population counts in cellTypeTable. A population
		 * is a key only after its first point.
		 */
		public void addPoint(CellPopulation cp, Point point){
			try{
				sum_xyz[0] += point.getX();
				sum_xyz[1] += point.getY();
				sum_xyz[2] += point.getZ();
			} catch (Exception ex){}
			cell_number++;

			if ( cellTypeTable.containsKey(cp) ){
				Integer number_of_cells = (Integer) cellTypeTable.get(cp);
				cellTypeTable.put(cp, new Integer( number_of_cells.intValue() + 1)); 
			} else {
				cellTypeTable.put(cp, new Integer(1)); 
			}
		}


		/**
		 * This method analyses the currently created voxel and 
		 * sets it type to appropriate one. The voxel instance also
		 * gains the color based on the explored statistical information.
		 */
		public void analyseVoxel(){
			// Requires createVoxels to have run first, because it fills the active set this loop
			// reads.
			Iterator keys = population.getActiveCellPopulations().iterator();
			HashSet grater_than_treshold = new HashSet();
			HashSet lower_than_empty_treshold = new HashSet();
			
			CellPopulation richestPopulation = null;

			boolean is_any_cell_from_active_population = false;
			int max_number_of_cells = 0;
			
			while ( keys.hasNext() ){			
				CellPopulation act_population = (CellPopulation) keys.next();
				
				if ( cellTypeTable.containsKey(act_population) ) {
					is_any_cell_from_active_population = true;		

					Integer number_of_cells = (Integer) cellTypeTable.get(act_population);
					// Strict greater-than, so on a tie the richest population is the one met first
					// in HashSet iteration order.
					if ( number_of_cells.intValue()  > max_number_of_cells ){
						max_number_of_cells = number_of_cells.intValue();
						richestPopulation = act_population;
					}

					if ( number_of_cells.intValue() >= act_population.getTreshold().intValue() ){
						grater_than_treshold.add(act_population);
					} else {
						if ( number_of_cells.intValue() <= act_population.getEmptyTreshold().intValue() )
							lower_than_empty_treshold.add(act_population);
					}
				} else {
					// An absent population counts as below the empty threshold, whatever that
					// threshold is.
					lower_than_empty_treshold.add(act_population);
				}
			}
			// Rules, checked in this order. OVERLAP: every active population has reached its own
			// threshold. EMPTY: every active population is absent or at or below its empty
			// threshold. CELL: at least one population reached its threshold. UNDEFINED:
			// everything else. With the defaults 2 and 1, counts {3,2} give OVERLAP, {1,0} give
			// EMPTY, and {3,1} give CELL.
			if ( grater_than_treshold.size() == population.getActiveCellPopulations().size() ){
				type = OVERLAP_TYPE;
				visible = true;
				color = overlap_color;
			} else if ( lower_than_empty_treshold.size() == population.getActiveCellPopulations().size() ){
				type = EMPTY_TYPE; 
				if (show_empty_bins){
					color = empty_color; 
					visible = true;
				} else 
					visible = false;
			} else if (grater_than_treshold.size() > 0){
				type = CELL_TYPE;
				visible = true;
				cellType = richestPopulation;
				color = richestPopulation.getColor();
			} else {
				type = UNDEFINED_TYPE;
				visible = true;
				color = new Color(0,0,0);
			}
		}

		/**
		 * Returns true if the argument type
		 * is equal to current voxel type
		 */
		public boolean isType(int t){
			if ( t == type )
				return true;
			return false;
		}

		/**
		 * These are instance fields, so comparisons go through a voxel instance. A voxel starts
		 * with type 0, which matches none of them until analyseVoxel runs.
		 */
		public int OVERLAP_TYPE = 1;
		public int CELL_TYPE = 2;
		public int UNDEFINED_TYPE = -1;
		public int EMPTY_TYPE = 3;
		private int[] index;
		
		/**
		 * The voxel position computed from the index and the
		 * minimal point of the population.
		 */
		private Vector3d position;

		/**
		 * The table of the cell types, saving the 
		 * number of points of every cell type inside this voxel.
		 */
		private HashMap cellTypeTable;

		public int getCellTypeNumber(CellPopulation type){
			int num = 0;
			if ( cellTypeTable.containsKey(type) ){
				Integer number_of_cells = (Integer) cellTypeTable.get(type);
				num = number_of_cells.intValue();
			} 
			return num;
		}

		/**
		 * The voxel type  
		 */
		private int type;

		/**
		 * The dominant cell population of a CELL_TYPE voxel.
		 */
		private CellPopulation cellType;

		public Vector3d getPosition(){
			return position;
		}

		public int[] getIndex(){
			return index;
		}

		public CellPopulation getCellType(){
			return cellType;
		} 
		
		/**
		 * The boolean visibility property of voxel. 
		 * This property is calculated as a part of 
		 * analyseVoxel method.
		 */
		private boolean visible;
		/**
		 * Black until analyseVoxel sets a colour. Hidden EMPTY voxels keep their previous colour.
		 */
		private Color color = new Color(0,0,0);

		public boolean isVisible(){
			return visible;
		}


		public Color getColor(){
			return color;
		} 

		public String getId (){
			return unique_id;
		}
		
		public HashMap getCellTypeTable(){
			return cellTypeTable;
		}

		public HashSet getPoints(){
			return points;
		}

		public int getType(){
			return type;
		}
		
		public double[] getAvarageCord(){
			// Null means no point was ever added. BincountStatistic.addVoxel relies on this to
			// skip the voxel in its average.
			if (cell_number != 0){
				return new double[] { sum_xyz[0] / cell_number, sum_xyz[1] / cell_number, sum_xyz[2] / cell_number };
			}
			else 
				return null;
		}

		private double[] avarage_cord = new double[]{0,0,0};
		private double[] sum_xyz = new double[]{0,0,0};

		private Population population;
		private HashSet points;
		private String unique_id;
		
		private int cell_number = 0;
	}



	/**
	 * The event object containing the new and and the old
	 * value of the mode id integer, the source and the reference to the owner
	 * Model is also transferred as a fields of this object.
	 * @see ModeListener
	 */
	public static class ModeChangedEvent extends ChangeEvent {
		private int mode;
		private int old_mode;
		private final Model owner;
		
		/**
		 * Creates a ModeChangedEvent object. If the there is no
		 * need for informations about old mode, the same mode id
		 * can be transferred as the mode and the old_mode arguments. 
		 * @param owner the owner model object.
		 * @param source the source of the event.
		 * @param mode the new mode id.
		 * @param old_mode the old mode id.
		 */
		public ModeChangedEvent(Model owner, Object source, int mode, int old_mode) {
			super(source);
			this.owner = owner;
			this.mode = mode;
			this.old_mode = old_mode;
		}
		

		/**
		 * Returns the mode integer contained in the event object.
		 */
		public int getMode(){
			return mode;
		}

		/**
		 *Returns the old mode integer contained in the event object.
		 */
		public int getOldMode(){
			return old_mode;
		}
	}
	
	
	/**
	 * The class defines the mode id integers. The methods for
	 * the registering and the unregistering the objects listening about
	 * the mode events has been also implemented here.
	 * @see ModeListener
	 * @see ModeChangedEvent
	 */
	public class Mode {
		/**
		 * The mode id for the passive interaction mode. 
		 */
		public static final int NONE = 0;
		
		/**
		 * The mode id for moving view mode. 
		 */
		public static final int MOVE_VIEW = 1;

		/**
		 * The mode id for zooming view mode. 
		 */
		public static final int ZOOM_VIEW = 2;
		
		/**
		 * The mode id for rotating view mode. 
		 */
		public static final int ROTATE_VIEW = 3;

		private int mode = NONE;
		private ArrayList mode_listeners = new ArrayList();

		/**
		 * Set a new interaction mode by it index, and
		 * call all registered mode listeners with fireModeChangedEvent(int, int)
		 * method, giving the new and the old mode index arguments.
		 * @param mode the new mode value, see the constants of this class
		 */
		public void setMode (int mode){
			// Listeners are notified even when the new mode equals the old one.
			int old_mode = this.mode;
			this.mode = mode;
			fireModeChangedEvent ( mode , old_mode);
		}
		
		/**
		 * Returns current interaction mode.
		 */
		public int getMode (){
			return mode;
		}
		
		/**
		 * This method allows to add a new mode listener. 
		 * @param listener the listener object related with interaction mode. 
		 */
		public void addModeListener ( ModeListener listener ){
			mode_listeners.add(listener);
		}

		/**
		 * This method allows to remove a mode listener.
		 * @param listener the mode listener. 
		 */		
		public void removeModeListener ( ModeListener listener ){
			mode_listeners.remove(listener);
		}

		protected void fireModeChangedEvent ( int mode, int old_mode){
			ModeChangedEvent event = new ModeChangedEvent ( Model.this, this, mode, old_mode );
		
			// Works from a snapshot of the listener list, so listeners can unregister themselves
			// inside modeChanged.
			Object[] listeners = mode_listeners.toArray();
			
			for ( int i = 0; i < listeners.length; i++ ){
				ModeListener listener = (ModeListener) listeners[i];
				listener.modeChanged(event);
			}
		}
	}



	/**
	 * This interface lets to react on the interaction mode
	 * change.
	 */
	public interface ModeListener{
		/**
		 * The method is called when the interaction mode is changed.
		 * @param event the ModeChangedEvent object.
		 * @see ModeChangedEvent
		 */
		public void modeChanged(ModeChangedEvent event);
	}
	
	/**
	 * This interface lets objects react on the changes of the model and on
	 * the requests to open the properties editor.
	 */
	public interface ModelListener {
		/**
		 * Called by fireChangeModel, when the model's settings were changed.
		 */
		public void modelChanged(ModelEvent event);

		/**
		 * Called by fireOpenEditor, when the properties editor is to be opened.
		 */
		public void openPropertiesEditor(ModelEvent event);
	}

	/**
	 * This interface let to get informations about the changes realted 
	 * with population and its cell populations. All informations 
	 * about it are gained from any of the PopulationEvent object.
	 */
	public interface PopulationListener {
		/**
		 * This method is called when the Population was added.
		 */
		public void populationAdded(PopulationEvent event); 

		/**
		 * Population removed.
		 */
		public void populationRemoved(PopulationEvent event);

		/**
		 * CellPopulation selected.
		 */
		public void cellPopulationSelected(PopulationEvent event);

		/**
		 * Cell population changed.
		 */
		public void cellPopulationChanged(PopulationEvent event);
	}	

	/**
	 * A statistic collecting voxels.
	 */
	public interface GeneralStatistic{
		public void addVoxel(Voxel voxel);
	}

	/**
	 * This class contains the internal logic of the
	 * density distribution analysis.
	 */
	public class DensityStatistic implements GeneralStatistic{
		private Vector celltypes;
		private HashSet voxels = new HashSet();
		private int horizontal, vertical, depth;
		private int plane_index;

		public DensityStatistic(Vector celltypes, int plane_index){
			this.celltypes = celltypes;
			this.plane_index = plane_index;
			// Maps the sheet layout. Slicing by X puts Y in columns and Z in rows, slicing by Y
			// puts X and Z, and slicing by Z puts X and Y. Any other slice_by value leaves all
			// three at 0.
			if ( getSliceby() == SLICE_BY_X ){
				horizontal = 1;
				vertical = 2;
				depth = 0;
			}

			if ( getSliceby() == SLICE_BY_Y ){
				horizontal = 0;
				vertical = 2;
				depth = 1;
			}

			if ( getSliceby() == SLICE_BY_Z ){
				horizontal = 0;
				vertical = 1;
				depth = 2;
			}
		}

		public void addVoxel(Voxel voxel){
			voxels.add(voxel);					
		}

		public void writeOutStatistics(WritableSheet worksheet){
			Iterator voxs = voxels.iterator();

			while ( voxs.hasNext() ){
				try{ 
					Voxel act_voxel = (Voxel) voxs.next();				
					int[] coordinates = act_voxel.getIndex();
					String text = "";

					WritableCellFormat format = new WritableCellFormat();
   					format.setWrap(true);
					Label label;
					label = new Label(coordinates[horizontal], coordinates[vertical], text );
					int max_cell_type_number = 0;
					// Requires at least one cell type. It is also the fallback when every count is
					// 0.
					CellPopulation dominant_cp = (CellPopulation) celltypes.get(0);

					for ( int i = 0; i < celltypes.size(); i++ ){
						CellPopulation cp = (CellPopulation) celltypes.get(i);
						int cell_type_number = act_voxel.getCellTypeNumber(cp);
						// Cell text lists the per-type counts in celltypes order, separated by
						// spaces. The row height below is scaled by the number of types so all of
						// them show.
						text = text + cell_type_number + "         "; 
					
						if ( cell_type_number  > max_cell_type_number ){
							max_cell_type_number = cell_type_number;
							dominant_cp = cp;
						}
					}
					
					label.setString(text);
					int pops_has_max_cell_type = 0;
					
					for (int k = 0; k < celltypes.size(); k++){
						CellPopulation cp = (CellPopulation) celltypes.get(k); 
						int cell_type_number = act_voxel.getCellTypeNumber(cp);
						if ( cell_type_number == max_cell_type_number)
							pops_has_max_cell_type++; 
					}

					// A tie for the largest count, including all zeros when there are two or more
					// types, gets the TAN background instead of a population colour.
					if ( pops_has_max_cell_type > 1 )
						format.setBackground(Colour.TAN);
					else 
						format.setBackground(convertColor(dominant_cp.getColor()));	
					
					label.setCellFormat(format);
					worksheet.addCell(label);	
				} catch(WriteException we){}
			}
			
			try {			
				WritableCellFormat limit_format = new WritableCellFormat();
				limit_format.setBackground(Colour.BLACK);			
			
				// Draws a black border one column right of and one row below the largest voxel
				// index. The colour legend starts two rows below that, with a swatch in column
				// max+2 and the name in column max+3.
				for ( int k = 0; k <= population.getMaxVoxel().getIndex()[vertical];  k++ ){
					worksheet.setRowView(k, celltypes.size() * 13 * 20 );				
					Label limit_label = new Label( population.getMaxVoxel().getIndex()[horizontal] + 1, k, "  ");	
					limit_label.setCellFormat(limit_format);
					worksheet.addCell(limit_label);	
				}
				
				worksheet.setColumnView( population.getMaxVoxel().getIndex()[horizontal] + 1, 2 );
								
				for ( int k = 0; k <= population.getMaxVoxel().getIndex()[horizontal]; k++ ){
					worksheet.setColumnView( k, celltypes.size() * 3 ); 				
					Label limit_label = new Label( k, population.getMaxVoxel().getIndex()[ vertical ] + 1,  "  ");	
					limit_label.setCellFormat(limit_format);
					worksheet.addCell(limit_label);	
				}
								
				worksheet.setRowView(population.getMaxVoxel().getIndex()[vertical] + 1, 10 * 20 );				
								
				for ( int k = 0; k < celltypes.size(); k++ ){
					Label color_label = new Label( population.getMaxVoxel().getIndex()[horizontal] + 2, population.getMaxVoxel().getIndex()[vertical]+ k + 2,"  "  );	
					
					WritableCellFormat cformat = new WritableCellFormat();
					CellPopulation cp = (CellPopulation) celltypes.get(k);
					cformat.setBackground(convertColor(cp.getColor()));	

					color_label.setCellFormat(cformat);

					Label cp_name_label = new Label( population.getMaxVoxel().getIndex()[horizontal] + 3, population.getMaxVoxel().getIndex()[vertical]+ k + 2, cp.getName() );	

					worksheet.setRowView(population.getMaxVoxel().getIndex()[vertical] + k + 2, 20 * 20 );				

					worksheet.addCell(color_label);
					worksheet.addCell(cp_name_label);
				}
			}catch(RowsExceededException we){
			}catch(WriteException w){ }
		}

		public Colour convertColor(Color color){
			// The start value exceeds the largest possible distance of 3 * 255 = 765, so the first
			// palette colour always replaces WHITE. The result is the palette colour with the
			// smallest summed RGB difference. Example: (255,0,0) matches a pure red entry at
			// distance 0.
			int min_difference = 10000000;
			Colour fit = Colour.WHITE;
							
			Colour[] colours = Colour.getAllColours();
			for(int i = 0; i < colours.length; i++){
				int diff = Math.abs( colours[i].getDefaultRed() - color.getRed())+ Math.abs( colours[i].getDefaultGreen() - color.getGreen())+ Math.abs( colours[i].getDefaultBlue() - color.getBlue());
				if (diff < min_difference){
					min_difference = diff;
					fit = colours[i];
				}
			}

			return fit;
		}

		public void createTextFiles(String path){		
			try{
				for (int k = 0; k < celltypes.size(); k++){		
					CellPopulation cp = (CellPopulation) celltypes.get(k);
					// One text file per cell type and plane, named path_name_planeN.txt. Voxels
					// absent from the table are written as 0.
					File out = new File(path+ "_" + cp.getName()+ "_plane"+plane_index+".txt");
					PrintWriter writer = new PrintWriter(new FileWriter(out));
					
					// Writes one grid row per line, with rows on the vertical axis and columns on
					// the horizontal axis of the current slicing.
					for (int j = 0; j <= population.getMaxVoxel().getIndex()[vertical]; j++){
						for (int i = 0; i <= population.getMaxVoxel().getIndex()[horizontal]; i++){	
							int[] index = new int[3];
							index[vertical] = j;
							index[horizontal] = i;
							index[depth] = plane_index;

							Voxel act_vox = population.getVoxel( index );
							
							if ( act_vox == null ){
								writer.print("0 ");
							} else {
								writer.print(act_vox.getCellTypeNumber((CellPopulation) celltypes.get(k)) + " ");
							}
						}
						writer.println();
					}
					
					writer.close();
				}
			}catch (Exception ex){
			}
		}
	}	


	/**
	 * This class contains the internal logic of the
	 * bincount analysis.
	 */
	public class BincountStatistic implements GeneralStatistic{
		private int empty_type = 0;
		private BinTypeStat summa_stat;
		private BinTypeStat empty_stat;
		private BinTypeStat overlap_stat;
		private BinTypeStat undefined_stat;
		private Vector celltypes;
		private Hashtable type_stats;
		private double[] sum_xyz = new double[]{0,0,0};
		int voxel_number = 0;
		int not_empty_voxel_number = 0;

		public BincountStatistic(Vector celltypes){
			this.celltypes = celltypes;
			empty_stat = new BinTypeStat(celltypes, "Empty (with cells)");	
			overlap_stat = new BinTypeStat(celltypes, "Overlap");
			undefined_stat = new BinTypeStat(celltypes, "Undefined");
			summa_stat = new BinTypeStat(celltypes, "Sum:");

			type_stats = new Hashtable();

			Enumeration ct = celltypes.elements();
			while (ct.hasMoreElements()){
				CellPopulation cp = (CellPopulation) ct.nextElement();
				type_stats.put(cp, new BinTypeStat(celltypes, cp.getName()));
			}
		}
		
		
		public double[] getAvarageCord(){
			if (voxel_number != 0)
				return new double[] { sum_xyz[0] / voxel_number, sum_xyz[1] / voxel_number, sum_xyz[2] / voxel_number };
			else 
				return new double[]{0,0,0};
		}

		public void addVoxel(Voxel voxel){
			// The average is a mean of per-voxel means, unweighted by point count. Example: voxels
			// averaging z = 100 with 1 point and z = 300 with 9 points give 200.
			double[] acord = voxel.getAvarageCord();
			if ( acord != null ){
				sum_xyz[0] += acord[0];
				sum_xyz[1] += acord[1];
				sum_xyz[2] += acord[2];
				voxel_number++;
			}
			
			summa_stat.addVoxel(voxel);					
			// Voxels are compared against the type values of the voxel itself. A voxel never
			// analysed keeps type 0, matches no branch, and is counted only in the Sum row.
			if (voxel.getType() == voxel.OVERLAP_TYPE){
				overlap_stat.addVoxel(voxel);
				not_empty_voxel_number++;
			} else if (voxel.getType() == voxel.EMPTY_TYPE){
				empty_stat.addVoxel(voxel);					
			} else if (voxel.getType() == voxel.UNDEFINED_TYPE){
				undefined_stat.addVoxel(voxel);
				not_empty_voxel_number++;
			} else if (voxel.getType() == voxel.CELL_TYPE) {
				// The voxel's cellType must be one of the celltypes passed to the constructor,
				// otherwise no BinTypeStat is found for it.
				BinTypeStat act_stat = (BinTypeStat) type_stats.get(voxel.getCellType());
				act_stat.addVoxel(voxel);
				not_empty_voxel_number++;
			}					
		}
		
		public void writeOutStatistics(BinCountSheet worksheet){	
			double[] avarage_cord = getAvarageCord();
			WritableCellFormat summa_format = new WritableCellFormat();
			WritableCellFormat header_format = new WritableCellFormat();

			try{
				summa_format.setBorder(Border.ALL, BorderLineStyle.HAIR);
				summa_format.setBorder(Border.TOP, BorderLineStyle.THIN);
				summa_format.setAlignment(Alignment.RIGHT);
				
				header_format.setBorder(Border.ALL, BorderLineStyle.HAIR);
				header_format.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM);
				header_format.setAlignment(Alignment.LEFT);
			} catch ( Exception ex ){}
			
			if ( getSliceby() == SLICE_BY_X )
				worksheet.addCell("Avarage X coordinate: " + avarage_cord[0]);
		
			if ( getSliceby() == SLICE_BY_Y )
				worksheet.addCell("Avarage Y coordinate: " + avarage_cord[1]);
			
			if ( getSliceby() == SLICE_BY_Z )
				worksheet.addCell("Avarage Z coordinate: " + avarage_cord[2]);
			worksheet.nextLine();
			worksheet.nextLine();
			worksheet.addCell("Bin Type", header_format);
			worksheet.addCell("Boxes", header_format);

			// Header columns follow the celltypes Vector order. BinTypeStat writes its counts in
			// the same Vector order, which keeps values under the right headers.
			Enumeration ct = celltypes.elements();

			while (ct.hasMoreElements()){
				CellPopulation cp = (CellPopulation) ct.nextElement();
				worksheet.addCell(cp.getName(), header_format);
			}
			
			worksheet.nextLine();
	
			empty_stat.writeOutStatistics(worksheet);
			worksheet.nextLine();
			Enumeration ctyp = celltypes.elements();
						
			while (ctyp.hasMoreElements()){
				CellPopulation cp = (CellPopulation) ctyp.nextElement();
				BinTypeStat act_type_stat = (BinTypeStat) type_stats.get(cp);
				act_type_stat.writeOutStatistics(worksheet);
				worksheet.nextLine();
			}
			overlap_stat.writeOutStatistics(worksheet);
			worksheet.nextLine();
			undefined_stat.writeOutStatistics(worksheet);		
			worksheet.nextLine();		
			// The special border and alignment apply only to the Sum row. Every other row keeps
			// the hair border set in the BinTypeStat constructor.
			summa_stat.setCellFormat(summa_format);
			summa_stat.writeOutStatistics(worksheet);
	
			worksheet.nextLine();
		}
	
		public class BinTypeStat{
			int voxel_count = 0;
			private WritableCellFormat cellformat;
			private HashMap cellTypesTable = new HashMap();
			private Vector ctypes;
			private String name;

			public BinTypeStat(Vector ctyp, String name ){ 
				cellformat = new WritableCellFormat();

				try{
					cellformat.setBorder(Border.ALL, BorderLineStyle.HAIR);
				} catch ( Exception ex ){}

				this.ctypes = ctyp;
				this.name = name;
				
				Enumeration ct = ctypes.elements();
				while (ct.hasMoreElements()){
					CellPopulation act_type = (CellPopulation) ct.nextElement();
					// Every cell type starts at 0, so writeOutStatistics always finds a value to
					// write for each column.
					cellTypesTable.put(act_type, new Integer(0)); 
				}
			}

			/**
			 * Allows to set the cell format for this bincount stat object.
			 */
			public void setCellFormat(WritableCellFormat form){
				cellformat = form;
			}

			/**
			 * Writes out in the current row the name, the voxel count and the
			 * number of cells of every cell type, one per column.
			 */
			public void writeOutStatistics(BinCountSheet worksheet){
				worksheet.addCell(name, cellformat);
				worksheet.addCell( voxel_count, cellformat);

				Enumeration ct = ctypes.elements();

				while (ct.hasMoreElements()){
					CellPopulation act_type = (CellPopulation) ct.nextElement();
					Integer cell_number = (Integer) cellTypesTable.get(act_type);
					worksheet.addCell( cell_number.intValue(), cellformat );			
				}
			}
			
			/**
			 * Adds the voxel to the statistical class to be analysed.
			 */
			public void addVoxel(Voxel voxel){
				voxel_count++;
				HashMap voxel_celltypes = voxel.getCellTypeTable();
				Iterator voxel_celltypes_keys = voxel_celltypes.keySet().iterator();

				while (voxel_celltypes_keys.hasNext()){
					Object type = voxel_celltypes_keys.next();

					Integer voxel_celltype_number = (Integer) voxel_celltypes.get(type);
					
					// Only cell types known at construction are summed. Counts for any other key
					// in the voxel table are ignored.
					if (cellTypesTable.containsKey(type)){
						Integer number_of_cells = (Integer) cellTypesTable.get(type);
						cellTypesTable.put(type, new Integer( number_of_cells.intValue() + voxel_celltype_number.intValue() )); 
					}		
				}

			}		

		}
	}



	/**
	 * This class is responsible for the writing out a proper Microsoft Excel
	 * sheet structure.  
	 */
	public class BinCountSheet{
		private WritableSheet sheet;
		private int act_row = 0;
		private int act_column = 0;

		public BinCountSheet(WritableSheet sh){
			sheet = sh;
		}
		
		public void nextLine(){
			act_column = 0;
			act_row++;
		}
		
		public void goColumn(int relative_column_shift){
			// Relative move. A negative shift moves the next cell left.
			act_column += relative_column_shift;
		}

		public void addCell(String value){
			Label label = new Label( act_column, act_row, value );
			try{
				sheet.addCell(label);
				// The column advances only on a successful write, so after a failed write the next
				// cell goes to the same position.
				act_column++;
			} catch ( WriteException we ){} 
		}

		public void addCell(String value, WritableCellFormat form){
			Label label = new Label( act_column, act_row, value, form );
			try{
				sheet.addCell(label);
				act_column++;
			} catch ( WriteException we ){} 
		}

		public void addCell(int value){
			jxl.write.Number number = new jxl.write.Number( act_column, act_row, value );
			try{
				sheet.addCell(number);
				act_column++;
			} catch ( WriteException we ){} 
		}

		public void addCell(int value, WritableCellFormat form){
			jxl.write.Number number = new jxl.write.Number( act_column, act_row, value, form );
			try{
				sheet.addCell(number);
				act_column++;
			} catch ( WriteException we ){} 
		}
	}
	
	/**
	 * Creates the model with an empty set of model listeners.
	 */	
	public Model(){
		model_listeners = new HashSet();	
	}
	
	/**
	 * Returns the population instance.
	 */
	public Population getPopulation(){
		return population;
	}


	/**
	 * Creates a new Microsoft Excel spreadsheet
	 * in the argument file, according
	 * to the current type of statistic.
	 */
	public void exportToExcelFile(File file){
		if (file != null){
			try {
				WritableWorkbook workbook = Workbook.createWorkbook( file );
				
				// The bincount export writes per-plane rows on sheet 0 and totals over all voxels
				// on sheet 1. The density export adds one sheet per non-empty plane instead.
				if ( type_of_statistic == BINCOUNT_STATISTIC ){
					WritableSheet sheet_by_plane = workbook.createSheet("Statistics by Planes", 0);
					writeoutBincountStatisticByPlanes (sheet_by_plane);
		
					WritableSheet sheet_summarized = workbook.createSheet("Summarized Statistic", 1);		
					createSummarizedStatistic(sheet_summarized);
				} else if ( type_of_statistic == DENSITY_STATISTIC ){
					writeoutDensityStatisticByPlanes ( workbook, file.getAbsolutePath());
				}
				
				try {
					// Nothing reaches the file until write. close always follows it and releases
					// the workbook.
					try {
						workbook.write();
					} finally {
						workbook.close();
					}
				} catch (IOException io){
					System.err.println("Can not write out the  workbook.");
				}

			} catch ( IOException io ){
				System.err.println("Can not create the workbook.");
			}
		}
	}


	/**		
	 * Creates the vector with the DensityStatistic or BincountStatistic of
	 * the according plane (defined in the current model) for every occupied plane.
	 
	 * @see Model.BincountStatistic, Model.DensityStatistic
	 */
	public Vector createStatisticsByPlane(){
		int plane_axis = 0, plane_number = 0, all_voxels = 0;
		Vector celltypes = getPopulation().getActiveCellPopulationsVector();
		
		if ( getSliceby() == SLICE_BY_X )
			plane_axis = 0;
		
		if ( getSliceby() == SLICE_BY_Y )
			plane_axis = 1;
		
		if ( getSliceby() == SLICE_BY_Z )
			plane_axis = 2;
		
		Vector bincountStatistics = new Vector();
		bincountStatistics.setSize(1);
		Enumeration voxels = getPopulation().getVoxels();

		while ( voxels.hasMoreElements() ){
			Voxel act_voxel = (Voxel) voxels.nextElement();
			plane_number = act_voxel.getIndex()[plane_axis];

			// Planes are the voxel index along the slicing axis. The Vector grows so the plane can
			// be used as a slot, which requires a non-negative index. Planes with no voxels stay
			// null, and callers skip them.
			if ( bincountStatistics.size() <= plane_number)
				bincountStatistics.setSize(plane_number+1);
			
			GeneralStatistic act_statistic = null;
				
			try{
				if ( type_of_statistic == BINCOUNT_STATISTIC )
					act_statistic = (BincountStatistic) bincountStatistics.get(plane_number);
				else if ( type_of_statistic == DENSITY_STATISTIC )
					act_statistic = (DensityStatistic) bincountStatistics.get(plane_number);
				
				// An empty slot yields null, and the resulting NullPointerException is the signal
				// to create the statistic for that plane. type_of_statistic must be one of the two
				// constants, or nothing is created in the catch either.
				act_statistic.addVoxel(act_voxel);
			}catch(NullPointerException np){
				if ( type_of_statistic == BINCOUNT_STATISTIC ) 
					act_statistic = new BincountStatistic(celltypes);
				else if ( type_of_statistic == DENSITY_STATISTIC ) 
					act_statistic = new DensityStatistic(celltypes, plane_number);			
				
				act_statistic.addVoxel(act_voxel);
				bincountStatistics.setElementAt(act_statistic, plane_number);
			}
		}

		return bincountStatistics;
	}
	
	/**
	 * Writes out the bincount  
	 * statistical elements to the statistics sheet, plane by plane.
	 */
	public void writeoutBincountStatisticByPlanes(WritableSheet sheet){
		int all_voxels = 0;
		BinCountSheet bincount_sheet = new BinCountSheet(sheet);
		Vector bincountStatistics = createStatisticsByPlane();
		int[] min_index = getPopulation().getMinVoxel().getIndex();
		int[] max_index = getPopulation().getMaxVoxel().getIndex();

		if ( getSliceby() == SLICE_BY_X )
			all_voxels = (max_index[1] - min_index[1] + 1) * (max_index[2] - min_index[2] + 1);

		if ( getSliceby() == SLICE_BY_Y )
			all_voxels = (max_index[0] - min_index[0] + 1) * (max_index[2] - min_index[2] + 1);
		
		if ( getSliceby() == SLICE_BY_Z )
			all_voxels = (max_index[1] - min_index[1] + 1) * (max_index[0] - min_index[0] + 1);

		for (int plane = 0; plane < bincountStatistics.size(); plane++){
			BincountStatistic act_stat = (BincountStatistic) bincountStatistics.get( plane );

			if (act_stat != null){
				// voxel_number counts voxels that hold points, so the difference is the number of
				// grid cells in the plane without any point.
				bincount_sheet.addCell( "Plane " + ( plane + 1 ) + "                                                    Empty bins (no cells):" + ((all_voxels) - act_stat.voxel_number));
				bincount_sheet.nextLine();
				
				act_stat.writeOutStatistics( bincount_sheet );
				bincount_sheet.nextLine();
				bincount_sheet.nextLine();
				bincount_sheet.nextLine();
				bincount_sheet.nextLine();	
			}
		}
	}

	/**
	 * Writes out the density  
	 * statistical elements, one sheet per plane.
	  */
	public void writeoutDensityStatisticByPlanes(WritableWorkbook book, String text_file_path){
		int sheet_number = 1;
		Vector densityStatistics = createStatisticsByPlane();
		
		for (int plane = 0; plane < densityStatistics.size(); plane++){
			DensityStatistic act_stat = (DensityStatistic) densityStatistics.get( plane );
			
			if (act_stat != null){
				// Sheet positions start at 1 and increase only for planes that have voxels. The
				// sheet name keeps the zero-based plane number.
				WritableSheet act_sheet = book.createSheet("Plane" + plane, sheet_number);
				act_stat.writeOutStatistics( act_sheet );
				sheet_number++;
			}
		}
	}


	/**
	 * Writes out summarized statistics of the model 
	 * based on its bincount statistics.
	 */
	public void createSummarizedStatistic( WritableSheet sheet ){
		int all_voxels = 0;
		Vector celltypes = getPopulation().getActiveCellPopulationsVector();
		BinCountSheet bincount_sheet = new BinCountSheet(sheet);
		BincountStatistic stat = new BincountStatistic(celltypes);
		
		Enumeration voxels = getPopulation().getVoxels();
		int[] min_index = getPopulation().getMinVoxel().getIndex();
		int[] max_index = getPopulation().getMaxVoxel().getIndex();

		while( voxels.hasMoreElements() ){
			Voxel act_voxel = (Voxel) voxels.nextElement();			
			stat.addVoxel(act_voxel);
		}
		
		// Voxel count of the box spanned over all three axes. Example: min (0,0,0) and max (4,3,2)
		// give 5 * 4 * 3 = 60.
		all_voxels = (max_index[0] - min_index[0] + 1) * (max_index[1] - min_index[1] + 1) * (max_index[2] - min_index[2] + 1);

		bincount_sheet.addCell( "Empty bins (no cells):" + ((all_voxels) - stat.voxel_number));
		bincount_sheet.nextLine();		
		stat.writeOutStatistics( bincount_sheet );
	}
}
