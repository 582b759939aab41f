/*
 * Extends the generated feature type with the same show/hide and listener behaviour as the cell
 * wrapper, plus helpers that append polygons and free points. Effective visibility needs both this
 * feature's flag and its parent morphology's visibility, and show and hide notify each
 * FeatureListener from a snapshot of the listener list. Unlike the cell wrapper, validate does not
 * create missing properties; it only links existing ones back to this feature.
 */
package uk.ac.ed.morphml_handler;

import java.util.ArrayList;
import java.util.EventObject;

import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.Polygon;
import org.lorleren.namespace.Property;

/**
 *   Wrapper for the namespace Feature class
 *   with added functionality
 */
public class Feature extends org.lorleren.namespace.impl.FeatureImpl implements MorphMLEntity {

    /**
     * Must be set before isVisible or canShow is called, since both dereference it.
     */
    protected Morphology morphology;

    //** EVENTS ***/
    public static class FeatureEvent extends EventObject {
        public FeatureEvent(Object source) {
            super(source);
        }
    }
    public static class FeatureAdapter implements FeatureListener {
        public void entityShown(EventObject event) {}
        public void entityHidden(EventObject event) {}
    }
    protected boolean visible = true;
    //-------------

    /*** MORPHMLENTITY IMPLEMENTATION ***/
    public boolean isVisible() {
        return visible && morphology.isVisible();
    }
    public boolean canShow() {
        // True only when this feature's own flag is off and its morphology is visible.
        return !visible && morphology.isVisible();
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
    //------------------------------------

    public void validate() {
        // Properties set by any route end up pointing to this feature as their parent once this
        // runs.
        if(getProperties()!=null)
            ((Properties)getProperties()).setParent(this);
    }

    public MorphMLEntity getParentEntity() {
        return morphology;
    }

    /*****  LISTENING FUNCTIONALITY *****/
    public static interface  FeatureListener extends MorphMLEntityListener {
    }
    protected ArrayList feature_listeners = new ArrayList();
    public void addFeatureListener(FeatureListener listener) {
        feature_listeners.add(listener);
    }
    public void removeFeatureListener(FeatureListener listener) {
       feature_listeners.remove(listener);
    }
    //*************************************

    public Property getProperty(String name) {
        if(getProperties()!=null) {
            return ((Properties)getProperties()).getProperty(name);
        } else return null;
    }

    public uk.ac.ed.morphml_handler.Morphology  getMorphology() {
        return morphology;
    }
    public void setMorphology(uk.ac.ed.morphml_handler.Morphology morphology) {
        this.morphology = morphology;
    }


    public void setProperties(Properties properties) {
        super.setProperties(properties);
        properties.setParent(this);
    }

    public void addPolygon(Polygon polygon)  {
        try {
            // Appends to the list the generated getter returns; any exception is printed and
            // swallowed, leaving the feature unchanged.
            getPolygon().add(polygon);
        } catch (Exception ex) {
            System.out.println("MorphMLHandler Error: "+ex); ex.printStackTrace();
        }
    }

    public void addFreePoints(FreePoints points)  {
        try {
            getFreePoints().add(points);
        } catch (Exception ex) {
            System.out.println("MorphMLHandler Error: "+ex); ex.printStackTrace();
        }
    }

    private void fireShown() {
        FeatureEvent event = new FeatureEvent(this);
        // Listeners are copied first so callbacks may change the list without disturbing the loop.
        Object[] listeners = feature_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            FeatureListener listener = (FeatureListener) listeners[i];
            listener.entityShown(event);
        }
    }
    private void fireHidden() {
        FeatureEvent event = new FeatureEvent(this);
        Object[] listeners = feature_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            FeatureListener listener = (FeatureListener) listeners[i];
            listener.entityHidden(event);
        }
    }
}
