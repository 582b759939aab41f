/*
 * Declares a name and a string value, each with a getter and setter.
 */
package org.lorleren.namespace;

public interface Property {

    String getValue();

    void setValue(String value);

    String getName();

    void setName(String value);

}
