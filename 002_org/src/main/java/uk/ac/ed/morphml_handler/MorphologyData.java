/*
 * Wraps the generated morphology-data type, which stores a raw data file name, an optional warped
 * data file name, warp data and metadata, and links those names to Morphology objects. validate()
 * derives a display name. For each file with no loaded morphology, it installs an empty
 * placeholder whose first entityShown callback loads the real file and swaps it in. Visibility
 * chains through the parent MorphologyList, which must be set before isVisible or canShow is
 * called. With affine warp data, warp() builds a transformation, applies it to the pair local
 * points and to every point of the morphology, and stores the result as the warped morphology.
 * Changes are announced to MorphologyDataListener objects.
 */
package uk.ac.ed.morphml_handler;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.vecmath.Matrix4d;

import org.lorleren.namespace.Point;
import org.lorleren.namespace.WarpDataStructure;
import org.lorleren.namespace.impl.MorphologyDataImpl;

import uk.ac.ed.morphml_handler.warp.AffineWarp;
import uk.ac.ed.morphml_handler.warp.WarpingTransformation;
import uk.ac.ed.morphml_handler.warp.exception.WarpingException;

/**
 * GUI Wrapper for JAXB.
 */

public class MorphologyData extends MorphologyDataImpl implements MorphMLEntity {

  /**
   * Compared with getWarpAlgorithmType(); only this value enables the affine cast, validation and
   * warping paths.
   */
  public final static String WARP_ALGORITHM_AFFLINE = "affline";

  /**
   * Values of getDataAcquisitionSystem() that pick the reader for the raw file; any other value
   * leaves the raw placeholder in place after it is shown.
   */
  public final static String DATA_ACQUISITION_SYSTEM_NEUROLUCIDA = "Neurolucida";
  public final static String DATA_ACQUISITION_SYSTEM_ACCUSTAGE = "Accustage";

  protected boolean visible = false;
  /**
   * Parent list; isVisible and canShow use it without a null check, so it must be set before
   * either is called.
   */
  protected MorphologyList morphology_list;

  protected URI uri;
  /**
   * Display name held in this wrapper; validate() fills it when null, and toString returns it.
   */
  protected String name;

  /**
   * Loaded or placeholder morphologies for the two files, while the generated type holds only the
   * file names as strings.
   */
  protected Morphology warped_data_file;
  protected Morphology raw_data_file;

  protected ArrayList morphology_data_listeners = new ArrayList();

  public boolean isVisible() {
    return visible && morphology_list.isVisible();
  }

  public boolean canShow() {
    return !visible && morphology_list.isVisible();
  }

  public boolean canHide() {
    return isVisible();
  }

  public void show() {
    visible = true;
    fireShown();
  }

  public void hide() {
    visible = false;
    fireHidden();
  }

  /**
   * Naming rules in order: keep an existing name; with no URI and no raw file use "Morphology
   * Data"; when the list's URL is http use contributor plus unique id; otherwise take the raw
   * file's last segment without extension, so data/cells/n12.asc gives n12; with a URI, do the
   * same to the URI string.
   */
  public void validate() {
    if (name == null) {
      if (uri == null) {
        if (getRawDataFile() == null) {
          setName("Morphology Data");
        } else {
          if ((getURL() != null && getURL().getProtocol().equals("http")) ||
            (getMorphologyList() != null && getMorphologyList().getURL() != null
            && getMorphologyList().getURL().getProtocol().equals("http"))) {
            setName(getContributedBy() + " " + getUniqueId());
          } else {
            String name = getRawDataFile();
            if (name.lastIndexOf('/') > 0) {
              name = name.substring(name.lastIndexOf('/') + 1);
            }
            // The extension is cut after the directories, so a dot in a directory name is never
            // taken for one; a dot at index 0 is kept.
            if (name.lastIndexOf('.') > 0) {
              name = name.substring(0, name.lastIndexOf('.'));
            }
            setName(name);
          }
        }
      } else {
        String name = uri.toString();
        if (name.lastIndexOf('/') > 0) {
          name = name.substring(name.lastIndexOf('/') + 1);
        }
        if (name.lastIndexOf('.') > 0) {
          name = name.substring(0, name.lastIndexOf('.'));
        }
        setName(name);
      }
    }

    if (getRawMorphology() == null) {
      if (getRawDataFile() != null) {
        // Placeholder morphology; the real data is loaded the first time it is shown.
        final Morphology temp_raw_morphology = MorphMLHandler.getMorphMLHandler().newMorphology();
        // The placeholder carries the raw file's URI so its own validate names it after that file;
        // over http the name is fixed to "raw" first, and validate then keeps it because a name is
        // already set.
        temp_raw_morphology.setURI(getRawDataURI());

        if (getRawDataURL() != null && getRawDataURL().getProtocol().equals("http")) {
          temp_raw_morphology.setName("raw");
        }
        temp_raw_morphology.validate();

        // On this first assignment rawMorphologyChanged fires with a null old value, and
        // setRawMorphology validates the placeholder once more.
        setRawMorphology(temp_raw_morphology);

        // The listener removes itself before loading, so the load runs at most once; a
        // URISyntaxException is only printed and leaves the placeholder in place.
        temp_raw_morphology.addMorphologyListener(new Morphology.MorphologyAdapter() {

          public void entityShown(EventObject event) {
            try {
              temp_raw_morphology.removeMorphologyListener(this);
              URI uri = new URI(getRawDataFile());
              setRawDataFile(uri);
              if (DATA_ACQUISITION_SYSTEM_NEUROLUCIDA.equals(getDataAcquisitionSystem())) {
                Morphology new_raw_morphology = MorphMLHandler.openNeurolucidaURI(uri);
                // Set directly rather than through show(), so the new object fires no entityShown
                // event of its own.
                new_raw_morphology.visible = true;
                setRawMorphology(new_raw_morphology);
              } else if (DATA_ACQUISITION_SYSTEM_ACCUSTAGE.equals(getDataAcquisitionSystem())) {
                Morphology new_raw_morphology = MorphMLHandler.openAccustageURI(uri);
                new_raw_morphology.visible = true;
                setRawMorphology(new_raw_morphology);
              }
            } catch (URISyntaxException e) {
              System.out.println("Exception: " + e);
              e.printStackTrace();
            }
          }

        });

      }
    } else {
      // An already loaded raw morphology is revalidated, which refreshes its point table and links
      // its cells and features.
      getRawMorphology().validate();
    }

    if (getWarpedMorphology() == null) {
      if (getWarpedDataFile() != null) {
        // Placeholder morphology; the real data is loaded the first time it is shown.
        final Morphology temp_warped_morphology = MorphMLHandler.getMorphMLHandler().newMorphology();
        temp_warped_morphology.setURI(getWarpedDataURI());

        if (getWarpedDataURI() != null && "http".equals(getWarpedDataURI().getScheme())) {
          temp_warped_morphology.setName("warped");
        }
        temp_warped_morphology.validate();

        setWarpedMorphology(temp_warped_morphology);

        // Same one-shot loading as the raw placeholder, but always read with openMorphologyURI,
        // whatever the acquisition system.
        temp_warped_morphology.addMorphologyListener(new Morphology.MorphologyAdapter() {

          public void entityShown(EventObject event) {
            try {
              temp_warped_morphology.removeMorphologyListener(this);
              URI uri = new URI(getWarpedDataFile());
              Morphology new_warped_morphology = MorphMLHandler.openMorphologyURI(uri);
              new_warped_morphology.visible = true;
              setWarpedMorphology(new_warped_morphology);
            } catch (URISyntaxException e) {
              System.out.println("Exception: " + e);
              e.printStackTrace();
            }
          }

        });

      }
    } else {
      getWarpedMorphology().validate();
    }

    // Only affine warp data is cast to the wrapper type, linked back to this entry and validated;
    // other algorithm types are left untouched.
    if (getWarpData() != null && WARP_ALGORITHM_AFFLINE.equals(getWarpAlgorithmType())) {
      AffineWarpDataStructure warp_points = (AffineWarpDataStructure) getWarpData();
      warp_points.setMorphologyData(this);
      warp_points.validate();
    }
  }

  public MorphMLEntity getParentEntity() {
    return morphology_list;
  }

  public MorphologyList getMorphologyList() {
    return morphology_list;
  }

  public URI getURI() {
    return uri;
  }

  public URL getURL() {
    if (uri != null) {
      try {
        return uri.toURL();
      } catch (MalformedURLException e) {
        System.out.println("Exception: " + e);
        e.printStackTrace();
        return null;
      }
    } else {
      return null;
    }
  }

  public void setURI(URI uri) {
    this.uri = uri;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setMorphologyList(MorphologyList morphology_list) {
    this.morphology_list = morphology_list;
  }

  /**
   * Stores the URI's string form in the generated raw file field.
   */
  public void setRawDataFile(URI uri) {
    setRawDataFile(uri.toString());
  }

  /**
   * Parses the stored raw file string on each call; invalid URI syntax is printed and gives null.
   */
  public URI getRawDataURI() {
    try {
      return new URI(getRawDataFile());
    } catch (URISyntaxException e) {
      System.out.println("Exception: " + e);
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Unlike getRawDataURI, this needs a string with a known protocol such as http: or file:,
   * otherwise it prints the error and returns null.
   */
  public URL getRawDataURL() {
    try {
      return new URL(getRawDataFile());
    } catch (MalformedURLException e) {
      System.out.println("Exception: " + e);
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Accepts null, which detaches the raw morphology; a non-null one is linked to this entry and
   * revalidated before listeners get the new and old values.
   */
  public void setRawMorphology(Morphology morphology) {
    Morphology old_raw_data_file = raw_data_file;
    raw_data_file = morphology;
    if (raw_data_file != null) {
      raw_data_file.setMorphologyData(this);
      raw_data_file.validate();
    }
    fireRawMorphologyChanged(raw_data_file, old_raw_data_file);
  }

  public void setWarpedDataFile(URI uri) {
    setWarpedDataFile(uri.toString());
  }

  public URI getWarpedDataURI() {
    try {
      return new URI(getWarpedDataFile());
    } catch (URISyntaxException e) {
      System.out.println("Exception: " + e);
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Also writes the morphology's URI string into the generated warped file field, so neither the
   * morphology nor its URI may be null.
   */
  public void setWarpedMorphology(Morphology morphology) {
    super.setWarpedDataFile(morphology.getURI().toString());
    Morphology old_warped_data_file = warped_data_file;
    warped_data_file = morphology;
    warped_data_file.setMorphologyData(this);
    warped_data_file.validate();
    fireWarpedMorphologyChanged(warped_data_file, old_warped_data_file);
  }

  public Morphology getRawMorphology() {
    return raw_data_file;
  }

  /**
   * Creates a new DatabaseHandler per call and returns its upload result unchanged.
   */
  public DatabaseHandler.UploadResult saveData(String username, String password) {
    DatabaseHandler mldb = new DatabaseHandler();
    DatabaseHandler.UploadResult result = mldb.uploadMorphMLFile(this, username, password);
    return result;
  }

  /**
   * The algorithm type must already be set for the affine link to be made. warpDataChanged fires
   * in every case, also when the warp data is cleared with null.
   */
  public void setWarpData(WarpDataStructure warp_data) {
    // Stored before listeners run, so getWarpData inside warpDataChanged returns the new value.
    super.setWarpData(warp_data);
    if (warp_data != null && WARP_ALGORITHM_AFFLINE.equals(getWarpAlgorithmType())) {
      AffineWarpDataStructure warp_points = (AffineWarpDataStructure) warp_data;
      warp_points.setMorphologyData(this);
    }
    fireWarpDataChanged();
  }

  /**
   * True only for affine data with exactly four point pairs; missing data, another algorithm type
   * or any other pair count gives false.
   */
  public boolean canWarp() {
    if (getWarpData() != null && WARP_ALGORITHM_AFFLINE.equals(getWarpAlgorithmType())) {
      AffineWarpDataStructure warp_points = (AffineWarpDataStructure) getWarpData();
      if (warp_points.getNumberOfPointPairs() == 4) {
        return true;
      }
    }
    return false;
  }

  /**
   * Does nothing unless the algorithm is affine; a WarpingException is printed, not thrown.
   */
  public void warp() {
    if (WARP_ALGORITHM_AFFLINE.equals(getWarpAlgorithmType())) {
      try {
        // First warp: the raw morphology itself is transformed and becomes the warped one, so the
        // raw slot is cleared first; later warps transform the existing warped morphology again.
        if (getWarpedMorphology() == null) {
          Morphology morphology = getRawMorphology();
          AffineWarp warp = new AffineWarp();
          WarpingTransformation warping_transformation = warp.warp(getWarpData());
          setRawMorphology((Morphology) null);
          AffineWarpDataStructure warp_points = (AffineWarpDataStructure) getWarpData();
          // The pair local points are passed through the same transformation as the morphology's
          // points.
          AffineWarpDataStructure.Pair[] pairs = warp_points.getPointPairs();
          for (int i = 0; i < pairs.length; i++) {
            AffineWarpDataStructure.Pair pair = pairs[i];
            warping_transformation.transform(pair.getLocalPoint());
          }

          // The raw morphology must be set and have a points container at this point.
          List points = morphology.getPoints().getPoint();
          for (int i = 0; i < points.size(); i++) {
            Point point = (Point) points.get(i);
            warping_transformation.transform(point);
          }

          // The warped name is the raw name with its extension replaced by .mml, so data/n12.asc
          // gives data/n12.mml; a name with no dot past index 0 simply gains the suffix.
          String warped_data_file_name = getRawDataFile();
          if (warped_data_file_name.lastIndexOf('.') > 0) {
            warped_data_file_name = warped_data_file_name.substring(0, warped_data_file_name.lastIndexOf('.'));
          }
          warped_data_file_name += ".mml";
          try {
            URI warped_data_file_uri = new URI(warped_data_file_name);
            // Both the generated field and the morphology's URI take the new name before
            // setWarpedMorphology reads that URI; on invalid syntax the morphology keeps its raw
            // URI.
            setWarpedDataFile(warped_data_file_uri);
            morphology.setURI(warped_data_file_uri);
          } catch (URISyntaxException e) {
            System.out.println("Exception: " + e);
            e.printStackTrace();
          }
          setWarpedMorphology(morphology);
          // Rerun so the cleared raw slot gets a fresh placeholder that reloads the raw file when
          // shown; the warped morphology is revalidated as well.
          validate();
        } else {
          Morphology morphology = getWarpedMorphology();
          AffineWarp warp = new AffineWarp();
          WarpingTransformation warping_transformation = warp.warp(getWarpData());
          AffineWarpDataStructure warp_points = (AffineWarpDataStructure) getWarpData();
          AffineWarpDataStructure.Pair[] pairs = warp_points.getPointPairs();
          for (int i = 0; i < pairs.length; i++) {
            AffineWarpDataStructure.Pair pair = pairs[i];
            warping_transformation.transform(pair.getLocalPoint());
          }

          List points = morphology.getPoints().getPoint();
          for (int i = 0; i < points.size(); i++) {
            Point point = (Point) points.get(i);
            warping_transformation.transform(point);
          }
          // Assigning the same object again fires warpedMorphologyChanged with equal new and old
          // values.
          setWarpedMorphology(morphology);
        }
      } catch (WarpingException e) {
        System.out.println("MorphologyData Error: " + e);
        e.printStackTrace();
      }
    }
  }

  public Morphology getWarpedMorphology() {
    return warped_data_file;
  }

  public void addMorphologyDataListener(MorphologyDataListener listener) {
    morphology_data_listeners.add(listener);
  }

  public void removeMorphologyDataListener(MorphologyDataListener listener) {
    morphology_data_listeners.remove(listener);
  }

  public String toString() {
    return name;
  }

  /**
   * Like every fire method here, this iterates over a snapshot array, so listeners may register or
   * remove themselves during a callback.
   */
  protected void fireShown() {
    MorphologyDataEvent event = new MorphologyDataEvent(this);
    Object[] listeners = morphology_data_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyDataListener listener = (MorphologyDataListener) listeners[i];
      listener.entityShown(event);
    }
  }

  protected void fireHidden() {
    MorphologyDataEvent event = new MorphologyDataEvent(this);
    Object[] listeners = morphology_data_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyDataListener listener = (MorphologyDataListener) listeners[i];
      listener.entityHidden(event);
    }
  }

  protected void fireRawMorphologyChanged(Morphology new_morphology, Morphology old_morphology) {
    MorphologyDataEvent event = new MorphologyDataEvent(this, new_morphology, old_morphology);
    Object[] listeners = morphology_data_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyDataListener listener = (MorphologyDataListener) listeners[i];
      listener.rawMorphologyChanged(event);
    }
  }

  protected void fireWarpedMorphologyChanged(Morphology new_morphology, Morphology old_morphology) {
    MorphologyDataEvent event = new MorphologyDataEvent(this, new_morphology, old_morphology);
    Object[] listeners = morphology_data_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyDataListener listener = (MorphologyDataListener) listeners[i];
      listener.warpedMorphologyChanged(event);
    }
  }

  protected void fireWarpDataChanged() {
    MorphologyDataEvent event = new MorphologyDataEvent(this);
    Object[] listeners = morphology_data_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyDataListener listener = (MorphologyDataListener) listeners[i];
      listener.warpDataChanged(event);
    }
  }

  public interface MorphologyDataListener extends MorphMLEntity.MorphMLEntityListener {

    public void rawMorphologyChanged(MorphologyDataEvent event);

    public void warpedMorphologyChanged(MorphologyDataEvent event);

    public void warpDataChanged(MorphologyDataEvent event);
  }

  /**
   * The old/new pair is filled for raw and warped morphology changes; shown, hidden and warp-data
   * events use the source-only constructor, so those getters return null.
   */
  public static class MorphologyDataEvent extends EventObject {

    protected Matrix4d warp_matrix;
    protected Morphology old_morphology;
    protected Morphology new_morphology;

    public MorphologyDataEvent(Object source) {
      super(source);
    }

    public MorphologyDataEvent(Object source, Matrix4d warp_matrix) {
      super(source);
      this.warp_matrix = warp_matrix;
    }

    public MorphologyDataEvent(Object source, Morphology new_morphology, Morphology old_morphology) {
      super(source);
      this.new_morphology = new_morphology;
      this.old_morphology = old_morphology;
    }

    public Matrix4d getWarpMatrix() {
      return warp_matrix;
    }

    public Morphology getOldMorphology() {
      return old_morphology;
    }

    public Morphology getNewMorphology() {
      return new_morphology;
    }
  }

  /**
   * No-op listener so subclasses override only the callbacks they need.
   */
  public static class MorphologyDataAdapter implements MorphologyDataListener {

    public void entityShown(EventObject event) {
    }

    public void entityHidden(EventObject event) {
    }

    public void rawMorphologyChanged(MorphologyDataEvent event) {
    }

    public void warpedMorphologyChanged(MorphologyDataEvent event) {
    }

    public void warpDataChanged(MorphologyDataEvent event) {
    }
  }

}
