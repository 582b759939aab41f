/*
 * Declares getter and setter pairs for BigInteger parent, distal, proximal and id values and a
 * String group.
 */
package org.lorleren.namespace;

import java.math.BigInteger;

public interface Segment {


    BigInteger getParent();


    void setParent(BigInteger value);


    BigInteger getDistal();


    void setDistal(BigInteger value);


    BigInteger getProximal();


    void setProximal(BigInteger value);


    String getGroup();


    void setGroup(String value);


    BigInteger getId();


    void setId(BigInteger value);

}
