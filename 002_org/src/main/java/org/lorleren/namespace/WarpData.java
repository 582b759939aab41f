package org.lorleren.namespace;

import javax.xml.bind.Element;

/**
 * Specifies the type of warping transformation used to align points in one space with another.
 */
public interface WarpData
    extends Element, WarpDataStructure
{


}
