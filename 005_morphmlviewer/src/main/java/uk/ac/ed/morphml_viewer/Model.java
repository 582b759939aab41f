package uk.ac.ed.morphml_viewer;

import java.util.ArrayList;
import java.util.EventObject;

import uk.ac.ed.morphml_handler.Cell;
import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.Morphology;
import uk.ac.ed.morphml_handler.MorphologyList;

/**
 * Holds the morphology list, the single selected object and the set of hidden objects, and
 * notifies model and selection listeners of changes.
 */
public class Model {
  protected MorphologyList morphology_list;
  private Object selected_object;
  /**
   * Morphologies, cells or features listed here are hidden; a cell or feature also counts as
   * hidden when its morphology is listed.
   */
  private ArrayList hidden_objects = new ArrayList();
  
  private ArrayList model_listeners = new ArrayList();
  private ArrayList selection_listeners = new ArrayList();
  
  /** A reference to the MorphMLHandler. */
  protected MorphMLHandler morphml_handler = MorphMLHandler.getMorphMLHandler();
  /**
   * Creates the model.
   *
   */
  public Model() {
    /* set the default morphology list */
    setMorphologyList(MorphMLHandler.getDatabaseHandler().getDefaultMorphologyList());
  }
  
  /**
   * Returns the morphology list.
   *
   * @return the morphology list.
   */
  public MorphologyList getMorphologyList() {
    return morphology_list;
  }
  
  /**
   * Sets the morphology list. Notifies the view of this change by firing a ModelEvent.
   *
   * @param morphology_list the morphology list.
   */
  protected void setMorphologyList(MorphologyList morphology_list) {
    // Keep the old list so listeners receive both. When called from the constructor, no listener
    // is registered yet, so views must read getMorphologyList() directly.
    MorphologyList old_morphology_list = this.morphology_list;
    this.morphology_list = morphology_list;
    fireMorphologyListChanged(morphology_list, old_morphology_list);
  }
  
  /**
   * Returns a reference to the MorphMLHandler. This allows the called to control the MorphML Handler,
   * that is open files, do calculations, etc.
   *
   * @return the MorphMLHandler.
   */
  public MorphMLHandler getMorphMLHandler() {
    return morphml_handler;
  }
  
  /**
   * Adds a ModelListener to this model.
   *
   * @param listener the ModelListener to add.
   */
  public void addModelListener(ModelListener listener) {
    model_listeners.add(listener);
  }
  
  /**
   * Removes a ModelListener to this model.
   *
   * @param listener the ModelListener to remove.
   */
  public void removeModelListener(ModelListener listener) {
    model_listeners.remove(listener);
  }
  
  /**
   * Compares by identity, so reselecting the same instance fires nothing, while an equal but
   * distinct object still fires.
   */
  public void setSelectedObject(Object selected_object) {
    if (this.selected_object != selected_object) {
      Object selected_object_ = this.selected_object;
      this.selected_object = selected_object;
      // The new selection is passed first and the previous one second; the previous one is null on
      // the first selection.
      fireSelectedObjectChanged(this.selected_object, selected_object_);
    }
  }
  
  public boolean isSelected(Object object) {
    return selected_object != null && selected_object.equals(object);
  }
  
  public Object getSelectedObject() {
    return selected_object;
  }
  
  /**
   * Cells and features are visible only if neither they nor their morphology are hidden; any other
   * type is never visible.
   */
  public boolean isVisible(Object object) {
    if (object instanceof Morphology) {
      return !hidden_objects.contains(object);
    } else if (object instanceof Cell) {
      return !hidden_objects.contains(((Cell)object).getMorphology()) && !hidden_objects.contains(object);
    } else if (object instanceof Feature) {
      return !hidden_objects.contains(((Feature)object).getMorphology()) && !hidden_objects.contains(object);
    } else {
      return false;
    }
  }
  
  /**
   * Only an object that is itself hidden can be shown, and a cell or feature cannot be shown while
   * its morphology stays hidden.
   */
  public boolean canShow(Object object) {
    if (object instanceof Morphology) {
      return hidden_objects.contains(object);
    } else if (object instanceof Cell) {
      return hidden_objects.contains(object) && !hidden_objects.contains(((Cell)object).getMorphology());
    } else if (object instanceof Feature) {
      return hidden_objects.contains(object) && !hidden_objects.contains(((Feature)object).getMorphology());
    } else {
      return false;
    }
  }
  
  /**
   * A cell or feature under a hidden morphology cannot be hidden separately; other types can never
   * be hidden.
   */
  public boolean canHide(Object object) {
    if (object instanceof Morphology) {
      return !hidden_objects.contains(object);
    } else if (object instanceof Cell) {
      return !hidden_objects.contains(object) && !hidden_objects.contains(((Cell)object).getMorphology());
    } else if (object instanceof Feature) {
      return !hidden_objects.contains(object) && !hidden_objects.contains(((Feature)object).getMorphology());
    } else {
      return false;
    }
  }
  
  public void addSelectionListener(SelectionListener selection_listener) {
    selection_listeners.add(selection_listener);
  }
  
  public void removeSelectionListener(SelectionListener selection_listener) {
    selection_listeners.remove(selection_listener);
  }
  
  private void fireSelectedObjectChanged(Object selected_object, Object deselected_object) {
    SelectionEvent event = null;
    Object[] listeners = null;
    
    event = new SelectionEvent(this, selected_object, deselected_object);
    // Iterate over a snapshot so a listener can add or remove listeners during dispatch without a
    // ConcurrentModificationException. Listeners run in registration order.
    listeners = selection_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      SelectionListener listener = (SelectionListener)listeners[i];
      listener.selectedObjectChanged(event);
    }
  }
  
  private void fireMorphologyListChanged(MorphologyList new_morphology_list, MorphologyList old_morphology_list) {
    ModelEvent event = null;
    Object[] listeners = null;
    
    event = new ModelEvent(this, new_morphology_list, old_morphology_list);
    // Snapshot for the same reason as in fireSelectedObjectChanged.
    listeners = model_listeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      ModelListener listener = (ModelListener)listeners[i];
      listener.morphologyListChanged(event);
    }
  }
  
  /**
   * Either object may be null, e.g. the deselected object on the first selection.
   */
  public static class SelectionEvent extends EventObject {
    private Object selected_object;
    private Object deselected_object;
    
    public SelectionEvent(Object source, Object selected_object, Object deselected_object) {
      super(source);
      this.selected_object = selected_object;
      this.deselected_object = deselected_object;
    }
    
    public Object getSelectedObject() {
      return selected_object;
    }
    
    public Object getDeselectedObject() {
      return deselected_object;
    }
  }
  
  public interface SelectionListener {
    public void selectedObjectChanged(SelectionEvent selection_event);
  }
  
  public static class SelectionAdapter implements SelectionListener {
    public void selectedObjectChanged(SelectionEvent selection_event) {  }
  }
  
  /**
   * Event describing a change of the morphology list.
   *
   */
  public static class ModelEvent extends EventObject {
    private MorphologyList new_morphology_list;
    private MorphologyList old_morphology_list;
    
    /**
     * Leaves both the new and old morphology lists null.
     */
    public ModelEvent(Object source) {
      super(source);
    }
    
    public ModelEvent(Object source, MorphologyList new_morphology_list, MorphologyList old_morphology_list) {
      super(source);
      this.new_morphology_list = new_morphology_list;
      this.old_morphology_list = old_morphology_list;
    }
    
    public MorphologyList getNewMorphologyList() {
      return new_morphology_list;
    }
    
    public MorphologyList getOldMorphologyList() {
      return old_morphology_list;
    }
  }
  
  /**
   * Interface which classes that want to be notified of changes in the model.
   *
   */
  public interface ModelListener {
    /**
     * Method fired whenever the morphology list changes.
     *
     * @param model_event the event.
     */
    public void morphologyListChanged(ModelEvent model_event);
  }
  
  /**
   * Adapter for a ModelListener. Extend and only implement the methods of interest.
   *
   */
  public static class ModelAdapter implements ModelListener {
    public void morphologyListChanged(ModelEvent model_event) {  }
  }
}
