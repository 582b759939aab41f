/*
 * Adds no members of its own to PointIds; it only gives that shape its own type.
 */
package org.lorleren.namespace;

public interface Polygon
        extends org.lorleren.namespace.PointIds {


}
