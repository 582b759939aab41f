package uk.ac.ed.morphml_handler;

import java.util.ArrayList;
import java.util.EventObject;

import org.lorleren.namespace.Property;
import org.lorleren.namespace.impl.PropertiesImpl;

/**
 * Extends the PropertiesImpl of the schema.
 * Adds the parent of this Properties object.
 */
public class Properties extends PropertiesImpl {

    protected ArrayList properties_listeners;

    /**
     * Holds a Cell or a Feature; null when built with the no-argument constructor.
     */
    private Object parent; //Cell or Feature

    /**
     * Creates an object with no parent.
     */
    public Properties() {
        super();
        this.parent = null;
        this.properties_listeners = new ArrayList();
    }

    /**
     * Creates an instance with the specified Cell as parent.
     * @param parent the Cell containing these properties
     */
    public Properties(Cell parent) {
        super();
        this.parent = parent;
        this.properties_listeners = 	new ArrayList();
    }


    /**
     * Creates an instance with the specified Feature as parent.
     * @param parent the Feature containing these properties
     */
    public Properties(Feature parent) {
        super();
        this.parent = parent;
        this.properties_listeners = new ArrayList();
    }

    /**
     * Gets the parent Cell or Feature of these Properties.
     * @return the parent Cell or Feature
     */
    public Object getParent() {
        return parent;
    }

    /**
     * Sets the parent Cell or Feature of these Properties
     */
    public void setParent(Object parent) {
        this.parent = parent;
    }

    /**
     * Listeners are notified in registration order. Adding the same listener twice makes it
     * receive each event twice.
     */
    public void addPropertiesListener(PropertiesListener listener) {
        properties_listeners.add(listener);
    }

    public void removePropertiesListener(PropertiesListener listener) {
        properties_listeners.remove(listener);
    }

    /**
     * Adds the specified Property to these Properties.
     * @param property the Property to be added
     */
    public void addProperty(Property property) {

        // The added event fires only after the add succeeds. Exceptions from the add or from any
        // listener are printed and swallowed, so the caller gets no failure signal.
        try {
            this.getProperty().add(property);
            firePropertyAdded(property);
        } catch (Exception ex) {
            System.out.println("MorphMLHandler Error: " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Removes the specified Property from these Properties.
     * @param property the Property to be removed
     */
    public void removeProperty(Property property) {
        try {
            // The removed event fires even when the property was not in the list, because
            // List.remove simply returns false then.
            this.getProperty().remove(property);
            firePropertyRemoved(property);
        } catch (Exception ex) {
            System.out.println("MorphMLHandler Error: " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Signals that a Property has changed.
     * @param property the changed Property
     */
    public void changeProperty(Property property) {
        try {
            // Does not change the property. Callers mutate it first, then call this so listeners
            // can refresh.
            firePropertyChanged(property);
        } catch (Exception ex) {
            System.out.println("MorphMLHandler Error: " + ex);
            ex.printStackTrace();
        }
    }


    /**
     * Gets the Property with the specified name.
     * @param name the name of the Property to find
     * @return the Property or <code>null</code> if the property does not exist
     */
    public Property getProperty(String name) {
        try {
            // Returns the first match by name, so with duplicate names the later ones are never
            // found. A property with a null name is skipped.
            for (int i=0; i< this.getProperty().size(); i++) {
                Property property = (Property) this.getProperty().get(i);
                if (property.getName() != null && property.getName().equals(name))
                    return property;
                }
            } catch (Exception ex){
                System.out.println("MorphMLHandler Error: "+ex);
                ex.printStackTrace();
            }

            return null;
    }

    // Properties events

    public static class PropertiesEvent extends EventObject {
        private Property property;

        public PropertiesEvent(Object source, Property property) {
            super(source);
            this.property = property;
        }

        public Property getProperty() {
            return property;
        }
    }

    public interface PropertiesListener {
        void propertyAdded(PropertiesEvent event);

        void propertyRemoved(PropertiesEvent event);

        void propertyChanged(PropertiesEvent event);
    }
    /**
     * No-op implementation, so a listener can override only the callbacks it needs.
     */
    public static class PropertiesAdapter implements PropertiesListener {
        public void propertyAdded(PropertiesEvent event) {}

        public void propertyRemoved(PropertiesEvent event) {}

        public void propertyChanged(PropertiesEvent event) {}
    }


    protected void firePropertyAdded(Property property) {
        PropertiesEvent event = new PropertiesEvent(this, property);
        // make a copy of the list to allow for self adding/removing
        Object[] listeners = properties_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            PropertiesListener listener = (PropertiesListener) listeners[i];
            listener.propertyAdded(event);
        }

    }

    protected void firePropertyRemoved(Property property) {
        PropertiesEvent event = new PropertiesEvent(this, property);
        // make a copy of the list to allow for self adding/removing
        Object[] listeners = properties_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            PropertiesListener listener = (PropertiesListener) listeners[i];
            listener.propertyRemoved(event);
        }

    }

    protected void firePropertyChanged(Property property) {
        PropertiesEvent event = new PropertiesEvent(this, property);
        // make a copy of the list to allow for self adding/removing
        Object[] listeners = properties_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            PropertiesListener listener = (PropertiesListener) listeners[i];
            listener.propertyChanged(event);
        }

    }

}
