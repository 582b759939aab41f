/*
 * Maps one Point to its warped position; AffineTransformation implements it.
 */
package uk.ac.ed.morphml_handler.warp;

import org.lorleren.namespace.Point;

public interface WarpingTransformation 
{
public Point transform(Point point);
}
