/*
 * Extends the generated cell type with show/hide state, listener notification and helpers that
 * build up its body and segments. A cell counts as visible only when its own flag is set and its
 * parent morphology is visible, so hiding a morphology hides its cells without touching their
 * flags. The add helpers print and swallow any exception, so a caller cannot tell from the return
 * whether the change took place.
 */
package uk.ac.ed.morphml_handler;

import java.util.ArrayList;
import java.util.EventObject;

import org.lorleren.namespace.CellBody;
import org.lorleren.namespace.Polygon;
import org.lorleren.namespace.Property;
import org.lorleren.namespace.Segment;

/**
 *   Wrapper for the namespace Cell class
 *   with added functionality
 */
public class Cell extends org.lorleren.namespace.impl.CellImpl implements MorphMLEntity {

    /**
     * Parent morphology; isVisible and canShow dereference it, so setMorphology must be called
     * before either is used.
     */
    protected Morphology morphology;

    //** EVENTS ***/
    public static class CellEvent extends EventObject {
        public CellEvent(Object source) {
            super(source);
        }
    }
    public static class CellAdapter implements CellListener {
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
        // True only for a cell hidden by its own flag under a visible morphology; a cell hidden
        // only because its morphology is hidden cannot be shown on its own.
        return !visible && morphology.isVisible();
    }
    public boolean canHide() {
        return isVisible();
    }
    public void show() {
        // No change check is made, so listeners are notified even when the cell was already
        // visible.
        visible = true;
        fireShown();
    }
    public void hide() {
        visible = false;
        fireHidden();
    }
    //------------------------------------

    public void validate() {
        // Creating the properties through setProperties also makes the new Properties point back
        // to this cell as its parent.
        if(getProperties()==null) {
            setProperties(new Properties());
        }
    }
    public MorphMLEntity getParentEntity() {
        return morphology;
    }


    public Morphology getMorphology() {
        return morphology;
    }
    public void setMorphology(Morphology morphology) {
        this.morphology = morphology;
    }

    /*****  LISTENING FUNCTIONALITY *****/
    public static interface  CellListener extends MorphMLEntityListener {
    }
    protected ArrayList cell_listeners = new ArrayList();
    public void addCellListener(CellListener listener) {
        cell_listeners.add(listener);
    }
    public void removeCellListener(CellListener listener) {
       cell_listeners.remove(listener);
    }
    //*************************************



    public Property getProperty(String name) {
        if(getProperties()!=null) {
            return ((Properties)getProperties()).getProperty(name);
        } else return null;
    }
    public void setProperties(Properties properties) {
        super.setProperties(properties);
        properties.setParent(this);
    }

    public void addCellBody(CellBody cell_body)  {
        try {

            setCellBody(cell_body);
        } catch (Exception ex) {
            System.out.println("MorphMLHandler Error: "+ex); ex.printStackTrace();
        }
    }


    public void addSegment(Segment segment)  {
        try {
            // The segments container is created through the shared MorphMLHandler the first time a
            // segment is added, and later calls append to that same list.
            if(getSegments()==null)
                setSegments(MorphMLHandler.getMorphMLHandler().createCellSegmentsType());
            getSegments().getSegment().add(segment);
        } catch (Exception ex) {
            System.out.println("MorphMLHandler Error: "+ex); ex.printStackTrace();
        }
    }

    public void addCellBodyPolygon(Polygon polygon)  {
        try {
            // A cell body must be set first, e.g. through addCellBody; otherwise getCellBody() is
            // null and the resulting exception is only printed.
            getCellBody().setPolygon(polygon);
        } catch (Exception ex) {
            System.out.println("MorphMLHandler Error: "+ex); ex.printStackTrace();
        }
    }

    private void fireShown() {
        CellEvent event = new CellEvent(this);
        // Listeners are copied to an array first, so a listener may add or remove listeners during
        // dispatch without disturbing the loop.
        Object[] listeners = cell_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            CellListener listener = (CellListener) listeners[i];
            listener.entityShown(event);
        }
    }
    private void fireHidden() {
        CellEvent event = new CellEvent(this);
        Object[] listeners = cell_listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            CellListener listener = (CellListener) listeners[i];
            listener.entityHidden(event);
        }
    }
}
