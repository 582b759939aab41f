/*
 * A named feature with properties whose geometry sits in untyped lists; the interface has no list
 * setters, so lists are changed through their getters.
 */
package org.lorleren.namespace;

import java.util.List;

public interface Feature {


    List getPolyhedron();

    List getFreePoints();

    List getPolygon();

    List getPath();

    List getSphere();

    String getName();

    void setName(String value);

    List getManifold();

    Properties getProperties();

    void setProperties(Properties value);

}
