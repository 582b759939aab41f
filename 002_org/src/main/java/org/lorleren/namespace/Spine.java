/*
 * Declares getter and setter pairs for double length and volume, BigInteger parent, distal and
 * proximal, and String group and shape. Length and volume are primitives, so they can never be
 * null.
 */
package org.lorleren.namespace;

import java.math.BigInteger;

public interface Spine {


    double getLength();


    void setLength(double value);


    BigInteger getParent();


    void setParent(BigInteger value);


    BigInteger getDistal();


    void setDistal(BigInteger value);


    double getVolume();


    void setVolume(double value);


    BigInteger getProximal();


    void setProximal(BigInteger value);


    String getGroup();


    void setGroup(String value);


    String getShape();


    void setShape(String value);

}
