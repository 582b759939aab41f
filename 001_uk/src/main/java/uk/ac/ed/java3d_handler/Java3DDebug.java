/*
 * Builds small Java 3D scene-graph pieces for checking graphics by eye (a point, a line, a unit
 * sphere, an axis triad placed by a matrix, and world origin axes) and converts the rotation part
 * of a matrix to a quaternion. Every method is static and keeps no state, so calls can come in any
 * order. Each render method returns a new BranchGroup with ALLOW_CHILDREN_READ set and a
 * descriptive user-data string, ready for the caller to attach. The Point3d overloads copy into a
 * Vector3d and delegate, so each shape is built in one place.
 */
package uk.ac.ed.java3d_handler;

import com.sun.j3d.utils.geometry.Sphere;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PointArray;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

/**
* Sometimes when doing graphics stuff it is very useful to be able to input test values directly.
**/
public class Java3DDebug {
	/**
	* Sets the quaternion from the rotation part of the given matrix.
	*
	* @param quaternion Quaternion to set.
	* @param matrix3d Source matrix.
	*/
	public static void setQuatToMatrix( Quat4d quaternion, Matrix3d matrix3d ) {
		// Scratch storage indexed 0, 1, 2 for x, y, z and 3 for w, so the branch below can write
		// components by computed axis index; the positive-trace branch does not use it.
		double[] quat = new double[4];

		// Cyclic successor of an axis index, so (i, j, k) is always (0,1,2), (1,2,0) or (2,0,1)
		// and the sign pattern of the formulas below holds for every choice of i.
		int[] nxt = {1, 2, 0};

		// For a pure rotation the trace equals 4w² − 1, so a positive trace means |w| > 1/2 and w
		// can be taken directly from it without dividing by a small number.
		double tr = matrix3d.m00 + matrix3d.m11 + matrix3d.m22;
		if ( tr > 0.0 ) {
			// s is 2w; it then becomes 1/(4w) to scale the off-diagonal differences. For the
			// identity, tr = 3, s = 2, w = 1, s = 0.25 and x = y = z = 0.
			double s = Math.sqrt( tr + 1.0);
			quaternion.w = s / 2.0;
			s = 0.5 / s;

			// Each difference of a transposed off-diagonal pair equals 4w times one vector
			// component, so multiplying by 1/(4w) leaves that component.
			quaternion.x = (matrix3d.m21 - matrix3d.m12) * s;
			quaternion.y = (matrix3d.m02 - matrix3d.m20) * s;
			quaternion.z = (matrix3d.m10 - matrix3d.m01) * s;

		} else {
			// Picks the largest diagonal element so the square root below has the largest
			// argument. For a 180° turn about x, diag(1, −1, −1) gives tr = −1, i = 0, j = 1, k =
			// 2, s = sqrt(1 + 2 + 1) = 2, and the result is x = 1, y = z = w = 0.
			int i = matrix3d.m11 > matrix3d.m00 ? 1 : 0;
			i = matrix3d.m22 > matrix3d.getElement( i, i ) ? 2 : i;
			int j = nxt[i];
			int k = nxt[j];
			double s = (float) Math.sqrt( matrix3d.getElement( i, i ) - ( matrix3d.getElement( j, j ) + matrix3d.getElement( k, k ) ) + 1.0);
			// s is twice the component on axis i, which is the largest in magnitude; the remaining
			// components are derived from it.
			quat[i] = s * 0.5;

			// Avoids dividing by zero; if s is 0, s stays 0 and the three remaining components
			// come out as 0.
			if (s != 0.0 ) {
				s = 0.5 / s;
			}

			// w comes from the difference of the (k, j) pair, while the j and k components come
			// from sums of symmetric pairs, each scaled by 1/(4 × component i).
			quat[3] = (matrix3d.getElement( k, j ) - matrix3d.getElement( j, k ) ) * s;
			quat[j] = (matrix3d.getElement( j, i ) + matrix3d.getElement( i, j ) ) * s;
			quat[k] = (matrix3d.getElement( k, i ) + matrix3d.getElement( i, k ) ) * s;

			// Copies the scratch array back in x, y, z, w order.
			quaternion.x = quat[0];
			quaternion.y = quat[1];
			quaternion.z = quat[2];
			quaternion.w = quat[3];
		}
	}

	/**
	* Sets the quaternion from the rotation part of the given matrix.
	*
	* @param quaternion Quaternion to set.
	* @param matrix4d Source matrix.
	*/
	public static void setQuatToMatrix( Quat4d quaternion, Matrix4d matrix4d ) {
		// Reads only the upper-left 3×3 of the matrix, so any translation is ignored; the steps
		// match the Matrix3d version line for line and the two should be changed together.
		double[] quat = new double[4];

		int[] nxt = {1, 2, 0};

		double tr = matrix4d.m00 + matrix4d.m11 + matrix4d.m22;
		if ( tr > 0.0 ) {
			double s = Math.sqrt( tr + 1.0);
			quaternion.w = s / 2.0;
			s = 0.5 / s;

			quaternion.x = (matrix4d.m21 - matrix4d.m12) * s;
			quaternion.y = (matrix4d.m02 - matrix4d.m20) * s;
			quaternion.z = (matrix4d.m10 - matrix4d.m01) * s;

		} else {
			int i = matrix4d.m11 > matrix4d.m00 ? 1 : 0;
			i = matrix4d.m22 > matrix4d.getElement( i, i ) ? 2 : i;
			int j = nxt[i];
			int k = nxt[j];
			double s = (float) Math.sqrt(matrix4d.getElement( i, i ) - ( matrix4d.getElement( j, j ) + matrix4d.getElement( k, k ) ) + 1.0);
			quat[i] = s * 0.5;

			if (s != 0.0 ) {
				s = 0.5 / s;
			}

			quat[3] = (matrix4d.getElement( k, j ) - matrix4d.getElement( j, k ) ) * s;
			quat[j] = (matrix4d.getElement( j, i ) + matrix4d.getElement( i, j ) ) * s;
			quat[k] = (matrix4d.getElement( k, i ) + matrix4d.getElement( i, k ) ) * s;

			quaternion.x = quat[0];
			quaternion.y = quat[1];
			quaternion.z = quat[2];
			quaternion.w = quat[3];
		}
	}

	/**
	* Creates a 3D point at the given postition.
	*
	* @param position Position to draw point at.
	* @param colour Colour to use.
	* @return BranchGroup containing the required debug object.
	*/
	public static BranchGroup renderDebugPoint( Vector3d position, Color3f colour ) {
		// ALLOW_CHILDREN_READ lets callers enumerate the children after the group has been made
		// live or compiled.
		BranchGroup bg = new BranchGroup();
		bg.setCapability( BranchGroup.ALLOW_CHILDREN_READ );

		bg.setUserData( new String( "Debug Point: " + position ) );

		ColoringAttributes ca = new ColoringAttributes( colour, ColoringAttributes.SHADE_FLAT );
		PointAttributes pa = new PointAttributes();
		pa.setPointSize( 2.0f );

		// Java 3D's Material argument order is ambient, emissive, diffuse, specular, shininess.
		// Here ambient and specular are the full colour, emission is black and diffuse is 15% of
		// the colour; for example (1, 0.5, 0) gives (0.15, 0.075, 0). 128 is the top of Java 3D's
		// shininess range.
		Material material = new Material( colour, new Color3f(0.0f,0.0f,0.0f), new Color3f( colour.x*0.15f, colour.y*0.15f, colour.z*0.15f ), colour, 128.0f );
		material.setLightingEnable( true );

		Appearance appearance = new Appearance();
		appearance.setMaterial( material );
		appearance.setColoringAttributes( ca );
		appearance.setPointAttributes( pa );

		double[] vertices = new double[3];

		vertices[0] = position.x;
		vertices[1] = position.y;
		vertices[2] = position.z;

		// Three doubles divided by 3 gives a single vertex.
		PointArray pointArray = new PointArray( vertices.length / 3, PointArray.COORDINATES );
		pointArray.setCoordinates( 0, vertices );

		bg.addChild( new Shape3D( pointArray, appearance ) );

		return bg;
	}

	/**
	* Creates a 3D point at the given postition.
	*
	* @param position Position to draw point at.
	* @param colour Colour to use.
	* @return BranchGroup containing the required debug object.
	*/
	public static BranchGroup renderDebugPoint( Point3d position, Color3f colour ) {
		// Copies the point into a Vector3d so both overloads share one builder.
		return renderDebugPoint( new Vector3d( position ), colour );
	}

	/**
	* Creates a 3D line between the given postitions.
	*
	* @param fromPosition Start position of line.
	* @param toPosition End position of line.
	* @param colour Colour to use.
	* @return BranchGroup containing the required debug object.
	*/
	public static BranchGroup renderDebugLine( Vector3d fromPosition, Vector3d toPosition, Color3f colour ) {
		BranchGroup bg = new BranchGroup();
		bg.setCapability( BranchGroup.ALLOW_CHILDREN_READ );

		bg.setUserData( new String( "Debug line: " + fromPosition + " to " + toPosition ) );

		ColoringAttributes ca = new ColoringAttributes( colour, ColoringAttributes.SHADE_FLAT );
		LineAttributes la = new LineAttributes();
		la.setLineWidth( 3.0f );

		Material material = new Material( colour, new Color3f(0.0f,0.0f,0.0f), new Color3f( colour.x*0.15f, colour.y*0.15f, colour.z*0.15f ), colour, 128.0f );
		material.setLightingEnable( true );

		Appearance appearance = new Appearance();
		appearance.setMaterial( material );
		appearance.setColoringAttributes( ca );
		appearance.setLineAttributes( la );

		double[] vertices = new double[6];

		vertices[0] = fromPosition.x;
		vertices[1] = fromPosition.y;
		vertices[2] = fromPosition.z;
		vertices[3] = toPosition.x;
		vertices[4] = toPosition.y;
		vertices[5] = toPosition.z;

		// Six doubles make two vertices, and a LineArray pairs vertices, so this is one segment.
		LineArray lineArray = new LineArray( vertices.length / 3, LineArray.COORDINATES );
		lineArray.setCoordinates( 0, vertices );

		bg.addChild( new Shape3D( lineArray, appearance ) );

		return bg;
	}

	/**
	* Creates a 3D line between the given postitions.
	*
	* @param fromPosition Start position of line.
	* @param toPosition End position of line.
	* @param colour Colour to use.
	* @return BranchGroup containing the required debug object.
	*/
	public static BranchGroup renderDebugLine( Point3d fromPosition, Point3d toPosition, Color3f colour ) {
		return renderDebugLine( new Vector3d( fromPosition ), new Vector3d( toPosition ), colour );
	}

	/**
	* Creates a 3D representation of the given matrix.
	*
	* @param m Matrix to draw.
	* @param colour Colour to use.
	* @return BranchGroup containing the required debug object.
	*/
	public static BranchGroup renderDebugMatrix( Matrix4d m, Color3f colour ) {
		BranchGroup branch = new BranchGroup();
		branch.setCapability( BranchGroup.ALLOW_CHILDREN_READ );

		branch.setUserData( new String( "Debug Matrix: " + m ) );

		// The triad is drawn in m's frame, with its origin at m's translation and its axes along
		// m's first three columns, including any scale they carry.
		Transform3D trans = new Transform3D( m );

		TransformGroup tg = new TransformGroup();
		// ALLOW_TRANSFORM_WRITE is not set, so this transform cannot be changed once the branch is
		// live; a new branch must be built instead.
		tg.setCapability( TransformGroup.ALLOW_CHILDREN_READ );
		tg.setTransform( trans );
		branch.addChild( tg );



									// Matrix lines
		LineAttributes matrix_la = new LineAttributes();
		matrix_la.setLineWidth( 3.0f );

		LineAttributes lesser_matrix_la = new LineAttributes();
		lesser_matrix_la.setLineWidth( 2.0f );

		// Six vertices form three segments from the origin to −1 on x, y and z. These negative
		// half-axes use the caller's colour at width 2, while the positive half-axes below are
		// red, green and blue at width 3, so the axis directions can be told apart.
		double[] matrix = new double[18];

		matrix[0] = 0.0;
		matrix[1] = 0.0;
		matrix[2] = 0.0;
		matrix[3] = -1.0;
		matrix[4] = 0.0;
		matrix[5] = 0.0;
		matrix[6] = 0.0;
		matrix[7] = 0.0;
		matrix[8] = 0.0;
		matrix[9] = 0.0;
		matrix[10] = -1.0;
		matrix[11] = 0.0;
		matrix[12] = 0.0;
		matrix[13] = 0.0;
		matrix[14] = 0.0;
		matrix[15] = 0.0;
		matrix[16] = 0.0;
		matrix[17] = -1.0;



		ColoringAttributes matrix_ca = new ColoringAttributes( colour, ColoringAttributes.SHADE_FLAT );

		Appearance matrix_app = new Appearance();
		matrix_app.setColoringAttributes( matrix_ca );
		matrix_app.setLineAttributes( lesser_matrix_la );

		LineArray matrix_line_array = new LineArray( matrix.length / 3, LineArray.COORDINATES );
		matrix_line_array.setCoordinates( 0, matrix );

		Shape3D matrix_shape = new Shape3D( matrix_line_array, matrix_app );
		// Lets the line geometry of this shape be read after the branch is live.
		matrix_shape.setCapability( Shape3D.ALLOW_GEOMETRY_READ );

		tg.addChild( matrix_shape );


									// Red X line
		double[] points_x = new double[6];

		points_x[0] = 0.0;
		points_x[1] = 0.0;
		points_x[2] = 0.0;
		points_x[3] = 1.0;
		points_x[4] = 0.0;
		points_x[5] = 0.0;

		// The axis colours are fixed regardless of the colour argument.
		Color3f colour_red = new Color3f( 1.0f, 0.0f, 0.0f );
		ColoringAttributes red_x_ca = new ColoringAttributes( colour_red, ColoringAttributes.SHADE_FLAT );

		Appearance red_app = new Appearance();
		red_app.setColoringAttributes( red_x_ca );
		// The x, y and z appearances share this one LineAttributes object, so changing its width
		// affects all three lines.
		red_app.setLineAttributes( matrix_la );

		LineArray red_x_line_array = new LineArray( points_x.length / 3, LineArray.COORDINATES );
		red_x_line_array.setCoordinates( 0, points_x );

		tg.addChild( new Shape3D( red_x_line_array, red_app ) );



									// Green Y line
		double[] points_y = new double[6];

		points_y[0] = 0.0;
		points_y[1] = 0.0;
		points_y[2] = 0.0;
		points_y[3] = 0.0;
		points_y[4] = 1.0;
		points_y[5] = 0.0;

		Color3f colour_green = new Color3f( 0.0f, 1.0f, 0.0f );
		ColoringAttributes green_y_ca = new ColoringAttributes( colour_green, ColoringAttributes.SHADE_FLAT );

		Appearance green_app = new Appearance();
		green_app.setColoringAttributes( green_y_ca );
		green_app.setLineAttributes( matrix_la );

		LineArray green_y_line_array = new LineArray( points_y.length / 3, LineArray.COORDINATES );
		green_y_line_array.setCoordinates( 0, points_y );

		tg.addChild( new Shape3D( green_y_line_array, green_app ) );



									// Blue Z line
		double[] points_z = new double[6];

		points_z[0] = 0.0;
		points_z[1] = 0.0;
		points_z[2] = 0.0;
		points_z[3] = 0.0;
		points_z[4] = 0.0;
		points_z[5] = 1.0;

		Color3f colour_blue = new Color3f( 0.0f, 0.0f, 1.0f );
		ColoringAttributes blue_z_ca = new ColoringAttributes( colour_blue, ColoringAttributes.SHADE_FLAT );

		Appearance blue_app = new Appearance();
		blue_app.setColoringAttributes( blue_z_ca );
		blue_app.setLineAttributes( matrix_la );

		LineArray blue_z_line_array = new LineArray( points_z.length / 3, LineArray.COORDINATES );
		blue_z_line_array.setCoordinates( 0, points_z );

		tg.addChild( new Shape3D( blue_z_line_array, blue_app ) );




		// Returns the outer group; the transformed triad sits under its first child, the
		// TransformGroup.
		return branch;
	}

	/**
	* Creates a 3D sphere at the given position.
	*
	* @param position Position to draw sphere at.
	* @param colour Colour to use.
	* @return BranchGroup containing the required debug object.
	*/
	public static BranchGroup renderDebugSphere( Vector3d position, Color3f colour ) {
		BranchGroup br = new BranchGroup();
		br.setCapability( BranchGroup.ALLOW_CHILDREN_READ );

		br.setUserData( new String( "Debug Point: " + position ) );

		// Translation only, so the sphere keeps radius 1 in the parent's units, centred at the
		// position.
		Transform3D trans = new Transform3D();
		trans.setTranslation( position );

		TransformGroup tg = new TransformGroup();
		tg.setTransform( trans );
		br.addChild( tg );

		ColoringAttributes ca = new ColoringAttributes( colour, ColoringAttributes.SHADE_FLAT );
		PointAttributes pa = new PointAttributes();
		pa.setPointSize( 2.0f );

		Material material = new Material( colour, new Color3f(0.0f,0.0f,0.0f), new Color3f( colour.x*0.15f, colour.y*0.15f, colour.z*0.15f ), colour, 128.0f );
		material.setLightingEnable( true );

		Appearance appearance = new Appearance();
		appearance.setMaterial( material );
		appearance.setColoringAttributes( ca );
		appearance.setPointAttributes( pa );

		// A unit-radius Sphere primitive whose default geometry is centred on the local origin.
		tg.addChild( new Sphere( 1.0f, appearance ) );



		return br;
	}

	/**
	* Creates a 3D sphere at the given postition.
	*
	* @param position Position to draw sphere at.
	* @param colour Colour to use.
	* @return BranchGroup containing the required debug object.
	*/
	public static BranchGroup renderDebugSphere( Point3d position, Color3f colour ) {
		return renderDebugSphere( new Vector3d( position ), colour );
	}

	/**
	* Creates the origin lines.
	*
	* @return BranchGroup containing the required debug object.
	*/
	public static BranchGroup renderDebugOrigin() {
		BranchGroup bg = new BranchGroup();
		bg.setCapability( BranchGroup.ALLOW_CHILDREN_READ );

		// There is no TransformGroup, so the axes run along the parent's own axes from its origin.
		bg.setUserData( new String( "Debug Origin:" ) );



									// White origin lines
		LineAttributes matrix_la = new LineAttributes();
		matrix_la.setLineWidth( 3.0f );

		LineAttributes lesser_matrix_la = new LineAttributes();
		lesser_matrix_la.setLineWidth( 2.0f );

		// Same layout as in renderDebugMatrix: three segments to −1 on each axis, drawn at width
		// 2.
		double[] matrix = new double[18];

		matrix[0] = 0.0;
		matrix[1] = 0.0;
		matrix[2] = 0.0;
		matrix[3] = -1.0;
		matrix[4] = 0.0;
		matrix[5] = 0.0;
		matrix[6] = 0.0;
		matrix[7] = 0.0;
		matrix[8] = 0.0;
		matrix[9] = 0.0;
		matrix[10] = -1.0;
		matrix[11] = 0.0;
		matrix[12] = 0.0;
		matrix[13] = 0.0;
		matrix[14] = 0.0;
		matrix[15] = 0.0;
		matrix[16] = 0.0;
		matrix[17] = -1.0;



		// The negative half-axes use the fixed white constant rather than a caller-supplied
		// colour.
		ColoringAttributes matrix_ca = new ColoringAttributes( Java3DColours.COLOUR_WHITE, ColoringAttributes.SHADE_FLAT );

		Appearance matrix_app = new Appearance();
		matrix_app.setColoringAttributes( matrix_ca );
		matrix_app.setLineAttributes( lesser_matrix_la );

		LineArray matrix_line_array = new LineArray( matrix.length / 3, LineArray.COORDINATES );
		matrix_line_array.setCoordinates( 0, matrix );

		Shape3D matrix_shape = new Shape3D( matrix_line_array, matrix_app );
		matrix_shape.setCapability( Shape3D.ALLOW_GEOMETRY_READ );

		bg.addChild( matrix_shape );


									// Red X line
		double[] points_x = new double[6];

		points_x[0] = 0.0;
		points_x[1] = 0.0;
		points_x[2] = 0.0;
		points_x[3] = 1.0;
		points_x[4] = 0.0;
		points_x[5] = 0.0;

		Color3f colour_red = new Color3f( 1.0f, 0.0f, 0.0f );
		ColoringAttributes red_x_ca = new ColoringAttributes( colour_red, ColoringAttributes.SHADE_FLAT );

		Appearance red_app = new Appearance();
		red_app.setColoringAttributes( red_x_ca );
		red_app.setLineAttributes( matrix_la );

		LineArray red_x_line_array = new LineArray( points_x.length / 3, LineArray.COORDINATES );
		red_x_line_array.setCoordinates( 0, points_x );

		// The red, green and blue positive half-axes are added directly to the returned group.
		bg.addChild( new Shape3D( red_x_line_array, red_app ) );



									// Green Y line
		double[] points_y = new double[6];

		points_y[0] = 0.0;
		points_y[1] = 0.0;
		points_y[2] = 0.0;
		points_y[3] = 0.0;
		points_y[4] = 1.0;
		points_y[5] = 0.0;

		Color3f colour_green = new Color3f( 0.0f, 1.0f, 0.0f );
		ColoringAttributes green_y_ca = new ColoringAttributes( colour_green, ColoringAttributes.SHADE_FLAT );

		Appearance green_app = new Appearance();
		green_app.setColoringAttributes( green_y_ca );
		green_app.setLineAttributes( matrix_la );

		LineArray green_y_line_array = new LineArray( points_y.length / 3, LineArray.COORDINATES );
		green_y_line_array.setCoordinates( 0, points_y );

		bg.addChild( new Shape3D( green_y_line_array, green_app ) );



									// Blue Z line
		double[] points_z = new double[6];

		points_z[0] = 0.0;
		points_z[1] = 0.0;
		points_z[2] = 0.0;
		points_z[3] = 0.0;
		points_z[4] = 0.0;
		points_z[5] = 1.0;

		Color3f colour_blue = new Color3f( 0.0f, 0.0f, 1.0f );
		ColoringAttributes blue_z_ca = new ColoringAttributes( colour_blue, ColoringAttributes.SHADE_FLAT );

		Appearance blue_app = new Appearance();
		blue_app.setColoringAttributes( blue_z_ca );
		blue_app.setLineAttributes( matrix_la );

		LineArray blue_z_line_array = new LineArray( points_z.length / 3, LineArray.COORDINATES );
		blue_z_line_array.setCoordinates( 0, points_z );

		bg.addChild( new Shape3D( blue_z_line_array, blue_app ) );



		return bg;
	}
}
