package uk.ac.ed.isodensity_surface_mapper;

import java.io.File;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;

import javax.vecmath.Vector3d;

import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.Point;

import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.Morphology;

  /**
   * Holds the population and its voxels for MorphML.
   */
public class Model {

  // voxel size
  public static double VOXEL_SIZE_X = 2.5;
  public static double VOXEL_SIZE_Y = 2.5;
  public static double VOXEL_SIZE_Z = 2.5;
  /**
   * Half sizes are computed once at class load. Changing a VOXEL_SIZE value later leaves its HALF
   * value unchanged.
   */
  public static double HALF_VOXEL_SIZE_X = VOXEL_SIZE_X / 2.0;
  public static double HALF_VOXEL_SIZE_Y = VOXEL_SIZE_Y / 2.0;
  public static double HALF_VOXEL_SIZE_Z = VOXEL_SIZE_Z / 2.0;
  
  // voxel filter setting
  public static int VOXEL_TRESHOLD = 1;

  // Population set instance
  private Population population;

  // MorphML Handler
  private MorphMLHandler morphml_handler;

  public Model() {
    // Init population set.
    population = new Population();

    morphml_handler = MorphMLHandler.getMorphMLHandler();
  }

  public Population getPopulation() {
    return population;
  }

  /////////////////////////////////////////////////////////////////////////////
  //
  //  Population Class
  //
  /////////////////////////////////////////////////////////////////////////////

  public class Population {
    /**
     * Holds one loaded morphology and its voxels, keyed by "x:y:z" index strings. Opening a file
     * replaces both.
     */
    private Morphology morphology;
    private Hashtable voxels;
    private ArrayList population_listeners;

    public Population() {
      // Init a new voxels hashtable.
      voxels = new Hashtable();

      population_listeners = new ArrayList();
    }

    // open a morphology file
    public void openMorphologyFile(File morphology_file) {

      // remove old morphology
      firePopulationRemoved(this);
      // Removal is announced before the voxel table is emptied and refilled, so listeners drop the
      // old scene first.
      voxels.clear();

      morphology = MorphMLHandler.openMorphologyURI(morphology_file.toURI());

      //
      // fill voxels set
      //

      // index points by id
      Hashtable points = new Hashtable();
      // Free points refer to points by id, so all points are indexed by id first.
      Object[] pts1 = morphology.getPoints().getPoint().toArray();
      for (int i=0; i<pts1.length; i++) {
        Point point = (Point)pts1[i];
        points.put(point.getId(),point);
      }

      // for each feature: put its free points into voxels
      if (morphology.getFeatures() != null) {
      Object[] fs = morphology.getFeatures().getFeature().toArray();
      for (int i=0; i<fs.length; i++) {
        Feature feature = (Feature)fs[i];

        // add all feature's free points
        Object[] fps = feature.getFreePoints().toArray();
        for (int j=0; j<fps.length; j++) {
          Object[] fp = ((FreePoints)fps[j]).getPointId().toArray();
          for (int k=0; k<fp.length; k++) {
            // Rounded to the nearest index, so the point lies in the cube drawn around index times
            // size. For example, x = 6.0 gives 2.4, so index 2, while x = -1.0 and x = 1.0 give
            // index 0 and x = -1.5 gives -1.
            Point point = (Point)points.get(fp[k]);
            // get this point voxel
            Voxel voxel = getVoxel(
              (int)Math.round(point.getX() / VOXEL_SIZE_X),
              (int)Math.round(point.getY() / VOXEL_SIZE_Y),
              (int)Math.round(point.getZ() / VOXEL_SIZE_Z)
            );
            // A point listed in several free-point sets is added once per listing, so each listing
            // counts toward the visibility threshold.
            voxel.addPoint(point);
          }
        }
      }
      }

      // add the data set
      firePopulationAdded(this);
    }

    public Morphology getMorphology() {
      return morphology;
    }

    // close this population
    public void close() {
      // This nulls the enclosing Model's field, not anything inside this object. Afterwards
      // getPopulation() returns null.
      population = null;
    }

    public void addPopulationListener(PopulationListener listener) {
      population_listeners.add(listener);
    }

    // remove this population listener
    public void removePopulationListener(PopulationListener listener) {
      population_listeners.remove(listener);
    }

    // find voxel in set if not exist add and return it
    protected Voxel getVoxel(int x, int y, int z) {
      Voxel voxel;
      // For example, indices (3, -1, 0) give the key "3:-1:0". Each distinct triple has its own
      // key.
      String id = new String(x + ":" + y + ":" + z);
      voxel = (Voxel)voxels.get(id);
      // A missing voxel is created and stored, so this method never returns null.
      if (voxel == null) {
        voxel = new Voxel(x,y,z);
        voxels.put(id,voxel);
      }
      return voxel;
    }

    // get voxels and return it into an array
    protected Voxel[] getVoxels() {
      // Hashtable values come back in no defined order.
      return (Voxel[])voxels.values().toArray(new Voxel[0]);
    }

    // Fire population added
    protected void firePopulationAdded(Population population){
        PopulationEvent population_event = new PopulationEvent(Model.this, this, population);

        // Listeners are copied first, so one may add or remove listeners during dispatch without
        // disturbing this loop.
        Object[] listeners=population_listeners.toArray();
        for (int i=0; i<listeners.length; i++){
            PopulationListener listener=(PopulationListener)listeners[i];
            listener.populationAdded(population_event);
        }
    }

    // Fire population removed
    protected void firePopulationRemoved(Population population){
        PopulationEvent population_event = new PopulationEvent(Model.this, this, population);

        Object[] listeners=population_listeners.toArray();
        for (int i=0; i<listeners.length; i++){
            PopulationListener listener=(PopulationListener)listeners[i];
            listener.populationRemoved(population_event);
        }
    }

  }

  //
  // Voxel class
  //

  public class Voxel {
    /**
     * Grid index of the voxel. The position is the index times voxel size, e.g. (2, 0, -1) gives
     * (5.0, 0.0, -2.5).
     */
    private int[] index;
    private Vector3d position;
    private ArrayList points;

    // Creates a new instance of Voxel
    public Voxel(int x, int y, int z) {
      index = new int[3];
      index[0] = x;
      index[1] = y;
      index[2] = z;

      position = new Vector3d(x * VOXEL_SIZE_X, y * VOXEL_SIZE_Y, z * VOXEL_SIZE_Z);
      points = new ArrayList();
    }

    // add point
    public void addPoint(Point point) {
      points.add(point);
    }

    // return array points
    public Object[] getPoints() {
      return points.toArray();
    }

    // return position
    public Vector3d getPosition() {
      return position;
    }

    // return position index
    public int[] getIndex() {
      // Returns the stored array itself, so changing it changes the index used in neighbour
      // lookups.
      return index;
    }

    // check visibility of this voxel
    public boolean isVisible() {
      // With a threshold of 1, any voxel holding at least one point is visible. Raising the
      // threshold hides sparse voxels.
      return points.size() >= VOXEL_TRESHOLD;
    }

    // toString
    public String toString() {
      return new StringBuffer().append(index[0]).append(":").append(index[1]).append(":").append(index[2]).toString();
    }

  }

  //
  // Population Listener
  //
  public interface PopulationListener {
    public void populationAdded(PopulationEvent event);
    public void populationRemoved(PopulationEvent event);
  }

  //
  // Population event
  //
  public static class PopulationEvent extends EventObject{

    private Population population;

    private final Model model;

    public PopulationEvent(Model model, Object source, Population population){
        super(source);
        this.model=model;
        this.population=population;
    }

    public Population getPopulation(){
        return population;
    }

  }

}
