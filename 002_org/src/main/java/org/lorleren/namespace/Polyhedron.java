/*
 * Reaches its polygons through the nested PolygonsType wrapper, whose getPolygon returns an
 * untyped List and has no setter.
 */
package org.lorleren.namespace;

public interface Polyhedron {


    public org.lorleren.namespace.Polyhedron.PolygonsType getPolygons();

    public void setPolygons(org.lorleren.namespace.Polyhedron.PolygonsType value);

    public interface PolygonsType {


        public java.util.List getPolygon();


    }

}
