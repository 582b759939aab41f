/*
 * Groups paths and segments of a dendritic structure as two untyped lists.
 */
package org.lorleren.namespace;

import java.util.List;

public interface Dendritic {


    List getPath();

    List getSegment();

}
