/*
 * Extends the generated point type with listener support. Coordinate setters and the bulk set
 * methods fire a changed event, and show and hide fire shown and hidden events. Visibility
 * combines the point's own flag with that of its owning AffineWarpDataStructure, which has to be
 * set before any visibility query.
 */
package uk.ac.ed.morphml_handler;

import java.util.ArrayList;
import java.util.EventObject;

import javax.vecmath.Vector3d;

import org.lorleren.namespace.impl.AffineWarpPointImpl;

/**
 * A single 3d point of an affine warp, which notifies its listeners when it is shown, hidden or
 * changed.
 */
public class AffineWarpPoint extends AffineWarpPointImpl implements MorphMLEntity {

   public interface AffineWarpPointListener extends MorphMLEntityListener {

      void changed(EventObject event);
   }

   /** Impure Adapter */
   public static class AffineWarpPointAdapter implements AffineWarpPointListener {

      public AffineWarpPointAdapter() {}

      public void entityShown(EventObject event) {}

      public void entityHidden(EventObject event) {}

      public void changed(EventObject event) {}
   }

   /**
    * Own flag only; isVisible also requires the parent structure to be visible.
    */
   protected boolean visible = true;

   protected AffineWarpDataStructure affine_warp_data;

   protected ArrayList warp_point_listeners;

   public AffineWarpPoint() {
      super();
      warp_point_listeners = new ArrayList();
   }

   /** Implementing the MorphMLEntity interface. */
   public boolean isVisible() {
      // Dereferences affine_warp_data, so the parent must be set through setAfflineWarpData first;
      // canShow and canHide depend on it too.
      return visible && affine_warp_data.isVisible();
   }

   /**
    * True only when this point is hidden and its parent is visible; a point under a hidden parent
    * can be neither shown nor hidden.
    */
   public boolean canShow() {
      return !visible && affine_warp_data.isVisible();
   }

   public boolean canHide() {
      return isVisible();
   }

   /**
    * Fires shown even when visible was already true; the current state is not checked.
    */
   public void show() {
      visible = true;
      fireShown();
   }

   public void hide() {
      visible = false;
      fireHidden();
   }

   public void validate() {
   }

   public MorphMLEntity getParentEntity() {
      return affine_warp_data;
   }

   public AffineWarpDataStructure getAffineWarpData() {
      return affine_warp_data;
   }

   public void setAfflineWarpData(AffineWarpDataStructure affine_warp_data) {
      this.affine_warp_data = affine_warp_data;
   }

   public void setX(double x) {
      super.setX(x);

      fireChanged();
   }

   public void setY(double y) {
      super.setY(y);

      fireChanged();
   }

   public void setZ(double z) {
      super.setZ(z);

      fireChanged();
   }

   /**
    * Writes the three fields directly rather than through setX, setY and setZ, so listeners get
    * one changed event instead of three.
    */
   public void set(Vector3d value) {
      _X = value.x;
      _Y = value.y;
      _Z = value.z;

      fireChanged();
   }

   public void set(double x, double y, double z) {
      _X = x;
      _Y = y;
      _Z = z;

      fireChanged();
   }

   /**
    * Copies values only; value keeps its own identity and listeners, which lets the table keep its
    * stored instance.
    */
   public void set(AffineWarpPoint value) {
      _X = value._X;
      _Y = value._Y;
      _Z = value._Z;

      fireChanged();
   }

   /**
    * Parentheses with plain double text, for example "(1.0, 2.5, 0.0)"; the editor's field format
    * uses square brackets instead.
    */
   public String toString() {
      return new StringBuffer().append("(").append(_X).append(", ").append(_Y).append(", ").append(
               _Z).append(
               ")").toString();
   }

   public void addAffineWarpPointListener(AffineWarpPointListener listener) {
      warp_point_listeners.add(listener);
   }

   public void removeAffineWarpPointListener(AffineWarpPointListener listener) {
      warp_point_listeners.remove(listener);
   }

   /**
    * Iterates over a snapshot array, so a listener may add or remove listeners during dispatch
    * without a ConcurrentModificationException.
    */
   private void fireShown() {
      EventObject event = new EventObject(this);
      Object[] listeners = warp_point_listeners.toArray();

      for (int i = 0; i < listeners.length; i++) {
         AffineWarpPointListener listener = (AffineWarpPointListener)listeners[i];

         listener.entityShown(event);
      }
   }

   private void fireHidden() {
      EventObject event = new EventObject(this);
      Object[] listeners = warp_point_listeners.toArray();

      for (int i = 0; i < listeners.length; i++) {
         AffineWarpPointListener listener = (AffineWarpPointListener)listeners[i];

         listener.entityHidden(event);
      }
   }

   private void fireChanged() {
      EventObject event = new EventObject(this);
      Object[] listeners = warp_point_listeners.toArray();

      for (int i = 0; i < listeners.length; i++) {
         AffineWarpPointListener listener = (AffineWarpPointListener)listeners[i];

         listener.changed(event);
      }
   }
}
