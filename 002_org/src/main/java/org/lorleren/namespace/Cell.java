/*
 * Describes one cell: free points, a body, segment and spine groups, a name and properties, each
 * replaced as a whole through its setter.
 */
package org.lorleren.namespace;

import java.util.List;

public interface Cell {


    FreePoints getFreePoints();

    void setFreePoints(FreePoints value);

    Cell.SegmentsType getSegments();

    void setSegments(Cell.SegmentsType value);

    CellBody getCellBody();

    void setCellBody(CellBody value);

    Cell.SpinesType getSpines();

    void setSpines(Cell.SpinesType value);

    String getName();

    void setName(String value);

    Properties getProperties();

    void setProperties(Properties value);

    /**
     * There is no setter for the list, so spines are read or changed only through the list the
     * getter returns.
     */
    public interface SpinesType {


        List getSpine();

    }


    public interface SegmentsType {


        List getSegment();

    }

}
