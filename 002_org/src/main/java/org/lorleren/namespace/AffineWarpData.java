/*
 * Combines the JAXB Element marker with affine warp data structure.
 */
package org.lorleren.namespace;

import javax.xml.bind.Element;

public interface AffineWarpData
    extends Element, AffineWarpDataStructure
{


}
