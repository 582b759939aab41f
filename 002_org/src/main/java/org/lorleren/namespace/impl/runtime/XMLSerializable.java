package org.lorleren.namespace.impl.runtime;

import org.xml.sax.SAXException;

/** 
 * Object that can write itself out through an XMLSerializer. 
 */ 
public interface XMLSerializable extends com.sun.xml.bind.JAXBObject
{
    /**
     * None of these methods writes this element's own start or end tag; the caller does.
     * serializeURIs declares the namespaces that the other two then use.
     */
    void serializeBody( XMLSerializer serializer ) throws SAXException;
    	/** 
    	 * Write the content of this element, excluding 
    	 * the start/endTag. i.e., SAX: startElement event 
    	 * conceptually comes before this call and the SAX endElement event 
    	 * conceptually goes after this call. 
    	 */
    void serializeAttributes( XMLSerializer serializer ) throws SAXException;
    	/** 
    	 * Write attributes of this element. 
    	 * <code>
    	 * serializer.attribute(...);
    	 * </code>
    	 */
	void serializeURIs( XMLSerializer serializer ) throws SAXException;
		/** 
		 * Declare all namespace URIs that will be used 
         * in the body or attributes. 
         */
}
