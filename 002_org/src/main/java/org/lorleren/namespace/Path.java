/*
 * Extends the point-id list with a BigInteger id and a BigInteger parent value, each with a getter
 * and setter.
 */
package org.lorleren.namespace;

public interface Path extends org.lorleren.namespace.PointIds {


    public java.math.BigInteger getParent();

    public void setParent(java.math.BigInteger value);


    public java.math.BigInteger getId();

    public void setId(java.math.BigInteger value);


}
