/*
 * Applies a 4x4 homogeneous matrix to points through a Transform3D built from the same matrix.
 */
package uk.ac.ed.morphml_handler.warp;

import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector4d;

import org.lorleren.namespace.Point;

public class AffineTransformation extends Matrix4d implements WarpingTransformation
{
	Transform3D T;
	public AffineTransformation(Matrix4d t)
	{
		super(t);
		T=new Transform3D(t);
		
	}

	
	public Point transform(Point source)
	{
		Vector4d vpoint=new Vector4d(source.getX(),source.getY(),source.getZ(),1.0);
		
		T.transform(vpoint);
		
		// Overwrites the passed Point in place; dividing by w turns the homogeneous result back
		// into Cartesian coordinates.
		source.setX(vpoint.x/vpoint.w);
		source.setY(vpoint.y/vpoint.w);
		source.setZ(vpoint.z/vpoint.w);

		return source;
		
	}
	
	
	
}
