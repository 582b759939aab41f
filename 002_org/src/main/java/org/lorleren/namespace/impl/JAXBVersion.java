package org.lorleren.namespace.impl;

/**
 * Marks the JAXB version that the binding was generated for. ObjectFactory and every impl class
 * load it, so the binding cannot initialize without it.
 */
public class JAXBVersion {
}
