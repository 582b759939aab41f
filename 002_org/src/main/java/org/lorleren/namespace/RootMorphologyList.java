/*
 * Marks a MorphologyList as an XML element by adding javax.xml.bind.Element.
 */
package org.lorleren.namespace;

import javax.xml.bind.Element;

public interface RootMorphologyList
    extends Element, MorphologyList
{


}
