package org.lorleren.namespace.impl.runtime;

import com.sun.msv.verifier.DocumentDeclaration;

/** Helps capture validation related properties of the element. 
 */
public interface ValidatableObject extends XMLSerializable {

	/** Provides a way to validate the given element independent of the schema. */
	public DocumentDeclaration createRawValidator(); 
	
	/** 
	 * Report the primary interface supported by the object. 
	 */ 
	public Class getPrimaryInterface(); 
}
