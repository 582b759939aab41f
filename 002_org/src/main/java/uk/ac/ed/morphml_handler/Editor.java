/*
 * Base for editors that edit one object through a Swing component. A subclass builds its component
 * in initComponent, which the constructor calls; edit records the object and announces the start,
 * and the subclass later calls editCompleted or editCancelled to announce the outcome. Listeners
 * read the result through getObject, and each static factory returns a new concrete editor.
 */
package uk.ac.ed.morphml_handler;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;

/**
*  
* Abstract Editor Class (encapsulates editing functionality
* for an Object)
*/
public abstract class Editor {

    /*** FACTORIES ***/
    public static Editor getAffineWarpPointEditor() {
        return new AffineWarpPointEditor();
    }

    public static Editor getStringEditor() {
        return new StringEditor();
    }

    public static Editor getColourEditor() {
        return new ColourEditor();
    }

    public static Editor getAnnotationEditor() {
        return new AnnotationEditor();
    }

    /*** EVENTS ***/
    public static class EditorEvent extends EventObject {
        public EditorEvent(Object source) {
            super(source);
        }
    }

    public static class EditorAdapter implements EditorListener {
        public void editStarted(EventObject event) {}
        public void editCompleted(EventObject event) {}
        public void editCancelled(EventObject event) {}
    }
    //---------------------

    /*** PROPERTIES ***/
    protected ArrayList editor_listeners = new ArrayList();
    /**
     * Set by edit; a subclass may replace it with the edited value before calling editCompleted,
     * as the colour editor does.
     */
    protected Object edited_object;
    protected Component component;
    //----------------

    /*** ACCESSORS ***/
    public Component getComponent() {
        return component;
    }

    public void edit(Object object) {
        edited_object = object;
        // The object is stored before listeners run, so editStarted handlers can already read it
        // through getObject.
        fireEditStarted();
    }

    public Object getObject() {
        return edited_object;
    }

    public void addEditorListener(EditorListener listener) {
        editor_listeners.add(listener);
    }

    public void removeEditorListener(EditorListener listener) {
        editor_listeners.remove(listener);
    }
    //-------------

    protected Editor() {
        // Runs before any subclass field initializers, so a subclass must not give initial values
        // to fields that initComponent assigns.
        initComponent();
    }
    protected abstract void initComponent();

    protected void editCompleted() {
        fireEditCompleted();
    }

    protected void editCancelled() {
        fireEditCancelled();
    }

    protected void fireEditStarted() {
        EditorEvent event = new EditorEvent(this);
        // Dispatch goes over a snapshot, so listeners may register or unregister during the
        // callback.
        Object[] listeners = editor_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            EditorListener listener = (EditorListener) listeners[i];
            listener.editStarted(event);
        }
    }

    protected void fireEditCompleted() {
        EditorEvent event = new EditorEvent(this);
        Object[] listeners = editor_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            EditorListener listener = (EditorListener) listeners[i];
            listener.editCompleted(event);
        }
    }

    protected void fireEditCancelled() {
        EditorEvent event = new EditorEvent(this);
        Object[] listeners = editor_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            EditorListener listener = (EditorListener) listeners[i];
            listener.editCancelled(event);
        }
    }



    /**
     * Each event passed to these methods carries the editor as its source.
     */
    public static interface  EditorListener {
       public void editStarted(EventObject event);
       public void editCompleted(EventObject event);
       public void editCancelled(EventObject event);
    }
}
