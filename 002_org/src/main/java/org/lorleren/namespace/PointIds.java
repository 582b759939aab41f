/*
 * Pairs a list of point ids with a name string and a group string; the list has no setter.
 */
package org.lorleren.namespace;

public interface PointIds {


    public java.util.List getPointId();


    public java.lang.String getName();

    public void setName(java.lang.String value);


    public java.lang.String getGroup();

    public void setGroup(java.lang.String value);


}
