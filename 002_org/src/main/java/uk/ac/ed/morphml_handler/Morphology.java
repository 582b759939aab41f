/*
 * Wraps the generated morphology type with show/hide state, a link to its parent MorphologyData,
 * an optional URI, a table of points by id, and listener notification. A morphology counts as
 * visible only when its own flag is set and its parent, if any, is visible. validate() must run
 * after loading: it names the morphology, fills the point table that getPoint reads, and links
 * each cell and feature back here before validating them. Adding or removing a cell or feature
 * first updates the child's parent link, then notifies every registered MorphologyListener with an
 * event that carries that child.
 */
package uk.ac.ed.morphml_handler;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;

import org.lorleren.namespace.Point;
import org.lorleren.namespace.Property;
import org.lorleren.namespace.impl.MorphologyImpl;

/**
 * GUI Wrapper class for jaxb.
 */

public class Morphology extends MorphologyImpl implements MorphMLEntity {

  /**
   * Parent container, which may be null; when it is, visibility depends only on the local flag.
   */
  protected MorphologyData morphology_data;

  /**
   * Local show/hide flag, false at first, set by show() and hide() and always read together with
   * the parent's visibility.
   */
  protected boolean visible = false;

  protected URI uri;

  /**
   * Registered MorphologyListener objects; each fire method copies them to an array first, so a
   * listener may remove itself during its callback, as the placeholder listeners in MorphologyData
   * do.
   */
  protected ArrayList morphology_listeners = new ArrayList();

  /**
   * Maps each point's id, as Point.getId() returns it, to the Point; only validate() fills it, so
   * points added later through addPoint are missing until validate() runs again.
   */
  protected Hashtable points_table = new Hashtable();

  /**
   * Calling show() under a hidden parent still leaves this false, because the parent's visibility
   * is also required.
   */
  public boolean isVisible() {
    if (morphology_data != null) {
      return visible && morphology_data.isVisible();
    } else {
      return visible;
    }
  }

  /**
   * True when the local flag is off and the parent, if any, is visible; with no parent this is
   * just the negated flag.
   */
  public boolean canShow() {
    if (morphology_data != null) {
      return !visible && morphology_data.isVisible();
    } else {
      return !visible;
    }
  }

  public boolean canHide() {
    return isVisible();
  }

  /**
   * Sets the flag and notifies listeners even if already shown; MorphologyData's placeholder
   * listeners wait for this entityShown callback before loading the real file.
   */
  public void show() {
    visible = true;
    fireShown();
  }

  public void hide() {
    visible = false;
    fireHidden();
  }

  /**
   * With no name set, takes the last path segment of the URI (file:/data/n12.xml gives n12.xml),
   * or "Morphology" when there is no URI; the whole URI string is kept when its only slash is at
   * index 0 or it has none.
   */
  public void validate() {
    if (getName() == null) {
      if (uri == null) {
        setName("Morphology");
      } else {
        String name = uri.toString();
        if (name.lastIndexOf('/') > 0) {
          name = name.substring(name.lastIndexOf('/') + 1);
        }
        setName(name);
      }
    }
    // A later point with the same id replaces the earlier one in the table, so rerunning
    // validate() is harmless.
    if (getPoints() != null) {
      for (int i = 0; i < getPoints().getPoint().size(); i++) {
        Point point = (Point) getPoints().getPoint().get(i);
        points_table.put(point.getId(), point);
      }
    }
    if (getCells() != null) {
      // Each list entry is cast to this package's wrapper type, so the lists must hold those
      // subclasses; each child is linked here before its own validate runs.
      for (int i = 0; i < getCells().getCell().size(); i++) {
        Cell cell = (Cell) getCells().getCell().get(i);
        cell.setMorphology(this);
        cell.validate();
      }
    }
    if (getFeatures() != null) {
      for (int i = 0; i < getFeatures().getFeature().size(); i++) {
        Feature feature = (Feature) getFeatures().getFeature().get(i);
        feature.setMorphology(this);
        feature.validate();
      }
    }
  }

  public String toString() {
    return getName();
  }

  public MorphMLEntity getParentEntity() {
    return morphology_data;
  }

  public MorphologyData getMorphologyData() {
    return morphology_data;
  }

  public void setMorphologyData(MorphologyData morphology_list) {
    this.morphology_data = morphology_list;
  }

  public URI getURI() {
    return uri;
  }

  /**
   * Returns null when no URI is set or toURL reports a MalformedURLException, which is printed
   * rather than thrown.
   */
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

  /**
   * Casts the stored properties to this package's Properties wrapper for the lookup; returns null
   * when none are set.
   */
  public Property getProperty(String name) {
    if (getProperties() != null) {
      return ((Properties) getProperties()).getProperty(name);
    } else {
      return null;
    }
  }

  /**
   * The argument must not be null, because it is linked back to this morphology after being
   * stored.
   */
  public void setProperties(Properties properties) {
    super.setProperties(properties);
    properties.setParent(this);
  }

  /**
   * The points container must already exist.
   */
  public void addPoint(Point point) {
    getPoints().getPoint().add(point);
  }

  /**
   * id must be a decimal integer string, or BigInteger throws NumberFormatException; an unknown id
   * gives null.
   */
  public Point getPoint(String id) {
    // The table is keyed by the points' BigInteger ids.
    return (Point) points_table.get(new BigInteger(id));
  }

  public Hashtable getPointTale() {
    return points_table;
  }

  /**
   * Creates an empty cells container on first use; any exception, including one from the factory,
   * is printed and swallowed, and listeners are then not told.
   */
  public void addCell(Cell cell) {
    try {
      if (getCells() == null) {
        setCells(MorphMLHandler.getMorphMLHandler().createMorphologyCellsType());
      }
      cell.setMorphology(this);
      getCells().getCell().add(cell);
      fireCellAdded(cell);
    } catch (Exception ex) {
      System.out.println("MorphMLHandler Error: " + ex);
      ex.printStackTrace();
    }
  }

  /**
   * Creates the container if absent so the remove has a list to act on; listeners are notified
   * even when the cell was not in the list.
   */
  public void removeCell(Cell cell) {
    try {
      if (getCells() == null) {
        setCells(MorphMLHandler.getMorphMLHandler().createMorphologyCellsType());
      }
      cell.setMorphology(null);
      getCells().getCell().remove(cell);
      fireCellRemoved(cell);
    } catch (Exception ex) {
      System.out.println("MorphMLHandler Error: " + ex);
      ex.printStackTrace();
    }
  }

  /**
   * Same pattern as addCell and removeCell, for features.
   */
  public void addFeature(Feature feature) {
    try {
      if (getFeatures() == null) {
        setFeatures(MorphMLHandler.getMorphMLHandler().createMorphologyFeaturesType());
      }
      feature.setMorphology(this);
      getFeatures().getFeature().add(feature);
      fireFeatureAdded(feature);
    } catch (Exception ex) {
      System.out.println("MorphMLHandler Error: " + ex);
      ex.printStackTrace();
    }
  }

  public void removeFeature(Feature feature) {
    try {
      if (getFeatures() == null) {
        setFeatures(MorphMLHandler.getMorphMLHandler().createMorphologyFeaturesType());
      }
      feature.setMorphology(null);
      getFeatures().getFeature().remove(feature);
      fireFeatureRemoved(feature);
    } catch (Exception ex) {
      System.out.println("MorphMLHandler Error: " + ex);
      ex.printStackTrace();
    }
  }

  public void addMorphologyListener(MorphologyListener listener) {
    morphology_listeners.add(listener);
  }

  public void removeMorphologyListener(MorphologyListener listener) {
    morphology_listeners.remove(listener);
  }

  private void fireShown() {
    MorphologyEvent event = new MorphologyEvent(this);
    Object[] listeners = morphology_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyListener listener = (MorphologyListener) listeners[i];
      listener.entityShown(event);
    }
  }

  private void fireHidden() {
    MorphologyEvent event = new MorphologyEvent(this);
    Object[] listeners = morphology_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyListener listener = (MorphologyListener) listeners[i];
      listener.entityHidden(event);
    }
  }

  protected void fireCellAdded(Cell cell) {
    MorphologyEvent event = new MorphologyEvent(this, cell);
    Object[] listeners = morphology_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyListener listener = (MorphologyListener) listeners[i];
      listener.cellAdded(event);
    }
  }

  protected void fireCellRemoved(Cell cell) {
    MorphologyEvent event = new MorphologyEvent(this, cell);
    Object[] listeners = morphology_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyListener listener = (MorphologyListener) listeners[i];
      listener.cellRemoved(event);
    }
  }

  protected void fireFeatureAdded(Feature feature) {
    MorphologyEvent event = new MorphologyEvent(this, feature);
    Object[] listeners = morphology_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyListener listener = (MorphologyListener) listeners[i];
      listener.featureAdded(event);
    }
  }

  protected void fireFeatureRemoved(Feature feature) {
    MorphologyEvent event = new MorphologyEvent(this, feature);
    Object[] listeners = morphology_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MorphologyListener listener = (MorphologyListener) listeners[i];
      listener.featureRemoved(event);
    }
  }

  /**
   * Carries the source morphology and at most one child: cell events fill only the cell, feature
   * events only the feature, and shown/hidden events neither, so the other getters return null.
   */
  public static class MorphologyEvent extends EventObject {

    protected Cell cell;
    protected Feature feature;

    public MorphologyEvent(Object source) {
      super(source);
    }

    public MorphologyEvent(Object source, Cell cell) {
      super(source);
      this.cell = cell;
    }

    public MorphologyEvent(Object source, Feature feature) {
      super(source);
      this.feature = feature;
    }

    public Cell getCell() {
      return cell;
    }

    public Feature getFeature() {
      return feature;
    }
  }

  public static interface MorphologyListener extends MorphMLEntity.MorphMLEntityListener {

    public void cellAdded(MorphologyEvent event);

    public void cellRemoved(MorphologyEvent event);

    public void featureAdded(MorphologyEvent event);

    public void featureRemoved(MorphologyEvent event);

  }

  /**
   * No-op listener so subclasses override only the callbacks they need, as MorphologyData's
   * placeholders do with entityShown.
   */
  public static class MorphologyAdapter implements MorphologyListener {

    public void entityShown(EventObject event) {
    }

    public void entityHidden(EventObject event) {
    }

    public void cellAdded(MorphologyEvent event) {
    }

    public void cellRemoved(MorphologyEvent event) {
    }

    public void featureAdded(MorphologyEvent event) {
    }

    public void featureRemoved(MorphologyEvent event) {
    }
  }
}
