/*
 * Holds a cell body's shape as a polyhedron, polygon or sphere, each settable.
 */
package org.lorleren.namespace;

public interface CellBody {


    Polyhedron getPolyhedron();

    void setPolyhedron(Polyhedron value);

    Polygon getPolygon();

    void setPolygon(Polygon value);

    Sphere getSphere();

    void setSphere(Sphere value);

}
