package org.lorleren.namespace.impl.runtime;

import javax.xml.namespace.NamespaceContext;

/** NamespaceContext that can also declare namespace prefixes.
 */
public interface NamespaceContext2 extends NamespaceContext
{
    /**
     *  Declare namespace prefix URI mapping.
     *
     *  @param prefix  prefix bound to the namespace URI
     *  @param nsUri   namespace URI that can be prefixed
     *  @param findUnused true to return a previously bound prefix to the
     *         same namespaceURI is one is available, or previously declared
     *         prefix if it is also not used
     *  @return prefix that is bound to the namespaceURI
     */
    public String declareNamespace(String prefix, String nsUri, boolean findUnused);
}
