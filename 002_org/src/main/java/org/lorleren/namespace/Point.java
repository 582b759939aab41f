/*
 * Holds one point: x, y and z coordinates, a diameter as doubles, and a BigInteger id, each
 * readable and writable.
 */
package org.lorleren.namespace;

public interface Point {


    public double getZ();

    public void setZ(double value);


    public double getY();

    public void setY(double value);


    public double getDiameter();

    public void setDiameter(double value);


    public java.math.BigInteger getId();

    public void setId(java.math.BigInteger value);


    public double getX();

    public void setX(double value);


}
