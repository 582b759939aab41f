/*
 * Holds the morphology data entries as one untyped list, reached only through its getter.
 */
package org.lorleren.namespace;

import java.util.List;

public interface MorphologyList {


    List getMorphologyData();

}
