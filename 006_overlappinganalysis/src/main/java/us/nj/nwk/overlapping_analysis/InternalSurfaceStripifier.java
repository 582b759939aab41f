/*
 * Converts the GeometryInfo passed to stripify into indexed triangles, changing that object in
 * place.
 */
package us.nj.nwk.overlapping_analysis;

import com.sun.j3d.utils.geometry.GeometryInfo;

public class InternalSurfaceStripifier {

  public InternalSurfaceStripifier() {
  }

  public void stripify(GeometryInfo geometry_info) {
    geometry_info.convertToIndexedTriangles();
    geometry_info.getCoordinateIndices();
  }
}
