package org.lorleren.namespace.impl.runtime;

import org.xml.sax.SAXException;

/**
 *  Callback interface to indicate to the chained SAX handler that
 *  the given namespace URI will be used, therefore the appropriate
 *  prefix should be declared.
 *
 * <p>
 *  This interface up-call an event so that the marshaller can declare
 *  the appropriate map between the prefix and the uri.
 */
public interface PrefixCallback {
		
		/**
		 * Marshaller calls it when it needs to use the specified namespace URI.
		 * Consumer of this event may choose to map prefix with that namespace URI,
		 * for example by calling startPrefixMapping.
		 */
		void onPrefixMapping( String prefix, String uri ) throws SAXException;
}
