package org.lorleren.namespace.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** Methods for object to handle unmarshalling SAX events 
 */
public interface UnmarshallingEventHandler {
	/** 
	 * Role: Callback. 
	 * Report the owner object this handler handles the unmarshalling for
	 */ 
	public Object owner(); 
	
	/**
	 * Role: Callback. 
	 * enterElement event
	 * @see ContentHandler
	 */ 
	public void enterElement(
	    String uri, String localName, String qname, Attributes atts ) throws SAXException; 
	
	/**
	 * Role: Callback. 
	 * leaveElement event. 
	 * @see ContentHandler 
	 */ 
	public void leaveElement(
		String uri, String localName, String qname ) throws SAXException; 
	
	/**
	 * Role: Callback. 
	 */ 
	public void text( String text ) throws SAXException; 
	
	/**
	 * Role: Callback. 
	 * enterAttribute event
	 */ 
	public void enterAttribute( String uri, String local, String qname ) throws SAXException; 
	
	/**
	 * Role: Call. 
	 * leaveAttribute event
	 */ 
	public void leaveAttribute( String uri, String local, String qname ) throws SAXException; 
	
	/**
	 * leaveChild event. 
	 * this is called every time a child returns, either from element or attribute fragment
	 */ 
	public void leaveChild( int nextState ) throws SAXException; 
}
