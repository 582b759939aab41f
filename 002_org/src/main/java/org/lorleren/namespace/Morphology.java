/*
 * Top-level description of one morphology: a name, a header, volume and length unit strings,
 * properties, and three wrapper types that hold the cells, points and features. Each wrapper
 * offers only a getter for its raw list, so entries are added or removed through that list. The
 * wrapper itself is replaced through the outer setter.
 */
package org.lorleren.namespace;

import java.util.List;

public interface Morphology {


    /**
     * Units are free strings, and this interface sets no allowed values.
     */
    String getVolumeUnits();

    void setVolumeUnits(String value);

    String getLengthUnits();

    void setLengthUnits(String value);

    Morphology.CellsType getCells();

    void setCells(Morphology.CellsType value);

    Morphology.PointsType getPoints();

    void setPoints(Morphology.PointsType value);

    String getName();

    void setName(String value);

    String getHeader();

    void setHeader(String value);

    Morphology.FeaturesType getFeatures();

    void setFeatures(Morphology.FeaturesType value);

    Properties getProperties();

    void setProperties(Properties value);

    public interface FeaturesType {


        List getFeature();

    }


    public interface CellsType {


        List getCell();

    }


    public interface PointsType {


        List getPoint();

    }

}
