/*
 * Exposes property entries as a raw, untyped List through getProperty.
 */
package org.lorleren.namespace;

import java.util.List;

public interface Properties {

    List getProperty();

}
