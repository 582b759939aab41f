package uk.ac.ed.morphml_handler;

import java.util.EventObject;

/**
* The super-interface of all MorphML entities.
*/

public interface MorphMLEntity {

 /**
	* @return		Whether the this entity (or part of it) is visible.
	*/

	public boolean isVisible(); 


 /**
	* @return		Whether this entity CAN be visible
	*/

	public boolean canShow ();


 /**
	* @return		Whether this entity CAN be hidden
	*/

	public boolean canHide ();


 /**
	* Show this entity (or part of it). if this entity cannot be shown that this method has no effect.
	*/

	public void show ();


 /**
	* Hide this entity (or part of it). if this entity cannot be hidden then this method has no effect.
	*/

	public void hide ();


  /**
	* Validate this object after some un-official editing, e.g., changing
	* the fields directly.
	*/

	public void validate ();


 /**
 	* @return MorphML object that is a parent of this object
	*/

	public MorphMLEntity getParentEntity();


  /**
	* Describes a MorphMLEntity that has a visible form.
	* An object of this <b>Listener</b> interface is notified when a visible form of this entity is either shown or hidden.
	*/

	public static interface MorphMLEntityListener {


 	 /**
 		* The managed MorphMLEntity has been shown
		*/

		public void entityShown (EventObject evt);


	 /**
		* The managed MorphMLEntity has been hidden
		*/

		public void entityHidden (EventObject evt);

 } // MorphMLEntityListener




}
