/*
 * Holds a MorphML morphology list: the MorphologyData children reached through the inherited
 * getMorphologyData, plus a visibility flag, an optional source URI and a display name that this
 * class adds. Children are attached through addMorphologyData and removeMorphologyData, which keep
 * each child's back-reference to this list in step and then notify registered listeners. validate
 * fills in a missing name and then re-links and validates every child. Listeners are kept in one
 * list, and each fire method sends its event to a snapshot of that list.
 */
package uk.ac.ed.morphml_handler;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;

import org.lorleren.namespace.impl.MorphologyListImpl;

public class MorphologyList extends MorphologyListImpl implements MorphMLEntity {

    /**
     * Starts false. show and hide are the only writers here, and canShow and canHide report the
     * two sides of it.
     */
    protected boolean visible = false;

    protected URI uri;

    protected String name;

    /**
     * Raw list of MorphologyListListener objects; each fire method casts every entry to that type
     * before calling it.
     */
    protected ArrayList morphology_list_listeners = new ArrayList();

    public MorphologyList() {
        super();
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean canShow() {
        return !visible;
    }

    public boolean canHide() {
        return isVisible();
    }

    public void show() {
        visible = true;
        // The flag is set before listeners run, so a listener that calls isVisible already sees
        // true.
        fireShown();
    }

    public void hide() {
        visible = false;
        fireHidden();
    }

    /**
     * Runs in two steps. A null name is first derived from the URI, or set to a fixed default when
     * there is no URI. Then every MorphologyData child has its list reference reset and is
     * validated in turn.
     */
    public void validate() {
        // check for name
        if (this.name == null) {
            if (uri == null) {
                this.setName("Morphology List");
            } else {
                // Example: a URI of file:/data/cell1.xml gives cell1.xml after the last slash,
                // then cell1 before the last dot. The checks use > 0, so a slash or dot at index 0
                // is left in place, and a name with neither is kept whole.
                String name = this.uri.toString();
                if (name.lastIndexOf('/') > 0)
                    name = name.substring(name.lastIndexOf('/') + 1);
                if (name.lastIndexOf('.') > 0)
                    name = name.substring(0, name.lastIndexOf('.'));
                this.setName(name);
            }
        }
        // validate MorphologyData elements
        if (this.getMorphologyData() != null) {
            for (int i = 0; i < this.getMorphologyData().size(); i++) {
                MorphologyData morphology_data = (MorphologyData) this.getMorphologyData().get(i);
                // The back-reference is set before the child validates, so a child loaded without
                // it is linked before its own checks run.
                morphology_data.setMorphologyList(this);
                morphology_data.validate();
            }
        }
    }

    public MorphMLEntity getParentEntity() {
        // A list has no parent entity, so this is null.
        return null;
    }

    public void addMorphologyData(MorphologyData morphology_data) {
        // adds MorphologyData element and fires event
        this.getOrCreateMorphologyData().add(morphology_data);
        // Points the child's back-reference here so that it matches the list it was just added to.
        morphology_data.setMorphologyList(this);
        fireMorphologyDataAdded(morphology_data);
    }

    public void removeMorphologyData(MorphologyData morphology_data) {
        // removes MorphologyData morphology_data and fires event
        this.morphologyData.remove(morphology_data);
        // Clears the child's back-reference once it has left the list.
        morphology_data.setMorphologyList(null);
        fireMorphologDataRemoved(morphology_data);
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
                // A URI that cannot form a URL prints its trace and returns null, the same result
                // as when no URI is set.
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

    // Event listeners

    public interface MorphologyListListener extends MorphMLEntity.MorphMLEntityListener {
        void morphologyDataAdded(MorphologyListEvent event);

        void morphologyDataRemoved(MorphologyListEvent event);
    }

    public void addMorphologyListListener(MorphologyListListener listener) {
        morphology_list_listeners.add(listener);
    }

    public void removeMorphologyListListener(MorphologyListListener listener) {
        morphology_list_listeners.remove(listener);
    }

    public String toString() {
        // Returns the name, which stays null until setName or validate sets it.
        return getName();
    }

    /**
     * No-op implementation, so a listener needs to override only the events it cares about.
     */
    public static class MorphologyListAdapter implements MorphologyListListener {
        public void entityShown(EventObject event) {
        }

        public void entityHidden(EventObject event) {
        }

        public void morphologyDataAdded(MorphologyListEvent event) {
        }

        public void morphologyDataRemoved(MorphologyListEvent event) {
        }

    }

    public static class MorphologyListEvent extends EventObject {
        protected MorphologyData morphology_data;

        public MorphologyListEvent(Object source) {
            super(source);
        }

        /**
         * Used for data added and removed events. The one-argument form leaves the data null, for
         * shown and hidden events.
         */
        public MorphologyListEvent(Object source, MorphologyData morphology_data) {
            super(source);
            this.morphology_data = morphology_data;
        }

        public MorphologyData getMorphologyData() {
            return morphology_data;
        }
    }

    protected void fireMorphologyDataAdded(MorphologyData morphology_data) {
        MorphologyListEvent event = new MorphologyListEvent(this, morphology_data);

        // make a copy of the list to allow for self adding/removing
        Object[] listeners = morphology_list_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            MorphologyListListener listener = (MorphologyListListener) listeners[i];
            listener.morphologyDataAdded(event);
        }
    }

    protected void fireMorphologDataRemoved(MorphologyData morphology_data) {
        MorphologyListEvent event = new MorphologyListEvent(this, morphology_data);

        // make a copy of the list to allow for self adding/removing
        Object[] listeners = morphology_list_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            MorphologyListListener listener = (MorphologyListListener) listeners[i];
            listener.morphologyDataRemoved(event);
        }
    }

    private void fireShown() {
        MorphologyListEvent event = new MorphologyListEvent(this);

        // make a copy of the list to allow for self adding/removing
        Object[] listeners = morphology_list_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            MorphologyListListener listener = (MorphologyListListener) listeners[i];
            listener.entityShown(event);
        }
    }

    private void fireHidden() {
        MorphologyListEvent event = new MorphologyListEvent(this);

        // make a copy of the list to allow for self adding/removing
        Object[] listeners = morphology_list_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            MorphologyListListener listener = (MorphologyListListener) listeners[i];
            listener.entityHidden(event);
        }
    }

}
