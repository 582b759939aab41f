/*
 * Contract for building a point transformation from reference data specific to each method.
 */
package uk.ac.ed.morphml_handler.warp;

import uk.ac.ed.morphml_handler.warp.exception.WarpingException;

public interface WarpingMethod
{


/**
 * Returns WarpingTransformation 
 */
WarpingTransformation warp(Object warpReferencePoints) throws WarpingException;
}
