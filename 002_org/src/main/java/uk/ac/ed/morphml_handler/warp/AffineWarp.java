/*
 * Fits an affine matrix to pairs of local and world points, then wraps it as an
 * AffineTransformation. For each output coordinate it solves a linear system in one matrix row's
 * four unknowns.
 */
package uk.ac.ed.morphml_handler.warp;

import javax.vecmath.Matrix4d;

import org.lorleren.namespace.Point;

import uk.ac.ed.morphml_handler.AffineWarpDataStructure;
import uk.ac.ed.morphml_handler.warp.exception.WarpingException;

public class AffineWarp implements WarpingMethod
{

	
	public WarpingTransformation warp(Object warpReferencePoints)  throws WarpingException 
	{
		AffineWarpDataStructure.Pair[] pairs=((AffineWarpDataStructure)warpReferencePoints).getPointPairs();
		
		double[] trans=new double[16];
		
		double[][] eqs=new double[4][];
		Point source_point;
		Point dest_point;
		
		
		double[] refpoint;
		double[] sol;
		int n=0;

		// each pass solves for one row of the 4x4 transformation matrix
		for (int k=0;k<4;k++)
		{
			// Each pair adds one equation x*a+y*b+z*c+d = dest[k], stored as a row of the
			// four-slot eqs array.
			for (int i=0;i<pairs.length;i++)
			{
				eqs[i]=new double[5];
				
				source_point=pairs[i].getLocalPoint();
				dest_point=pairs[i].getWorldPoint();
			
				eqs[i][0]=source_point.getX();
				eqs[i][1]=source_point.getY();
				eqs[i][2]=source_point.getZ();
				eqs[i][3]=1;
				
				refpoint=new double[4];
				
				refpoint[0]=dest_point.getX();
				refpoint[1]=dest_point.getY();
				refpoint[2]=dest_point.getZ();
				refpoint[3]=1;
				
				// For k=3 the right side is 1 for every pair, so the solved row comes out as
				// 0,0,0,1.
				eqs[i][4]=refpoint[k];
				
				
			}		
			sol=WarpMath.gauss(eqs);
			trans[n]=sol[0];
			n++;
			trans[n]=sol[1];
			n++;
			trans[n]=sol[2];
			n++;
			trans[n]=sol[3];
			n++;
			
		}

		// trans is filled row by row, which matches the row-major order of Matrix4d's array
		// constructor.
		AffineTransformation warp_trans=new AffineTransformation(new Matrix4d(trans));
		return warp_trans;
	}

}
