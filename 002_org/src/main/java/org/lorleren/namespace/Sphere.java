/*
 * Declares a String name and a BigInteger center, each with a getter and setter.
 */
package org.lorleren.namespace;

import java.math.BigInteger;

public interface Sphere {

    String getName();

    void setName(String value);

    BigInteger getCenter();

    void setCenter(BigInteger value);

}
