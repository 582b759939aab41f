/*
 * A PointIds variant that Cell uses for its free points.
 */
package org.lorleren.namespace;

public interface FreePoints
    extends PointIds
{


}
