package org.lorleren.namespace.impl.runtime;

import com.sun.msv.grammar.Grammar;

import javax.xml.bind.JAXBException;

/**
 *  Information for JAXB. 
 */
public interface GrammarInfo {

  /**
   * One implementation answers, for a set of schema-derived classes, which handler or class takes
   * an element by namespace URI and local name, which class implements a schema-derived interface,
   * and how a bean is cast to the serialization and validation interfaces.
   */
  public UnmarshallingEventHandler createUnmarshaller(
    String uri,
    String name,
    UnmarshallingContext context );
    /**
     *  Create an UnmarshallingEventHandler which is responsible for handling
     *  the indicated element.
     */

  public java.lang.Class getRootElement( String nsURI, String localName );
    /**
     *  Determines a Java class that can be used to start unmarshalling the
     *  given vocabulary top-level element.
     *
     *  @param nsURI
     *          The namespace URI of the top-level element. Can be empty,
     *          but always given as a non-null.
     *
     *  @param localName
     *    The local name of the top-level element.
     *
     *  @return The Java class that can unmarshall the given element,
     *          or null if none is found.
     */

  public java.lang.String[] getProbePoints();
    /**
     *  Collect associated probe points. 
     */

  public boolean recognize( String namespaceURI, String localName );
    /**
     *  Check whether the given element is recognized. 
     */

  public java.lang.Class getDefaultImplementation( java.lang.Class interface_type );
    /**
     *  Get implementation class for a schema-derived interface. 
     */           

  public Grammar getGrammar() throws JAXBException; 
    /**
     *  Get schema grammar. 
     */
	
		
  public XMLSerializable castToXMLSerializable( Object bean ); 
    /** 
     *  Cast to the correct interface 
     */ 
  
  public ValidatableObject castToValidatableObject( Object bean ); 
    /** 
     *  Cast to the correct interface 
     */ 
}
