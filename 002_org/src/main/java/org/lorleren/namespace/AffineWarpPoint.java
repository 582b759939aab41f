/*
 * A Point type for affine warps, adding no members.
 */
package org.lorleren.namespace;

public interface AffineWarpPoint
    extends Point
{


}
