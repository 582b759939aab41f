/*
 * Builds and manages a Java 3D scene graph: a universe and locale, and a root branch holding a
 * background, a scene group and, inside that, a pickable group. Callers add geometry to these
 * groups, and static helpers build axis, grid and plane shapes. Each added subtree's user data
 * objects are indexed in a table, so later calls can find, colour, select, remove or transform
 * geometry by application object instead of by node. Selection turns on each Shape3D's override so
 * it draws an AlternateAppearance, and selection and transform changes reach registered listeners
 * as events. makeLive compiles the root and attaches it to the locale.
 */
package uk.ac.ed.java3d_handler;

import com.sun.j3d.utils.universe.ViewingPlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;

import javax.media.j3d.AlternateAppearance;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.CapabilityNotSetException;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.ExponentialFog;
import javax.media.j3d.Group;
import javax.media.j3d.Light;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Locale;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.PointLight;
import javax.media.j3d.QuadArray;
import javax.media.j3d.SceneGraphObject;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.VirtualUniverse;
import javax.swing.JFileChooser;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

public class Java3DHandler {
	
	/**
	 * These are shared, mutable vecmath objects and none is final, so code that changes one
	 * changes it for every user; ORIGIN and the axis vectors feed the camera placements in
	 * initBounds.
	 */
	public static Point3d ORIGIN = new Point3d(0.0, 0.0, 0.0);
	public static Vector3d AXIS_X = new Vector3d(1.0, 0.0, 0.0);
	public static Vector3d AXIS_NEGATIVE_X = new Vector3d(-1.0, 0.0, 0.0);
	public static Vector3d AXIS_Y = new Vector3d(0.0, 1.0, 0.0);
	public static Vector3d AXIS_NEGATIVE_Y = new Vector3d(0.0, -1.0, 0.0);
	public static Vector3d AXIS_Z = new Vector3d(0.0, 0.0, 1.0);
	public static Vector3d AXIS_NEGATIVE_Z = new Vector3d(0.0, 0.0, -1.0);
	public static Matrix3d IDENTITY_3D = new Matrix3d(1.0, 0.0, 0.0, 
													  0.0, 1.0, 0.0,
													  0.0, 0.0, 1.0);
	public static Matrix4d IDENTITY = new Matrix4d(1.0, 0.0, 0.0, 0.0, 
												   0.0, 1.0, 0.0, 0.0,
												   0.0, 0.0, 1.0, 0.0,
												   0.0, 0.0, 0.0, 1.0);
	public static Color3f COLOUR_DEFAULT_BACKGROUND = new Color3f(0.64f, 0.73f, 0.84f);
	public static Color3f COLOUR_AMBIENT_LIGHT = new Color3f(0.2f, 0.2f, 0.2f);
	public static Color3f COLOUR_BRIGHT_WHITE_LIGHT = new Color3f(0.9f, 0.9f, 0.8f);
	public static Color3f COLOUR_MIDEUM_WHITE_LIGHT = new Color3f(0.57f, 0.6f, 0.7f);
	public static Color3f COLOUR_LOW_WHITE_LIGHT = new Color3f(0.4f, 0.5f, 0.5f);
	
	/**
	 * Tags for TransformEvent.getType, telling which of the event's translate, rotate or scale
	 * values was set.
	 */
	public static int TRANSFORM_TRANSLATE = 0;
	public static int TRANSFORM_ROTATE = 1;
	public static int TRANSFORM_SCALE = 2;

	/**
	 * Created on first use and then kept, so the directory and filter last chosen carry over
	 * between saves.
	 */
	protected static JFileChooser image_file_chooser;

	/**
	 * Returns the approved file, or null on cancel. No extension is added here, so the name comes
	 * back as typed.
	 */
	public static File selectImageFileToSave(){
		if(image_file_chooser == null){
			image_file_chooser = new JFileChooser();
			image_file_chooser.addChoosableFileFilter(new JPEGFileFilter());
			image_file_chooser.addChoosableFileFilter(new PNGFileFilter());
			image_file_chooser.addChoosableFileFilter(new GIFFileFilter());
		}
		int result = -1;
		// The dialog reopens until it is approved. Cancel returns null, and any other result, such
		// as an error, shows the dialog again.
		while(result != JFileChooser.APPROVE_OPTION){
			result = image_file_chooser.showSaveDialog(null);
			if(result == JFileChooser.CANCEL_OPTION){
				return null;
			}
		}
		return image_file_chooser.getSelectedFile();
	}

	/**
	 * Builds three line segments through the origin, one along each axis. The capabilities let an
	 * appearance, or an override, be read and set after the shape is live, as setColour and the
	 * selection code need.
	 */
	public static Shape3D renderAxes(double bound_y){
		// Halving makes each axis reach ±bound_y/2, so a bound_y of 10 draws lines from -5 to 5.
		bound_y *= 0.5;
		Point3d[] coords;
		(coords = new Point3d[6])[0] = new Point3d(bound_y, 0.0, 0.0);
		coords[1] = new Point3d(-bound_y, 0.0, 0.0);
		coords[2] = new Point3d(0.0, bound_y, 0.0);
		coords[3] = new Point3d(0.0, -bound_y, 0.0);
		coords[4] = new Point3d(0.0, 0.0, bound_y);
		coords[5] = new Point3d(0.0, 0.0, -bound_y);
		// A LineArray joins consecutive vertex pairs into segments, so six vertices give the three
		// axes.
		LineArray axes = new LineArray(6, LineArray.COORDINATES);
		axes.setCoordinates(0, coords);
		Shape3D shape = new Shape3D(axes);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
		return shape;
	}

	/**
	 * Uses 47 steps; with a bound of 10 the step is 20/47, about 0.43.
	 */
	public static Shape3D renderGrid(double bound_y) {
		return renderGrid(bound_y, 47);
	}
	
	/**
	 * Draws grid_size lines in each direction in each of the three coordinate planes, and every
	 * line runs the full width from -bound_y to bound_y. Unlike renderAxes and renderPlanes, this
	 * does not halve the bound.
	 */
	public static Shape3D renderGrid(double bound_y, int grid_size) {
		double grid_square_size = (double)bound_y * 2 / (double)grid_size;
		// Twelve vertices per step make six segments, two in each of the XY, XZ and YZ planes. A
		// bound_y of 10 and a grid_size of 4 give a step of 5, starting at -10.
		Point3d[] coords = new Point3d[12 * grid_size];
		// Offset i is -bound_y + i*step, so the lines sit at -bound_y up to bound_y - step; in the
		// example above they are at -10, -5, 0 and 5.
		for (int i = 0; i < grid_size; ++i) {
			// Pairs 0-1 and 2-3 lie in the XY plane, 4-7 in XZ and 8-11 in YZ. In each plane, one
			// pair runs along the first free axis and the other along the second.
			coords[12 * i] = new Point3d(bound_y, (double)-bound_y + i * grid_square_size, 0.0);
			coords[12 * i + 1] = new Point3d(-bound_y, (double)-bound_y + i * grid_square_size, 0.0);
			coords[12 * i + 2] = new Point3d((double)-bound_y + i * grid_square_size, bound_y, 0.0);
			coords[12 * i + 3] = new Point3d((double)-bound_y + i * grid_square_size, -bound_y, 0.0);
			coords[12 * i + 4] = new Point3d(bound_y, 0.0, (double)-bound_y + i * grid_square_size);
			coords[12 * i + 5] = new Point3d(-bound_y, 0.0, (double)-bound_y + i * grid_square_size);
			coords[12 * i + 6] = new Point3d((double)-bound_y + i * grid_square_size, 0.0, bound_y);
			coords[12 * i + 7] = new Point3d((double)-bound_y + i * grid_square_size, 0.0, -bound_y);
			coords[12 * i + 8] = new Point3d(0.0, bound_y, (double)-bound_y + i * grid_square_size);
			coords[12 * i + 9] = new Point3d(0.0, -bound_y, (double)-bound_y + i * grid_square_size);
			coords[12 * i + 10] = new Point3d(0.0, (double)-bound_y + i * grid_square_size, bound_y);
			coords[12 * i + 11] = new Point3d(0.0, (double)-bound_y + i * grid_square_size, -bound_y);
		}
		LineArray grid = new LineArray(coords.length, LineArray.COORDINATES);
		grid.setCoordinates(0, coords);
		Shape3D shape = new Shape3D(grid);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
		return shape;
	}
	
	/**
	 * Uses four cells per side.
	 */
	public static Shape3D renderPlanes(double bound_y) {
		return renderPlanes(bound_y, 4);
	}
	
	/**
	 * Tiles each of the XY, YZ and XZ planes through the origin with grid_size by grid_size quads,
	 * which together cover the square from -bound_y/2 to bound_y/2. With bound_y 4 and grid_size
	 * 4, the half bound is 2, the step is 1, and cell (0,0) spans -2 to -1 on both axes.
	 */
	public static Shape3D renderPlanes(double bound_y, int grid_size) {
		bound_y *= 0.5;
		double grid_square_size = (double)bound_y*2 / (double)grid_size;
		// Each cell adds three quads of four vertices, one quad per plane, so grid_size 4 needs
		// 4*4*12 = 192 vertices.
		Point3d[] coords = new Point3d[grid_size*grid_size*4*3];
		int index = 0;
		
		// index advances after every vertex and ends at exactly coords.length. The i and j
		// counters map to X,Y in the first quad, Y,Z in the second and X,Z in the third.
		for (int i = 0; i < grid_size; ++i) {
			for (int j = 0; j < grid_size; ++j) {
				// Each quad's vertices go (i,j), (i+1,j), (i+1,j+1), (i,j+1), round the cell, so
				// QuadArray gets a quad whose edges don't cross.
				coords[index] = new Point3d( 	(double)i*grid_square_size-bound_y, 
												(double)j*grid_square_size-bound_y, 
												0.0);
				index++;
				coords[index] = new Point3d( 	(double)(i+1)*grid_square_size-bound_y, 
												(double)j*grid_square_size-bound_y, 
												0.0);
				index++;
				coords[index] = new Point3d( 	(double)(i+1)*grid_square_size-bound_y, 
												(double)(j+1)*grid_square_size-bound_y, 
												0.0);
				index++;
				coords[index] = new Point3d( 	(double)i*grid_square_size-bound_y, 
												(double)(j+1)*grid_square_size-bound_y, 
												0.0);										
				index++;
				coords[index] = new Point3d( 	0.0,
												(double)i*grid_square_size-bound_y,
												(double)j*grid_square_size-bound_y); 
				index++;
				coords[index] = new Point3d( 	0.0,
												(double)(i+1)*grid_square_size-bound_y,
												(double)j*grid_square_size-bound_y); 
				index++;
				coords[index] = new Point3d( 	0.0,
												(double)(i+1)*grid_square_size-bound_y,
												(double)(j+1)*grid_square_size-bound_y); 
				index++;
				coords[index] = new Point3d( 	0.0,
												(double)i*grid_square_size-bound_y,
												(double)(j+1)*grid_square_size-bound_y); 										
				index++;
				coords[index] = new Point3d( 	(double)i*grid_square_size-bound_y,
												0.0,
												(double)j*grid_square_size-bound_y); 
				index++;
				coords[index] = new Point3d( 	(double)(i+1)*grid_square_size-bound_y,
												0.0,
												(double)j*grid_square_size-bound_y); 
				index++;
				coords[index] = new Point3d( 	(double)(i+1)*grid_square_size-bound_y,
												0.0,
												(double)(j+1)*grid_square_size-bound_y); 
				index++;
				coords[index] = new Point3d( 	(double)i*grid_square_size-bound_y,
												0.0,
												(double)(j+1)*grid_square_size-bound_y); 										
				index++;
			}
		}
		// QuadArray reads the vertices four at a time, matching the twelve written per cell.
		QuadArray planes = new QuadArray(coords.length, QuadArray.COORDINATES);
		planes.setCoordinates(0, coords);
		Shape3D shape = new Shape3D(planes);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
		return shape;
	}

	/**
	 * Radius of the scene's bounding sphere. initBounds derives the camera distance and most of
	 * the move, zoom and scale factors below from it.
	 */
	protected double bound_size;		

	protected double default_camera_distance;
	protected double default_parrallel_scale;
	protected double view_move_factor;
	protected double view_rotate_factor;
	protected double view_zoom_factor;
	protected double view_scale_factor;
	protected double move_factor;
	protected double rotate_factor;
	protected double scale_factor;
	/**
	 * Six camera placements built by initBounds, in the index order getDefaultTransform lists.
	 */
	protected Transform3D[] default_transforms;	

	protected VirtualUniverse universe;
	protected Locale locale;
	/**
	 * Root of the single branch graph; everything added to it before makeLive is compiled with it.
	 */
	protected BranchGroup root_branch_group;
	protected BranchGroup scene_group;
	protected BranchGroup pickable_group;
	/**
	 * Sphere of radius bound_size at the origin. It is the influence or application region of the
	 * lights, the fog, the background and each AlternateAppearance created here.
	 */
	protected BoundingSphere bounds;

	/**
	 * Maps a user data object to the node carrying it, for every such node below geometry passed
	 * to addUserData. Hashtable rejects null keys and values, hence the null checks around it.
	 */
	protected Hashtable object_geometry_mapping = new Hashtable();
	/**
	 * The geometry currently shown with its selected appearance, or null. Only selectGeometry and
	 * pick assign it.
	 */
	protected BranchGroup selected_geometry;

	protected Background background;
	/**
	 * One Appearance object, shared by every geometry that setSelectedAppearance(BranchGroup)
	 * gives the default.
	 */
	protected Appearance default_selected_appearance;
	
	protected ArrayList selection_listeners = new ArrayList();
	protected ArrayList transform_listeners = new ArrayList();
	protected ArrayList models;
	
	/**
	 * initBounds must come first because it creates bounds, which initLocale hands to the root
	 * group and the background. initUniverse must precede initLocale, which builds the Locale from
	 * universe.
	 */
	public Java3DHandler(double bound_size_in) {
		models = new ArrayList();
		initBounds(bound_size_in);
		initUniverse();
		initLocale();
		initDefaultSelectedAppearance();
	}

	public BoundingSphere getBounds() {
		return bounds;
	}

	public double getBoundSize() {
		return bound_size;
	}

	/**
	 * Adds an ambient light, a point light at the origin and four directional lights to the root.
	 * Java 3D lets only BranchGroups join a live group, so this must run before makeLive. Calling
	 * it twice doubles every light.
	 */
	public void enableLight(){
		Light light0 = new AmbientLight(COLOUR_AMBIENT_LIGHT);
		light0.setInfluencingBounds(bounds);
		root_branch_group.addChild(light0);

		// Attenuation (1,0,0) is constant only, so the point light's strength doesn't fall off
		// with distance.
		Light light1 = new PointLight(COLOUR_MIDEUM_WHITE_LIGHT,new 
				Point3f(0f,0f,0f),new Point3f(1f,0f,0f));
		light1.setInfluencingBounds(bounds);
		root_branch_group.addChild(light1);

		Light light2 = new DirectionalLight(COLOUR_MIDEUM_WHITE_LIGHT, new Vector3f(-1f,-1f,0f));
		light2.setInfluencingBounds(bounds);
		root_branch_group.addChild(light2);
		
		Light light3 = new DirectionalLight(COLOUR_MIDEUM_WHITE_LIGHT, new Vector3f(1f,-1f,1f));
		light3.setInfluencingBounds(bounds);
		root_branch_group.addChild(light3);
		
		Light light4 = new DirectionalLight(COLOUR_MIDEUM_WHITE_LIGHT, new Vector3f(1f,-1f,-1f));
		light4.setInfluencingBounds(bounds);
		root_branch_group.addChild(light4);
		
		// The only light pointing upward, at lower intensity, so faces turned downward are lit
		// dimly.
		Light light5 = new DirectionalLight(COLOUR_LOW_WHITE_LIGHT, new Vector3f(0f,1f,0f));
		light5.setInfluencingBounds(bounds);
		root_branch_group.addChild(light5);
	}
	
	/**
	 * Must run before makeLive, for the same reason as enableLight. With a bound_size of 100 the
	 * density is 0.02, so at distance 100 only e^-2, about 14%, of an object's own colour remains.
	 */
	public void enableFog(){
		// The density scales with the bound, so the scene fades with distance rather than vanishing.
		ExponentialFog fog = new ExponentialFog(COLOUR_DEFAULT_BACKGROUND, (float)(2.0 / bound_size));
		fog.setInfluencingBounds(bounds);
		root_branch_group.addChild(fog);
	}

	/**
	 * Compiles the root branch and attaches it to the locale, after which it is live. From then on
	 * only BranchGroups can be added under the root, scene or pickable groups, which their
	 * ALLOW_CHILDREN_EXTEND capability permits.
	 */
	public void makeLive() {
		root_branch_group.compile();
		locale.addBranchGraph(root_branch_group);
	}
	
	public void addModel(Java3DModel model){
		models.add(model);
	}

	/**
	 * Returns a new array on each call, so changing the array leaves the list as it was.
	 */
	public Java3DModel[] getModels(){
		return (Java3DModel[]) models.toArray(new Java3DModel[0]);
	}
	
	// Add partly made geometry to the scene.
	public void addGeometry(Shape3D geometry) throws Java3DHandlerException {
		// The shape is wrapped in a new BranchGroup so it can join scene_group even when that
		// group is live. It gets no index entry and is not selectable.
		if(geometry == null){
			throw new Java3DHandlerException(this, "Geometry is null");
		}
		BranchGroup combined = new BranchGroup();
		combined.addChild(geometry);
		scene_group.addChild(combined);
	}

	// Add partly made geometry to the scene.
	public void addGeometry(BranchGroup geometry) throws Java3DHandlerException {
		// Every node with user data in the subtree is indexed, so getGeometry and the Object
		// overloads can find it. The group then goes into scene_group, outside pickable_group.
		if(geometry == null){
			throw new Java3DHandlerException(this, "Geometry is null");
		}
		if(geometry.isLive()){
			throw new Java3DHandlerException(this, "Geometry is aready live.\n\tThe geometry should not be compiled before being added.");
		}
		addUserData(geometry);
		scene_group.addChild(geometry);
	}

	/**
	 * Nests geometry under the TransformGroup of geometry already mapped to object2add2, so it
	 * moves with that object. The object must map to geometry with a TransformGroup on the path
	 * getTransformGroup searches; otherwise the null result makes addChild throw
	 * NullPointerException.
	 */
	public void addGeometry( BranchGroup geometry, Object object2add2 ){		
		if(geometry == null){
			throw new Java3DHandlerException(this, "Geometry is null");
		}
		if(geometry.isLive()){
			throw new Java3DHandlerException(this, "Geometry is aready live.\n\tThe geometry should not be compiled before being added.");
		}	
		if( object2add2 == null ) throw new Java3DHandlerException(this, 
			"Can add geometry to a null object.\n"
		);
		addUserData( geometry );
		TransformGroup transform_group = getTransformGroup( object2add2 );
		transform_group.addChild( geometry );
	}
	
	// Add partly made geometry to the scene, attempt to make Geometry selectable
	public void addSelectableGeometry(BranchGroup geometry) throws Java3DHandlerException {
		// Besides indexing, grants every Shape3D in the subtree the override capabilities that
		// setSelected and setDeselected rely on. Java 3D allows that only before the group is
		// live. The result goes under pickable_group.
		if(geometry == null){
			throw new Java3DHandlerException(this, "Geometry is null");
		}
		if(geometry.isLive()){
			throw new Java3DHandlerException(this, "Geometry is aready live.\n\tThe geometry should not be compiled before being added.");
		}	
		addUserData(geometry);
		setCapacityToOverrideAppearance(geometry);
		pickable_group.addChild(geometry);
	}

	// Add partly made geometry to the scene, attempt to make Geometry selectable
	public void addSelectableGeometry(BranchGroup geometry, Object object2add2 ){
		// Combines the selectable setup with the parent lookup of addGeometry(BranchGroup,
		// Object); the same precondition on object2add2's TransformGroup applies.
		if(geometry == null){
			throw new Java3DHandlerException(this, "Geometry is null");
		}
		if(geometry.isLive()){
			throw new Java3DHandlerException(this, "Geometry is aready live.\n\tThe geometry should not be compiled before being added.");
		}
		if( object2add2 == null ) throw new Java3DHandlerException(this, 
			"Can add geometry to a null object.\n"
		);
		addUserData(geometry);
		setCapacityToOverrideAppearance(geometry);
		TransformGroup transform_group = getTransformGroup( object2add2 );
		transform_group.addChild( geometry );
	}

	// The selected appearance is added with a scope of the passed geometry.
	// It is only applicable when object is selected.
	public void setSelectedAppearance(BranchGroup geometry) throws Java3DHandlerException{
		// Must be called while geometry is not live, because it sets capabilities and may add a
		// child node. If several AlternateAppearance children exist, the loop keeps the last one.
		// The appearance shows only on shapes whose override setSelected has enabled.
		if(geometry == null){
			throw new Java3DHandlerException(this, "Geometry is null");
		}
		setCapacityToOverrideAppearance(geometry);
		Enumeration children = geometry.getAllChildren();
		
		AlternateAppearance appearance = null;
		while (children.hasMoreElements()) {
			Node child = (Node) children.nextElement();
			if (child instanceof AlternateAppearance) {
				appearance = (AlternateAppearance) child;
			}
		}
		if (appearance == null) {
			appearance = new AlternateAppearance();
			appearance.setInfluencingBounds(getBounds());
			appearance.setCapability(AlternateAppearance.ALLOW_APPEARANCE_READ);
			appearance.setCapability(AlternateAppearance.ALLOW_APPEARANCE_WRITE);
			appearance.setCapability(AlternateAppearance.ALLOW_SCOPE_READ);
			appearance.setCapability(AlternateAppearance.ALLOW_SCOPE_WRITE);
			// Scoping limits the alternate appearance to this subtree, so selecting one object
			// doesn't recolour other objects inside the same bounds.
			appearance.addScope(geometry);
			geometry.addChild(appearance);
		}

		// Assigns the shared default, so every geometry set up this way points at the same
		// Appearance object.
		appearance.setAppearance(default_selected_appearance);
	}

	// The selected appearance is added with a scope of the passed geometry.
	// It is only applicable when object is selected.
	public void setSelectedAppearance( BranchGroup geometry, Appearance new_selected_appearance ) throws Java3DHandlerException{
		// Same lookup as the one-argument form, but installs the caller's appearance, so one
		// object can be highlighted differently. Calling it again on the same geometry replaces
		// the appearance on the existing node.
		if(geometry == null){
			throw new Java3DHandlerException(this, "Geometry is null");
		}
		if(new_selected_appearance == null){
			throw new Java3DHandlerException(this, "Selected Appearance is null.");
		}
		setCapacityToOverrideAppearance(geometry);
		Enumeration children = geometry.getAllChildren();
		AlternateAppearance appearance = null;
		while (children.hasMoreElements()) {
			Node child = (Node) children.nextElement();
			if (child instanceof AlternateAppearance) {
				appearance = (AlternateAppearance) child;
			}
		}
		if (appearance == null) {
			appearance = new AlternateAppearance();
			appearance.setInfluencingBounds(getBounds());
			appearance.setCapability( AlternateAppearance.ALLOW_APPEARANCE_READ);
			appearance.setCapability( AlternateAppearance.ALLOW_APPEARANCE_WRITE);
			appearance.setCapability( AlternateAppearance.ALLOW_SCOPE_READ );
			appearance.setCapability( AlternateAppearance.ALLOW_SCOPE_WRITE );
			appearance.addScope( geometry );
			geometry.addChild( appearance );
		}
		appearance.setAppearance( new_selected_appearance );
	}

	/**
	 * Looks only at direct children and returns the first AlternateAppearance's appearance, or
	 * null if there is none.
	 */
	public Appearance getSelectedAppearance( BranchGroup geometry ) throws Java3DHandlerException{
		if(geometry == null){
			throw new Java3DHandlerException(this, "Geometry is null");
		}
		Appearance selected_appearance = null;
		Enumeration children = geometry.getAllChildren();
		while (children.hasMoreElements()) {
			Node child = (Node) children.nextElement();
			if (child instanceof AlternateAppearance) {
				return ((AlternateAppearance)child).getAppearance();
			}
		}
		return null;
	}

	// Remove Geometry from the scene.
	public void removeGeometry(Object object2remove) {
		// An unmapped object yields null, which the BranchGroup overload ignores; a null object
		// makes Hashtable.get throw NullPointerException.
		removeGeometry( (BranchGroup) object_geometry_mapping.get( object2remove ));
	}

	// Remove Geometry from the scene.
	public void removeGeometry(BranchGroup to_remove) throws Java3DHandlerException {
		// Index entries for the whole subtree are dropped before detaching, so getGeometry no
		// longer finds them. On live geometry, walking the subtree needs ALLOW_CHILDREN_READ on
		// its groups, and detaching needs ALLOW_DETACH; the caller must set these before adding.
		removeUserData(to_remove);	
		if (to_remove != null) {
			to_remove.detach();
		}	
	}

	// Returns the geometry mapped to the object.
	public BranchGroup getGeometry( Object the_object ) {
		// The null check avoids the NullPointerException Hashtable.get throws on a null key; an
		// unmapped object also gives null. The group returned may be a nested node rather than the
		// top group that was added, because addUserData maps each node to its own user data.
		return ( the_object != null ) ?
			( BranchGroup ) object_geometry_mapping.get( the_object ) :
			null;
	}

	/**
	 * An unmapped object gives null, which clears the current selection.
	 */
	public void selectGeometry( Object the_geometry ) throws Java3DHandlerException{
		selectGeometry( (BranchGroup) object_geometry_mapping.get( the_geometry ) );
	}

	/**
	 * Does nothing and fires no event when the geometry is already selected. Otherwise the old
	 * geometry's override is turned off before the new one's is turned on, and one event reports
	 * both user data objects. Passing null just deselects.
	 */
	public void selectGeometry( BranchGroup geometry_to_select ) throws Java3DHandlerException{
		if( selected_geometry != geometry_to_select ){
			Object new_selected_object = null;
			Object deselected_object = null;
			if (selected_geometry != null) {
				deselected_object = selected_geometry.getUserData();
				setDeselected(selected_geometry);
			}
			if (geometry_to_select != null) {
				new_selected_object = geometry_to_select.getUserData();
				setSelected(geometry_to_select);
			}
			selected_geometry = geometry_to_select;
			fireSelectedObjectChangedEvent( new_selected_object, deselected_object );
		}
	}

	// Finds the transform group for the geometry mapped to the object.
	public TransformGroup getTransformGroup( Object the_object ){
		// Looks the object up twice and returns null when it is unmapped.
		return ( object_geometry_mapping.get( the_object ) != null ) ?
			getTransformGroup( (BranchGroup) object_geometry_mapping.get( the_object ) ) :
			null;
	}

	// Finds the transform group for the passed BranchGroup.
	public TransformGroup getTransformGroup( BranchGroup geometry ){
		// Searches depth-first, but at the first child that is a Group and not a TransformGroup it
		// returns that child's result, even null, so later siblings are not searched. Children
		// [Shape3D, BranchGroup without a TransformGroup, TransformGroup] therefore give null. The
		// cast sends the recursion to the Group overload, which works the same way.
		Enumeration children = geometry.getAllChildren();	
		while (children.hasMoreElements()) {
			Node child = (Node) children.nextElement();
			if (child instanceof TransformGroup) {
				return (TransformGroup) child;
			}
			else if(child instanceof Group){
				return getTransformGroup( (Group) child );
			}
		}
		return null;
	}
	
	/**
	 * The object must be mapped; a null lookup result makes the Group overload throw
	 * NullPointerException.
	 */
	public void setColour( Object the_object, Color3f colour ){
		setColour( (BranchGroup) object_geometry_mapping.get( the_object ), colour );
	}
	
	/**
	 * Recolours every Shape3D and AlternateAppearance in the subtree. Colouring attributes are
	 * changed in place, while a material is replaced by a new one from
	 * Java3DColours.generateMaterial. On live geometry the appearances therefore need colour and
	 * material write capabilities, and each Shape3D must have a non-null appearance.
	 */
	protected void setColour( Group geometry, Color3f colour ){
		Enumeration children = geometry.getAllChildren();	
		while(children.hasMoreElements()){
			Node child = (Node) children.nextElement();
			if(child instanceof Shape3D){
				Shape3D shape_geometry = (Shape3D) child;
				if(	shape_geometry.getAppearance().getColoringAttributes() != null )
					shape_geometry.getAppearance().getColoringAttributes().setColor( colour );
				if(	shape_geometry.getAppearance().getMaterial() != null )	
					shape_geometry.getAppearance().setMaterial( Java3DColours.generateMaterial( colour) );
				continue;
			} else if( child instanceof AlternateAppearance ){
				AlternateAppearance alternate_appearance = (AlternateAppearance)child;
				// When this is the shared default selected appearance, the change recolours the
				// highlight of every geometry that uses it.
				if(alternate_appearance.getAppearance().getColoringAttributes() != null){
					alternate_appearance.getAppearance().getColoringAttributes().setColor(colour);
				}
				if(alternate_appearance.getAppearance().getMaterial() != null){
					alternate_appearance.getAppearance().setMaterial( Java3DColours.generateMaterial( colour ) );
				}
				continue;
			}else if(child instanceof Group){
				setColour((Group) child, colour);
			}		
		}
	}

	public void addSelectionListener(SelectionListener selection_listener){
		selection_listeners.add(selection_listener);
	}

	public void removeSelectionListener(SelectionListener selection_listener){
		selection_listeners.remove(selection_listener);	
	}

	/**
	 * Dispatches over a snapshot array, so a listener may add or remove listeners during the call
	 * without disturbing this loop. Listeners run in the order they were added, on the caller's
	 * thread.
	 */
	protected void fireSelectedObjectChangedEvent( Object new_selected_object, Object deselected_object ){
		SelectionEvent event = new SelectionEvent(this, this, new_selected_object, deselected_object);
		Object[] listeners = selection_listeners.toArray();
		for (int i = 0; i < listeners.length; ++i) {
			((SelectionListener) listeners[i]).selectedObjectChanged(event);
		}
	}

	/**
	 * Carries the user data of the newly selected and the deselected geometry. Either is null when
	 * that side had no geometry, or geometry without user data.
	 */
	public static class SelectionEvent extends EventObject {
		private Object selected_object;
		private Object deselected_object;
		private final Java3DHandler handler;

		public SelectionEvent(Java3DHandler handler, Object source, 
				Object selected_object, Object deselected_object) {
			super(source);
			this.handler = handler;
			this.selected_object = selected_object;
			this.deselected_object = deselected_object;		
		}

		public Object getSelectedObject() {
			return selected_object;
		}

		public Object getDeselectedObject() {
			return deselected_object;
		}
	}

	public interface SelectionListener {
		public void selectedObjectChanged(SelectionEvent event);
	}

	public void addTransformListener(TransformListener transform_listener){
		transform_listeners.add(transform_listener);
	}

	public void removeTransformListener(TransformListener transform_listener){
		transform_listeners.remove(transform_listener);	
	}

	/**
	 * Returns the same field as getBoundSize.
	 */
	protected double getBoundsSize() {
		return bound_size;
	}

	// Default Background:
	// 0.64, 0.73, 0.84

	protected void pick(BranchGroup geometry) {
		// Toggles: picking the selected geometry deselects it and leaves nothing selected. Any
		// other geometry becomes selected and the previous one is deselected, and picking null
		// just clears the selection. Unlike selectGeometry, it fires an event every time, even
		// when both sides are null.
		Object new_selected_object = null;
		Object deselected_object = null;
		if (selected_geometry != null && selected_geometry == geometry) {
			deselected_object = selected_geometry.getUserData();
			setDeselected(selected_geometry);
			selected_geometry = null;
		}
		else {
			if (geometry != null) {
				new_selected_object = geometry.getUserData();
				setSelected(geometry);
			}
			if (selected_geometry != null) {
				deselected_object = selected_geometry.getUserData();
				setDeselected(selected_geometry);
			}
			selected_geometry = geometry;
		}
		fireSelectedObjectChangedEvent(new_selected_object, deselected_object);
	}

	/**
	 * Enables the override on every Shape3D below, so each draws the AlternateAppearance whose
	 * scope and bounds cover it. A shape that lacks the needed capability while live only logs the
	 * error, and the walk goes on with the rest.
	 */
	protected void setSelected(Group geometry) {
		if(geometry != null){
			Enumeration children = geometry.getAllChildren();
			while (children.hasMoreElements()) {
				Node child = (Node) children.nextElement();
				if (child instanceof Shape3D) {
					Shape3D shape_geometry = (Shape3D) child;
					try {
						shape_geometry.setAppearanceOverrideEnable(true);
					} 
					catch (CapabilityNotSetException e) {
						System.out.println("ERROR: CapabilityNotSetException " + e);
					}
				}
				else if (child instanceof Group) {
					setSelected((Group) child);
				}
			}
		}
	}

	/**
	 * Mirrors setSelected, turning the override off so each shape shows its own appearance again.
	 */
	protected void setDeselected(Group geometry) {
		if(geometry != null){
			Enumeration children = geometry.getAllChildren();	
			while (children.hasMoreElements()) {
				Node child = (Node) children.nextElement();
				if (child instanceof Shape3D) {
					Shape3D shape_geometry = (Shape3D) child;
					try {
						shape_geometry.setAppearanceOverrideEnable(false);
					} 
					catch (CapabilityNotSetException e) {
						System.out.println("ERROR: CapabilityNotSetException " + e);
					}	
				}
				else if (child instanceof Group) {
					setDeselected((Group) child);
				}
			}
		}
	}

	/**
	 * Moves the selected geometry's first TransformGroup: translation is added to its current
	 * translation, and rotation and scale are kept. With the transform at (2,3,0) and a
	 * translation of (1,0,0), the result is (3,3,0). Nothing happens, and no event fires, when
	 * nothing is selected or no TransformGroup is found. On live geometry the TransformGroup needs
	 * transform read and write capabilities.
	 */
	protected void translate(Vector3d translation) {
		if (selected_geometry != null) {
			TransformGroup transform_group = getTransformGroup(selected_geometry);
			if (transform_group != null) {
				Transform3D transform = new Transform3D();
				transform_group.getTransform(transform);
				Matrix4d matrix = new Matrix4d();
				transform.get(matrix);
				Vector3d vector = new Vector3d();
				transform.get(vector);
				vector.add(translation);
				// setTranslation replaces only the translation column, leaving the rotation and
				// scale part untouched.
				matrix.setTranslation(vector);
				transform.set(matrix);
				transform_group.setTransform(transform);
				fireTranslateEvent(selected_geometry.getUserData(), matrix, translation);
			}		
		}
	}

	/**
	 * Forms rotation × current rotation, so the new turn is applied after the existing one, about
	 * the parent frame's axes rather than the object's own. vecmath's get(Matrix3d) extracts the
	 * normalized rotation and setRotation reapplies the existing scale, so scale and translation
	 * survive.
	 */
	protected void rotate(Matrix3d rotation) {
		if (selected_geometry != null) {
			TransformGroup transform_group = getTransformGroup(selected_geometry);
			if (transform_group != null) {
				Transform3D transform = new Transform3D();
				transform_group.getTransform(transform);
				Matrix4d matrix = new Matrix4d();
				transform.get(matrix);
				Matrix3d rot = new Matrix3d();
				matrix.get(rot);
				Matrix3d result = new Matrix3d();
				result.mul(rotation, rot);
				matrix.setRotation(result);
				transform.set(matrix);
				transform_group.setTransform(transform);
				fireRotateEvent(selected_geometry.getUserData(), matrix, rotation);
			}		
		}
	}

	/**
	 * Adds scale to the current uniform scale rather than multiplying it. From 1.0, a scale of
	 * -0.3 gives 0.7; from 0.2, -0.5 gives max(0, -0.3) = 0, which is refused and leaves 0.2.
	 * setScale makes the scale uniform. The event fires with the requested delta even when the
	 * scale was left unchanged.
	 */
	protected void scale(double scale) {
		if (selected_geometry != null) {
			TransformGroup transform_group = getTransformGroup(selected_geometry);
			if (transform_group != null) {
				Transform3D transform = new Transform3D();
				transform_group.getTransform(transform);
				Matrix4d matrix = new Matrix4d();
				transform.get(matrix);
				double scale_result = Math.max(0, matrix.getScale() + scale);
				if(scale_result != 0){
					matrix.setScale(scale_result);
				}
				transform.set(matrix);
				transform_group.setTransform(transform);
				fireScaleEvent(selected_geometry.getUserData(), matrix, scale);
			}	
		}
	}

	/**
	 * Sends the resulting matrix and the requested delta. Transform3D.set copied the matrix, so a
	 * listener that edits it does not move the geometry.
	 */
	protected void fireTranslateEvent(Object object, Matrix4d transformation, Vector3d translate) {
		TransformEvent event = new TransformEvent(this, this, object, transformation, TRANSFORM_TRANSLATE, translate);
		Object[] listeners = transform_listeners.toArray();
		for (int i = 0; i < listeners.length; ++i) {
			((TransformListener) listeners[i]).transform(event);
		}
	}

	protected void fireRotateEvent(Object object, Matrix4d transformation, Matrix3d rotate) {
		TransformEvent event = new TransformEvent(this, this, object, transformation, TRANSFORM_ROTATE, rotate);
		Object[] listeners = transform_listeners.toArray();
		for (int i = 0; i < listeners.length; ++i) {
			((TransformListener) listeners[i]).transform(event);
		}
	}

	protected void fireScaleEvent(Object object, Matrix4d transformation, double scale) {
		TransformEvent event = new TransformEvent(this, this, object, transformation, TRANSFORM_SCALE, scale);
		Object[] listeners = transform_listeners.toArray();
		for (int i = 0; i < listeners.length; ++i) {
			((TransformListener) listeners[i]).transform(event);
		}
	}

	/**
	 * Only the field matching the constructor used is set, and the others stay null or 0, so
	 * listeners read getTranslate, getRotate or getScale according to getType.
	 */
	public static class TransformEvent extends EventObject {
		private int type;
		private Matrix4d transformation;
		private Vector3d translate;
		private Matrix3d rotate;
		private double scale;
		private Object object;
		private final Java3DHandler handler;

		public TransformEvent(Java3DHandler handler, Object source, 
				Object object, Matrix4d transformation, int type, Vector3d translate) {
			super(source);
			this.handler = handler;
			this.object = object;
			this.transformation = transformation;
			this.type = type;
			this.translate = translate;
		}

		public TransformEvent(Java3DHandler handler, Object source, 
				Object object, Matrix4d transformation, int type, Matrix3d rotate) {
			super(source);
			this.handler = handler;
			this.object = object;
			this.transformation = transformation;
			this.type = type;	
			this.rotate = rotate;
		}

		public TransformEvent(Java3DHandler handler, Object source, 
				Object object, Matrix4d transformation, int type, double scale) {
			super(source);
			this.handler = handler;
			this.object = object;
			this.transformation = transformation;
			this.type = type;	
			this.scale = scale;
		}

		public int getType() {
			return type;
		}

		public Matrix4d getTransformation() {
			return transformation;
		}

		public Vector3d getTranslate() {
			return translate;
		}

		public Matrix3d getRotate() {
			return rotate;
		}

		public double getScale() {
			return scale;
		}

		public Object getObject() {
			return object;
		}
	}

	/**
	 * Unchecked, so the throws clauses only document it and callers need not catch it.
	 */
	public static class Java3DHandlerException extends RuntimeException {
		private final Java3DHandler handler;

		public Java3DHandlerException(Java3DHandler handler, String message) {
			super(message);
			this.handler = handler;
		}
	}

	public interface TransformListener {
		public void transform(TransformEvent event);	
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing Java3DHandler instance. Only
	 * transform belongs to TransformListener, so it is the only method the fire methods call.
	 */
	public class TransformAdapter implements TransformListener {
		public void transform(TransformEvent event) {}
		public void translate(TransformEvent event) {}
		public void rotate(TransformEvent event) {}
		public void scale(TransformEvent event) {}
	}

	protected void initUniverse() {
		universe = new VirtualUniverse();
	}

	/**
	 * Builds root, then scene_group, then pickable_group, plus the background. The children read,
	 * write and extend capabilities let groups be added, listed and removed after makeLive. bounds
	 * must already exist, since setBounds and the background use it.
	 */
	protected void initLocale() {
		locale = new Locale(universe);

		root_branch_group = new BranchGroup();
		root_branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		root_branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		root_branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		root_branch_group.setBounds(bounds);

		scene_group = new BranchGroup();
		scene_group.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		scene_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		scene_group.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		root_branch_group.addChild(scene_group);

		pickable_group = new BranchGroup();
		pickable_group.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
		pickable_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		pickable_group.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		scene_group.addChild(pickable_group);	

		background = new Background(COLOUR_DEFAULT_BACKGROUND);
		background.setApplicationBounds(bounds);
		root_branch_group.addChild(background);
	}

	/**
	 * Every size here scales with bound_size. With 1000, the camera distance is 100, the parallel
	 * scale 0.0034, view move 0.2, zoom 0.3, view scale 0.5, move 0.2 and the scale step 0.01,
	 * while both rotate factors stay fixed.
	 */
	protected void initBounds(double bound_size) {
		this.bound_size = bound_size;
		this.default_camera_distance = 0.1 * bound_size;
		this.default_parrallel_scale = 3.4 / bound_size;
		this.view_move_factor = bound_size * 0.0002;	
		this.view_rotate_factor = 0.01;
		this.view_zoom_factor = bound_size * 0.0003;
		this.view_scale_factor = bound_size * 0.0005;
		this.move_factor = bound_size * 0.0002;	
		this.rotate_factor = 0.5;
		this.scale_factor = bound_size * 0.00001;
		default_transforms = new Transform3D[6];
		// Index 4 looks down from +Y and index 5 up from -Y, with -Z and +Z as up vectors, because
		// Y would be parallel to the viewing direction, which lookAt cannot use. Indices 0 to 3
		// look from +Z, -Z, -X and +X, with Y up.
		default_transforms[4] = initViewTransform(new Point3d(0.0, default_camera_distance, 0.0), 
				ORIGIN, AXIS_NEGATIVE_Z);
		default_transforms[5] = initViewTransform(new Point3d(0.0, -default_camera_distance, 0.0), 
				ORIGIN, AXIS_Z);
		default_transforms[0] = initViewTransform(new Point3d(0.0, 0.0, default_camera_distance), 
				ORIGIN, AXIS_Y);
		default_transforms[1] = initViewTransform(new Point3d(0.0, 0.0, -default_camera_distance), 
				ORIGIN, AXIS_Y);
		default_transforms[2] = initViewTransform(new Point3d(-default_camera_distance, 0.0, 0.0), 
				ORIGIN, AXIS_Y);
		default_transforms[3] = initViewTransform(new Point3d(default_camera_distance, 0.0, 0.0), 
				ORIGIN, AXIS_Y);
		bounds = new BoundingSphere(new Point3d(0.0, 0.0, 0.0), bound_size);
	}

	/**
	 * lookAt yields the world-to-eye matrix; inverting it gives the eye's placement in the world,
	 * the form a view platform's TransformGroup takes.
	 */
	public Transform3D initViewTransform(Point3d eye, Point3d pos_look_at, Vector3d axis_up) {
		Transform3D transform = new Transform3D();
		transform.lookAt(eye, pos_look_at, axis_up);
		transform.invert();
		return transform;
	}

	protected void initDefaultSelectedAppearance() {
		// Colours the object a darker tone.
		// This is acheived by darkening the diffuse lighting.
		// The emmisive lighting of the material is set to 0.
		Appearance selected_appearance = new Appearance();
		// Read and write capabilities let setColour change the colour and material of this shared
		// appearance after it is live.
		selected_appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		selected_appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		selected_appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
		selected_appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		Color3f diffuse_colour = Java3DColours.COLOUR_CREAM;
		ColoringAttributes coloring_attributes = new ColoringAttributes(diffuse_colour, ColoringAttributes.SHADE_FLAT);
		coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
		coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
		selected_appearance.setColoringAttributes(coloring_attributes);

		// Points and lines of selected geometry are drawn larger: points four pixels, lines two
		// pixels wide.
		PointAttributes pntAttr = new PointAttributes(); 
		pntAttr.setPointSize(4f); 
		selected_appearance.setPointAttributes(pntAttr);
		LineAttributes linAttr = new LineAttributes(); 
		linAttr.setLineWidth(2); 
		selected_appearance.setLineAttributes(linAttr);
		// The arguments are ambient, emissive, diffuse, specular and shininess. Ambient and
		// specular take the full colour and diffuse takes 15% of it, so a channel of 0.8 becomes
		// 0.12; 128 is the sharpest highlight Java 3D allows.
		Material material = new Material(diffuse_colour, 
				new Color3f(0.0f, 0.0f, 0.0f), 
				new Color3f( diffuse_colour.x * 0.15f,
						diffuse_colour.y * 0.15f,
						diffuse_colour.z * 0.15f ),
				diffuse_colour, 
				128.0f);
		material.setLightingEnable(true);
		selected_appearance.setMaterial(material);

		default_selected_appearance = selected_appearance;  
	}

	/**
	 * Recursively indexes every node with user data under that node itself, not under the top
	 * group passed in, so nested user data resolves to the nested node. A key already in the table
	 * is overwritten, so among duplicates the node visited last wins; keys match by equals and
	 * hashCode.
	 */
	protected void addUserData(SceneGraphObject geometry) {
		if (geometry != null) {
			if(geometry.getUserData() != null)
				object_geometry_mapping.put(geometry.getUserData(), geometry);
			if(geometry instanceof Group){
				Enumeration children = ((Group) geometry).getAllChildren();
				while(children.hasMoreElements()){
					addUserData((SceneGraphObject) children.nextElement());
				}
			}
		}
	}

	/**
	 * Removes by key, so if the same user data was later mapped to another node, that entry goes
	 * too.
	 */
	protected void removeUserData(SceneGraphObject geometry) {
		if (geometry != null) {
			if(geometry.getUserData() != null){
				object_geometry_mapping.remove(geometry.getUserData());
			}
			if(geometry instanceof Group){
				Enumeration children = ((Group) geometry).getAllChildren();
				while(children.hasMoreElements()){
					removeUserData((SceneGraphObject) children.nextElement());
				}
			}
		}
	}

	// Ensures appearance can be overridden.
	// Needs to be applied to most Java3D objects.
	protected void setCapacityToOverrideAppearance(Group geometry) {
		// Sets the override capabilities on every Shape3D below geometry. It must run before the
		// group is live or compiled, because Java 3D refuses capability changes after that. The
		// groups themselves get no capabilities here.
		Enumeration children = geometry.getAllChildren();	
		while(children.hasMoreElements()){
			Node child = (Node) children.nextElement();
			if(child instanceof Shape3D){
				Shape3D shape_geometry = (Shape3D) child;
				shape_geometry.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
				shape_geometry.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
				shape_geometry.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
			}else if(child instanceof Group){
				setCapacityToOverrideAppearance((Group) child);
			}
		}
	}
	
	// Finds the transform group for the passed group.
	protected TransformGroup getTransformGroup( Group geometry ){
		// Same search as the BranchGroup overload; this form lets the recursion pass any Group.
		Enumeration children = geometry.getAllChildren();	
		while (children.hasMoreElements()) {
			Node child = (Node) children.nextElement();
			if (child instanceof TransformGroup) {
				return (TransformGroup) child;
			}
			else if(child instanceof Group){
				return getTransformGroup( (Group) child );
			}
		}
		return null;
	}	

	/**
	 * Null is ignored; the platform becomes a child of the root.
	 */
	protected void addViewingPlatform(ViewingPlatform viewing_platform) {
		if(viewing_platform != null){
			root_branch_group.addChild(viewing_platform);
		}
	}

	/**
	 * A Behavior is a leaf, so it must be added before makeLive, and it runs only once the caller
	 * has given it scheduling bounds.
	 */
	protected void addBehavior(Behavior behavior) {
		if(behavior != null){
			root_branch_group.addChild(behavior);
		}
	}

	/**
	 * Adds a separate branch graph straight to the locale, so it goes live at once, can be added
	 * after makeLive and is not compiled with the root.
	 */
	protected void addViewBehavior(BranchGroup behavior) {
		if(behavior != null){
			locale.addBranchGraph(behavior);
		}
	}

	/**
	 * Equals 0.1 × bound_size, set in initBounds.
	 */
	public double getDefaultCameraDistance() {
		return default_camera_distance;
	}

	public double getDefaultParallelScale() {
		return default_parrallel_scale;
	}
	
	protected double getViewMoveFactor() {
		return view_move_factor;
	}
	
	protected double getViewRotateFactor() {
		return view_rotate_factor;
	}

	public double getViewZoomFactor() {
		return view_zoom_factor;
	}

	protected double getViewScaleFactor() {
		return view_scale_factor;
	}

	protected double getMoveFactor() {
		return move_factor;
	}
	
	protected double getRotateFactor() {
		return rotate_factor;
	}
	
	protected double getScaleFactor() {
		return scale_factor;
	}
	
	/**
	 * Index 0 views from +Z, 1 from -Z, 2 from -X, 3 from +X, 4 from +Y and 5 from -Y; other
	 * values throw ArrayIndexOutOfBoundsException. The stored object itself is returned, so
	 * changing it changes the default.
	 */
	protected Transform3D getDefaultTransform( int i ) {
		return default_transforms[i];
	}

	
}
