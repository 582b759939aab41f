package org.lorleren.namespace.impl.runtime;

import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;

import org.xml.sax.SAXException;

/** SAXUnmarshallerHandler is the interface between the javax.xml.bind framework and the MSV framework. 
 */
public interface SAXUnmarshallerHandler extends UnmarshallerHandler {

	/** Handles a validation event. */ 
	public void handleEvent( ValidationEvent event, boolean collectCheckpoint ) throws SAXException;

}
