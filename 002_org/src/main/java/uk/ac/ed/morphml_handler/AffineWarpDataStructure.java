/*
 * Adds visibility state and change notification to a data structure holding two parallel lists of
 * warp points, one local and one world. Each add or remove method updates the list, sets or clears
 * the point's back-reference to this structure, then notifies every registered listener. Pairs are
 * formed by matching the two lists by index. Visibility queries read the parent MorphologyData, so
 * setMorphologyData must be called before isVisible, canShow or canHide, or they throw
 * NullPointerException.
 */
package uk.ac.ed.morphml_handler;

import java.util.ArrayList;
import java.util.EventObject;

import org.lorleren.namespace.impl.AffineWarpDataStructureImpl;

public class AffineWarpDataStructure
    extends 
        AffineWarpDataStructureImpl 
    implements 
    MorphMLEntity {

    /**
     * The event source is the structure that changed, and the point is the one just added or
     * removed.
     */
    public static class AffineWarpDataEvent extends EventObject {
        private AffineWarpPoint warp_point; 
        public AffineWarpDataEvent( Object source, AffineWarpPoint warp_point ) {
            super(source);
            this.warp_point = warp_point; 
        }

        public AffineWarpPoint getWarpPoint() {
            return warp_point;
        }
    }

    public static interface  AffineWarpDataListener 
        extends 
            MorphMLEntity.MorphMLEntityListener {

        void localWarpPointAdded( AffineWarpDataEvent event );
            /** Called when a warp point is added to the local domain. 
             */ 
        void localWarpPointRemoved( AffineWarpDataEvent event );
            /** Called when a warp point in the local domain is removed. 
             */ 
        void worldWarpPointRemoved( AffineWarpDataEvent event );
            /** Called when a warp point in the world domain is removed. 
             */
        void worldWarpPointAdded( AffineWarpDataEvent event );
            /** Called when a warp point is added to the world domain. 
             */             
     }
    /**
     * Empty bodies let a listener override only the callbacks it needs, including entityShown and
     * entityHidden from the parent listener interface.
     */
    public static class AffineWarpDataAdapter implements AffineWarpDataListener {
        public void entityShown(EventObject event) {}
        public void entityHidden(EventObject event) {}
        public void localWarpPointAdded( AffineWarpDataEvent event ) {}
        public void localWarpPointRemoved( AffineWarpDataEvent event ){}
        public void worldWarpPointRemoved( AffineWarpDataEvent event ){}
        public void worldWarpPointAdded( AffineWarpDataEvent event ){}
    }

    /**
     * Non-static inner class, so each Pair needs an enclosing structure; getPointPairs creates
     * them through this.
     */
    public class Pair {
        protected AffineWarpPoint local_point, world_point; 

        public Pair( AffineWarpPoint local_point, AffineWarpPoint world_point ) {
            this.local_point = local_point; 
            this.world_point = world_point;
        }
        public AffineWarpPoint getLocalPoint() { return local_point; }
        public AffineWarpPoint getWorldPoint() { return world_point; }
    }

    /**
     * Own flag only; the effective value comes from isVisible.
     */
    protected boolean visible = true; 
        /** Overall visibility. Note that the model-wide 
         *  visibility masks this value. 
         */

    protected MorphologyData morphology_data; 
        /** Container of the model data. 
         */ 

    protected ArrayList warp_points_listeners = new ArrayList(); 
        /** List of listeners. 
         */

    public boolean isVisible() {
        // For example, visible true with a hidden parent gives false.
        return visible && morphology_data.isVisible(); 
        /** Visible only when the data itself is visible and 
         *  so is its parent. 
         */ 
    }
    public boolean canShow() {
        // For example, visible false with a visible parent gives true; with a hidden parent both
        // canShow and canHide are false.
        return !visible && morphology_data.isVisible();  
        /** When explicitly hidden, and is visible otherwise. 
         */         
    }
    public boolean canHide() {
        return isVisible(); 
        /** Same condition as being visible. 
         */ 
    }

    public void show() {
        // Notifies even when already visible; there is no check for a real state change.
        visible = true; 
        fireShown(); 
    }
    public void hide() {
        visible = false;
        fireHidden(); 
    }

    /**
     * Sets the back-reference on, and validates, points that reached the lists without going
     * through the add methods.
     */
    public void validate() {
    	for ( int i=0; i<getLocalPoints().size(); i++ ) {
    		AffineWarpPoint point = (AffineWarpPoint) getLocalPoints().get(i); 
    		point.setAfflineWarpData(this);
            point.validate();
    	}
    	for ( int i=0; i<getWorldPoints().size(); i++ ) {
    		AffineWarpPoint point = (AffineWarpPoint) getWorldPoints().get(i); 
    		point.setAfflineWarpData(this); 
            point.validate();
    	}
    }
    
	/**
	 * Returns the same object as getMorphologyData.
	 */
	public MorphMLEntity getParentEntity() {
		return morphology_data;
	}

    public MorphologyData getMorphologyData() {
        return morphology_data;
    }
    public void setMorphologyData( MorphologyData morphology_data ) {
        this.morphology_data = morphology_data;
    }

    /**
     * The point is in the list and linked before listeners run, so a callback can look it up
     * through this structure.
     */
    public void addLocalWarpPoint( AffineWarpPoint point ) {
        getLocalPoints().add( point );
        point.setAfflineWarpData( this );

        fireLocalWarpPointAdded( point );
    }
    public void removeLocalWarpPoint( AffineWarpPoint point ) {
        // List.remove drops only the first equal element; if the point is absent, its
        // back-reference is still cleared and the event still fires.
        getLocalPoints().remove( point );
        point.setAfflineWarpData( null );

        fireLocalWarpPointRemoved( point );
    }

    public void addWorldWarpPoint( AffineWarpPoint point ) {
        getWorldPoints().add( point );
        point.setAfflineWarpData( this );

        fireWorldWarpPointAdded( point );
    }
    public void removeWorldWarpPoint( AffineWarpPoint point ) {
        getWorldPoints().remove( point );
        point.setAfflineWarpData( null );

        fireWorldWarpPointRemoved( point );
    }

    public int getNumberOfPointPairs() {
        // With 3 local and 2 world points this gives 2; the extra local point is left out of the
        // pairs.
        return Math.min( getLocalPoints().size(), getWorldPoints().size() ); 
            /** We do not worry about the integrity 
             *  of the data. 
             */ 
    }

    public Pair[] getPointPairs() {
        int number_of_pairs = getNumberOfPointPairs(); 
        Pair pairs[] = new Pair[ number_of_pairs ];

        // Local point i is matched with world point i, so list order decides which points
        // correspond.
        for ( int i=0; i<pairs.length; i++ ) {
            pairs[i] = new Pair(
                (AffineWarpPoint) getLocalPoints().get(i), 
                (AffineWarpPoint) getWorldPoints().get(i) 
            );

        }
        return pairs; 
    }

    /**
     * Only AffineWarpDataListener instances enter the list, which makes the casts in the fire
     * methods hold.
     */
    public void addAffineWarpDataListener( AffineWarpDataListener listener ) {
        warp_points_listeners.add( listener ); 
    }

    public void removeAffineWarpDataListener( AffineWarpDataListener listener ) {
        warp_points_listeners.remove( listener ); 
    }

    /**
     * Each fire method loops over a toArray snapshot, so a listener that adds or removes listeners
     * during its callback does not disturb the current loop.
     */
    private void fireShown() {
        EventObject event = new EventObject(this);
        Object [] listeners = warp_points_listeners.toArray(); 
        for ( int i=0; i<listeners.length; i++ ) {
            AffineWarpDataListener listener = (AffineWarpDataListener) listeners[i]; 
            listener.entityShown( event ); 
        }
    }

    private void fireHidden() {
        EventObject event = new EventObject(this);
        Object [] listeners = warp_points_listeners.toArray(); 
        for ( int i=0; i<listeners.length; i++ ) {
            AffineWarpDataListener listener = (AffineWarpDataListener) listeners[i]; 
            listener.entityHidden( event ); 
        }
    }

    /**
     * Each fire method creates one event object and passes it to every listener.
     */
    private void fireLocalWarpPointAdded( AffineWarpPoint warp_point ) {
        AffineWarpDataEvent event = new AffineWarpDataEvent( this, warp_point );
        Object [] listeners = warp_points_listeners.toArray(); 
        for ( int i=0; i<listeners.length; i++ ) {
            AffineWarpDataListener listener = (AffineWarpDataListener) listeners[i]; 
            listener.localWarpPointAdded( event ); 
        }
    }

    private void fireLocalWarpPointRemoved( AffineWarpPoint warp_point ) {
        AffineWarpDataEvent event = new AffineWarpDataEvent( this, warp_point );
        Object [] listeners = warp_points_listeners.toArray(); 
        for ( int i=0; i<listeners.length; i++ ) {
            AffineWarpDataListener listener = (AffineWarpDataListener) listeners[i]; 
            listener.localWarpPointRemoved( event ); 
        }
    }

    private void fireWorldWarpPointAdded( AffineWarpPoint warp_point ) {
        AffineWarpDataEvent event = new AffineWarpDataEvent( this, warp_point );
        Object [] listeners = warp_points_listeners.toArray(); 
        for ( int i=0; i<listeners.length; i++ ) {
            AffineWarpDataListener listener = (AffineWarpDataListener) listeners[i]; 
            listener.worldWarpPointAdded( event ); 
        }
    }

    private void fireWorldWarpPointRemoved( AffineWarpPoint warp_point ) {
        AffineWarpDataEvent event = new AffineWarpDataEvent( this, warp_point );
        Object [] listeners = warp_points_listeners.toArray(); 
        for ( int i=0; i<listeners.length; i++ ) {
            AffineWarpDataListener listener = (AffineWarpDataListener) listeners[i]; 
            listener.worldWarpPointRemoved( event ); 
        }
    }
}
