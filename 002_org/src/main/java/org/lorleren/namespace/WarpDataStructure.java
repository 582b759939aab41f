package org.lorleren.namespace;

/**
 * Specifies data sufficient for an arbitrary coordinate system to be mapped to 3-space.
 */
public interface WarpDataStructure {


}
