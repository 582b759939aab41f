/*
 * Metadata for one morphology dataset: who contributed it and when, specimen and preparation
 * details, acquisition and analysis systems, related file names, warp settings and a text content.
 * Each value has a plain getter and setter pair.
 */
package org.lorleren.namespace;

import java.math.BigInteger;
import java.util.Calendar;

public interface MorphologyData {


    String getContributedBy();

    void setContributedBy(String value);

    /**
     * The getter is named with the usual is-prefix added to a property that already starts with
     * "is".
     */
    boolean isIsReferenceBrain();

    void setIsReferenceBrain(boolean value);

    String getImageFile();

    void setImageFile(String value);

    Calendar getContributedDate();

    void setContributedDate(Calendar value);

    String getStrain();

    void setStrain(String value);

    String getNeuronStructure();

    void setNeuronStructure(String value);

    String getAnatomicalTracers();

    void setAnatomicalTracers(String value);

    String getWarpAlgorithmType();

    void setWarpAlgorithmType(String value);

    /**
     * Warp data is typed as the general WarpDataStructure, so an AffineWarpDataStructure fits
     * here, while the algorithm is named separately as a string.
     */
    WarpDataStructure getWarpData();

    void setWarpData(WarpDataStructure value);

    String getCuttingInstrument();

    void setCuttingInstrument(String value);

    /**
     * Thickness and weight are primitive floats, so they are never null, and no units are given
     * here.
     */
    float getThickness();

    void setThickness(float value);

    float getWeight();

    void setWeight(float value);

    String getRawDataFile();

    void setRawDataFile(String value);

    String getBlockingSymmetry();

    void setBlockingSymmetry(String value);

    String getCellTypes();

    void setCellTypes(String value);

    String getDataAcquisitionSystem();

    void setDataAcquisitionSystem(String value);

    String getTracing();

    void setTracing(String value);

    String getDataAnalysisSystem();

    void setDataAnalysisSystem(String value);

    String getHistologicalProcessing();

    void setHistologicalProcessing(String value);

    String getWarpedDataFile();

    void setWarpedDataFile(String value);

    /**
     * The identifier is a BigInteger, so it is not bound by the range of int or long.
     */
    BigInteger getUniqueId();

    void setUniqueId(BigInteger value);

    String getBlockingOrientation();

    void setBlockingOrientation(String value);

    String getInjectionSite();

    void setInjectionSite(String value);

    String getContent();

    void setContent(String value);

}
