/*
 * Warp data carrying two untyped point lists, world and local.
 */
package org.lorleren.namespace;

import java.util.List;

public interface AffineWarpDataStructure
    extends WarpDataStructure
{


    List getWorldPoints();

    List getLocalPoints();

}
