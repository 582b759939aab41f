package org.lorleren.namespace.impl.runtime;

/** 
 *  Objects that implement Unmarshallable interface is 
 *  given a chance to preprocess SAX events for this 
 *  element before the unmarshaller takes over.  
 */
public interface UnmarshallableObject
{
    /**
     *  Called after the object is created and before SAX events are passed
     *  to the default unmarshaller implementation. This is a chance
     *  for this class to gain the controllor over the unmarshalling 
     *  process by itself. 
     * 
     *  @return If null, the default unmarshaller will be used. 
     *          If not null, this handler takes over the control. 
     */
	UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context);
}
