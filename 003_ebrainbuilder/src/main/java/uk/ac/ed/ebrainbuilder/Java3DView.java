/*
 * Builds a Swing panel of four Java3D canvases that all draw one shared scene: a large main canvas
 * and three side canvases. Each side camera is pulled forward along its line of sight and
 * back-clipped, so it shows only a slab of thickness DEPTH. A translucent set of planes with axes
 * is put into the scene, and translating it moves the three side cameras by the same amount, so
 * the slabs follow the planes. The listeners are built once in initListeners and attached down the
 * MorphML object tree by the addListeners overloads, then detached by the mirrored removeListeners
 * overloads. Their callbacks add, remove, move or recolour geometry in the main canvas. The
 * constructor's order matters: the canvases and shared handler must exist before the planes are
 * added, and both must exist before any listener touches them.
 */
package uk.ac.ed.ebrainbuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.EventObject;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.media.j3d.View;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3f;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

import org.lorleren.namespace.Property;

import uk.ac.ed.java3d_handler.Java3DColours;
import uk.ac.ed.java3d_handler.Java3DHandler;
import uk.ac.ed.java3d_handler.Java3DModel;
import uk.ac.ed.morphml_handler.AffineWarpDataStructure;
import uk.ac.ed.morphml_handler.AffineWarpPoint;
import uk.ac.ed.morphml_handler.Cell;
import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.MorphMLHandler;
import uk.ac.ed.morphml_handler.MorphMLJava3DPanel;
import uk.ac.ed.morphml_handler.Morphology;
import uk.ac.ed.morphml_handler.MorphologyData;
import uk.ac.ed.morphml_handler.MorphologyList;
import uk.ac.ed.morphml_handler.Properties;

public class Java3DView extends JPanel
{
	/**
	 * Thickness, in scene units, of the slab that each side canvas shows. It is used as the back
	 * clip distance, and half of it (d_bc) is kept between each side camera and the point it is
	 * pulled toward in initPanel.
	 */
	public static final double DEPTH = 2;

	/**
	 * PLANES MODEL DATA.
	 */

	protected String planes_object;
	/**
	 * Root of the planes-and-axes subtree. It is reselected whenever the model selection becomes
	 * null, and its user data is planes_object, which the transform listener compares by
	 * reference.
	 */
	protected BranchGroup planes_geometry;

	/**
	 * Each listener instance is created once in initListeners and shared by every object of its
	 * type. Keeping them in fields lets removeListeners pass the very instance that was
	 * registered, since listeners are removed by reference.
	 */
	protected MorphMLHandler.MorphMLHandlerListener morphml_handler_listener;
	protected MorphologyList.MorphologyListListener morphology_list_listener;
	protected MorphologyData.MorphologyDataListener morphology_data_listener;
	protected AffineWarpDataStructure.AffineWarpDataAdapter warp_points_listener;
	protected AffineWarpPoint.AffineWarpPointAdapter warp_point_listener;
	protected Morphology.MorphologyListener morphology_listener;
	protected Cell.CellListener cell_listener;
	protected Feature.FeatureListener feature_listener;
	protected Properties.PropertiesListener properties_listener;

	// Warp structure currently followed for each morphology data
	private Map warp_structures = new IdentityHashMap();

	/**
	 * Java3D HANDLERS.
	 */

	Java3DHandler handler;
	/**
	 * Index 0 is the main canvas and indices 1 to 3 are the side canvases. The side canvases are
	 * constructed with the handler of index 0, so all four render the same scene graph.
	 */
	MorphMLJava3DPanel []panels;

	/**
	 * DATA MODEL.
	 */

	private Model model;

	/**
	 * JAVA3D VIEW.
	 */

	public Java3DView(Model model)
	{
		// The model must be stored before initListeners reads it. initPlanes needs handler and
		// panels from initPanel, and the listeners use both panels and planes_geometry, so the
		// three init calls cannot be reordered.
		this.model = model;
		setLayout(new BorderLayout());
		initPanel();
		initPlanes();
		initListeners();
	}

	/**
	 * INIT CANVAS.
	 */

	protected void initPanel()
	{
		JPanel panel = new JPanel(); 
		// One row of three cells holds canvases 1, 2 and 3 in the order they are added below; this
		// strip goes SOUTH while the main canvas fills CENTER.
		panel.setLayout(new GridLayout(1, 3));
		add(panel, BorderLayout.SOUTH);

		final int nb_canvas = 4;
		this.panels = new MorphMLJava3DPanel[nb_canvas];

		// main rendering view - canvas 0
		panels[0] = new MorphMLJava3DPanel(2000.0);
		// The main canvas is the only one built without a handler argument. Its handler is taken
		// below and handed to the three side canvases.
		panels[0].getModel().setDefaultViewPosition(0);
		panels[0].getModel().setDefaultViewProjection(1);
		// The main canvas allows origin-focused rotation and scaling, view position switching and
		// saving. The side canvases below are limited to SCALE_ONLY.
		panels[0].getModel().allowViewTransformation(Java3DModel.ORIGIN_FOCUSED_ROTATE_AND_SCALE);
		panels[0].getModel().allowSelection(Java3DModel.SINGLE_SELECTION);
		panels[0].getModel().alllowViewPositionSwitching(1);
		panels[0].getModel().allowSaving(true);
		add(panels[0], BorderLayout.CENTER);
		handler = panels[0].getHandler();
		// The planes material below has lighting enabled, so light is turned on in the shared
		// scene.
		handler.enableLight();

		// default camera distance
		double d_c = handler.getDefaultCameraDistance();
		double back_clip_distance = (double)DEPTH;
		// With DEPTH = 2, back_clip_distance is 2.0 and d_bc is 1.0.
		double d_bc = 0.5*back_clip_distance;

		// variables for manipulating
		Transform3D tr = new Transform3D();
		// These scratch objects are reused for canvases 1, 2 and 3. Each use starts with
		// getViewTransform and tr.get, which overwrite them, so no values carry over from one
		// canvas to the next.
		Matrix3f m3f = new Matrix3f();
		Vector3d v3d = new Vector3d();

		// canvas 1
		panels[1] = new MorphMLJava3DPanel(handler);
		// Canvases 1, 2 and 3 are configured the same way except for the default view position
		// value passed: 4, 0 and 2.
		panels[1].getModel().setDefaultViewPosition(4);
		panels[1].getModel().setDefaultViewProjection(0);
		panels[1].getModel().allowViewTransformation(Java3DModel.SCALE_ONLY);
		panels[1].getModel().allowSelection(Java3DModel.SINGLE_SELECTION);
		panel.add(panels[1]);

		// move camera manually
		panels[1].getViewTransform(tr);
		// tr.get splits the view transform into the rotation m3f and the translation v3d. Column 2
		// of m3f (m02, m12, m22) is the view's local z axis in world coordinates, and a Java3D
		// camera looks along local -z.
		tr.get(m3f, v3d);
		// The eye moves along its local z axis by (-d_c + d_bc). This offset is negative whenever
		// d_c > d_bc, so the eye moves forward along its line of sight. Example: if d_c = 10 and
		// d_bc = 1, the offset is -9. A camera 10 units from the scene centre on that axis then
		// ends 1 unit from it, and with a back clip of 2 its visible depth ends 1 unit beyond the
		// centre.
		v3d.x = v3d.x + m3f.m02*(-d_c + d_bc);
		v3d.y = v3d.y + m3f.m12*(-d_c + d_bc);
		v3d.z = v3d.z + m3f.m22*(-d_c + d_bc);
		// The transform is rebuilt from the rotation and the moved translation with scale 1, so
		// any scale the view transform held is replaced.
		tr.set(m3f, v3d, 1);
		panels[1].setViewTransform(tr);

		// set clip distance
		panels[1].getView().setFrontClipPolicy(View.VIRTUAL_EYE);
		panels[1].getView().setBackClipDistance(back_clip_distance);
		panels[1].getView().setBackClipPolicy(View.VIRTUAL_EYE);

		// add listener to view of canvas
		panels[1].getModel().addViewListener(new Java3DModel.ViewListener()
		{
			// After every view reset, recomputes the forward offset and clip settings from the
			// canvas's current transform, so the side canvas keeps its slab view. It uses fresh
			// local objects and reads the default camera distance again at event time.
			public void viewReset(Java3DModel.ViewEvent event)
			{
				// variables for manipulating
				Transform3D tr_v = new Transform3D();
				Matrix3f m3f_v = new Matrix3f();
				Vector3d v3d_v = new Vector3d();

				// default camera distance
				double d_c = handler.getDefaultCameraDistance();
				double back_clip_distance = (double)DEPTH;
				double d_bc = 0.5*back_clip_distance;

				// move camera manually
				panels[1].getViewTransform(tr_v);
				tr_v.get(m3f_v, v3d_v);
				v3d_v.x = v3d_v.x + m3f_v.m02*(-d_c + d_bc);
				v3d_v.y = v3d_v.y + m3f_v.m12*(-d_c + d_bc);
				v3d_v.z = v3d_v.z + m3f_v.m22*(-d_c + d_bc);
				tr_v.set(m3f_v, v3d_v, 1);
				panels[1].setViewTransform(tr_v);

				// set clip distance
				panels[1].getView().setFrontClipPolicy(View.VIRTUAL_EYE);
				panels[1].getView().setBackClipDistance(back_clip_distance);
				panels[1].getView().setBackClipPolicy(View.VIRTUAL_EYE);
			}

			public void defaultViewPositionChanged(Java3DModel.ViewEvent event)
			{
			}

			public void defaultViewProjectionChanged(Java3DModel.ViewEvent event)
			{
			}
		});

		// canvas 2
		panels[2] = new MorphMLJava3DPanel(handler);
		// Canvas 2 takes the same steps as canvas 1: a forward camera move, VIRTUAL_EYE clipping
		// and a reset listener that reapplies both.
		panels[2].getModel().setDefaultViewPosition(0);
		panels[2].getModel().setDefaultViewProjection(0);
		panels[2].getModel().allowViewTransformation(Java3DModel.SCALE_ONLY);
		panels[2].getModel().allowSelection(Java3DModel.SINGLE_SELECTION);
		panel.add(panels[2]);

		// move camera manually
		panels[2].getViewTransform(tr);
		tr.get(m3f, v3d);
		v3d.x = v3d.x + m3f.m02*(-d_c + d_bc);
		v3d.y = v3d.y + m3f.m12*(-d_c + d_bc);
		v3d.z = v3d.z + m3f.m22*(-d_c + d_bc);
		tr.set(m3f, v3d, 1);
		panels[2].setViewTransform(tr);

		// set clip distance
		panels[2].getView().setFrontClipPolicy(View.VIRTUAL_EYE);
		panels[2].getView().setBackClipDistance(back_clip_distance);
		panels[2].getView().setBackClipPolicy(View.VIRTUAL_EYE);

		// add listener to view of canvas
		panels[2].getModel().addViewListener(new Java3DModel.ViewListener()
		{
			// Same reset handling as canvas 1, bound to panels[2].
			public void viewReset(Java3DModel.ViewEvent event)
			{
				// variables for manipulating
				Transform3D tr_v = new Transform3D();
				Matrix3f m3f_v = new Matrix3f();
				Vector3d v3d_v = new Vector3d();

				// default camera distance
				double d_c = handler.getDefaultCameraDistance();
				double back_clip_distance = (double)DEPTH;
				double d_bc = 0.5*back_clip_distance;

				// move camera manually
				panels[2].getViewTransform(tr_v);
				tr_v.get(m3f_v, v3d_v);
				v3d_v.x = v3d_v.x + m3f_v.m02*(-d_c + d_bc);
				v3d_v.y = v3d_v.y + m3f_v.m12*(-d_c + d_bc);
				v3d_v.z = v3d_v.z + m3f_v.m22*(-d_c + d_bc);
				tr_v.set(m3f_v, v3d_v, 1);
				panels[2].setViewTransform(tr_v);

				// set clip distance
				panels[2].getView().setFrontClipPolicy(View.VIRTUAL_EYE);
				panels[2].getView().setBackClipDistance(back_clip_distance);
				panels[2].getView().setBackClipPolicy(View.VIRTUAL_EYE);
			}

			public void defaultViewPositionChanged(Java3DModel.ViewEvent event)
			{
			}

			public void defaultViewProjectionChanged(Java3DModel.ViewEvent event)
			{
			}
		});

		// canvas 3
		panels[3] = new MorphMLJava3DPanel(handler);
		// Canvas 3 repeats the steps of canvas 1 with default view position 2.
		panels[3].getModel().setDefaultViewPosition(2);
		panels[3].getModel().setDefaultViewProjection(0);
		panels[3].getModel().allowViewTransformation(Java3DModel.SCALE_ONLY);
		panels[3].getModel().allowSelection(Java3DModel.SINGLE_SELECTION);
		panel.add(panels[3]);

		// move camera manually
		panels[3].getViewTransform(tr);
		tr.get(m3f, v3d);
		v3d.x = v3d.x + m3f.m02*(-d_c + d_bc);
		v3d.y = v3d.y + m3f.m12*(-d_c + d_bc);
		v3d.z = v3d.z + m3f.m22*(-d_c + d_bc);
		tr.set(m3f, v3d, 1);
		panels[3].setViewTransform(tr);

		// set clip distance
		panels[3].getView().setFrontClipPolicy(View.VIRTUAL_EYE);
		panels[3].getView().setBackClipDistance(back_clip_distance);
		panels[3].getView().setBackClipPolicy(View.VIRTUAL_EYE);

		// add listener to view of canvas
		panels[3].getModel().addViewListener(new Java3DModel.ViewListener()
		{
			// Same reset handling as canvas 1, bound to panels[3].
			public void viewReset(Java3DModel.ViewEvent event)
			{
				// variables for manipulating
				Transform3D tr_v = new Transform3D();
				Matrix3f m3f_v = new Matrix3f();
				Vector3d v3d_v = new Vector3d();

				// default camera distance
				double d_c = handler.getDefaultCameraDistance();
				double back_clip_distance = (double)DEPTH;
				double d_bc = 0.5*back_clip_distance;

				// move camera manually
				panels[3].getViewTransform(tr_v);
				tr_v.get(m3f_v, v3d_v);
				v3d_v.x = v3d_v.x + m3f_v.m02*(-d_c + d_bc);
				v3d_v.y = v3d_v.y + m3f_v.m12*(-d_c + d_bc);
				v3d_v.z = v3d_v.z + m3f_v.m22*(-d_c + d_bc);
				tr_v.set(m3f_v, v3d_v, 1);
				panels[3].setViewTransform(tr_v);

				// set clip distance
				panels[3].getView().setFrontClipPolicy(View.VIRTUAL_EYE);
				panels[3].getView().setBackClipDistance(back_clip_distance);
				panels[3].getView().setBackClipPolicy(View.VIRTUAL_EYE);
			}

			public void defaultViewPositionChanged(Java3DModel.ViewEvent event)
			{
			}

			public void defaultViewProjectionChanged(Java3DModel.ViewEvent event)
			{
			}
		});

		// The scene is made live only after all four canvases are attached to the shared handler.
		// Geometry added later, such as the planes and morphologies, therefore enters an
		// already-live scene, and Java3D requires capability bits to be set before a node goes
		// live.
		handler.makeLive();
	}

	/**
	 * INIT PLANES.
	 */

	protected void initPlanes()
	{
		// new String creates an instance distinct from the literal. The reference comparison in
		// the transform listener therefore matches only this user data, never another "Planes"
		// string.
		this.planes_object = new String("Planes");

		// Arguments follow the Java3D Material order: ambient, emissive, diffuse, specular, then
		// shininess 100.
		Material material = new Material(
				Java3DColours.COLOUR_DARK_BLUE
				,Java3DColours.COLOUR_BLACK
				,Java3DColours.COLOUR_BLUE
				,Java3DColours.COLOUR_WHITE
				,100);
		material.setLightingEnable(true);

		PolygonAttributes polygon_attributes = new PolygonAttributes();
		// CULL_NONE draws both faces of each plane, so the planes stay visible from either side as
		// the main camera rotates.
		polygon_attributes.setCullFace(PolygonAttributes.CULL_NONE);

		// In Java3D a transparency of 0 is opaque and 1 is invisible, so 0.8 leaves the planes
		// mostly see-through and morphologies behind them stay visible.
		TransparencyAttributes transparency_attributes = new TransparencyAttributes(TransparencyAttributes.NICEST,0.8f);

		ColoringAttributes coloring_attributes = new ColoringAttributes();
		coloring_attributes.setColor(Java3DColours.COLOUR_WHITE);

		LineAttributes line_attributes = new LineAttributes();
		line_attributes.setLineWidth(1.5f);

		Appearance appearance0 = new Appearance();
		// Read and write capabilities for colouring and material are granted before the appearance
		// goes live, so both can still be changed afterwards.
		appearance0.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		appearance0.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		appearance0.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance0.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		appearance0.setMaterial(material);
		appearance0.setPolygonAttributes(polygon_attributes);
		appearance0.setTransparencyAttributes(transparency_attributes);

		// The axes use white colouring attributes and 1.5-pixel lines but no material. In Java3D
		// an appearance without a material is not lit, so the axes keep a flat white.
		Appearance appearance1 = new Appearance();
		appearance1.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		appearance1.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		appearance1.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance1.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		appearance1.setColoringAttributes(coloring_attributes);
		appearance1.setLineAttributes(line_attributes);

		Shape3D planes = Java3DHandler.renderPlanes(200.0, 10);
		planes.setAppearance(appearance0);

		Shape3D axes = Java3DHandler.renderAxes(200.0);
		axes.setAppearance(appearance1);

		TransformGroup tg0 = new TransformGroup();
		// Planes and axes share one TransformGroup, so moving the selection moves both together.
		// The transform read and write capabilities allow that change at runtime.
		tg0.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		tg0.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		tg0.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		tg0.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		tg0.addChild(planes);
		tg0.addChild(axes);

		//
		// CREATE NEW BRANCH GROUP. 
		//
		planes_geometry = new BranchGroup();
		// ALLOW_DETACH lets this group be removed from the live scene, and pick reporting lets it
		// be found by picking. The user data marks it as the planes object in transform events.
		planes_geometry.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		planes_geometry.setCapability(BranchGroup.ALLOW_DETACH);
		planes_geometry.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
		planes_geometry.setUserData(planes_object);
		planes_geometry.addChild(tg0);
		handler.addGeometry(planes_geometry);

		//
		// SELECT PLANES OBJECT AND SET MODE.
		//
		panels[0].selectGeometry(planes_geometry);
		// While nothing else is selected, the planes are the selection and all four canvases move
		// it by translation only. The model selection listener restores this state when the
		// selection becomes null.
		panels[0].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
		panels[0].getModel().setMode(Java3DModel.MOVE_SELECTED);
		panels[1].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
		panels[1].getModel().setMode(Java3DModel.MOVE_SELECTED);
		panels[2].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
		panels[2].getModel().setMode(Java3DModel.MOVE_SELECTED);
		panels[3].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
		panels[3].getModel().setMode(Java3DModel.MOVE_SELECTED);
		
		//
		// ADD SELECTION LISTENER.
		//
		panels[0].getHandler().addSelectionListener(new Java3DHandler.SelectionListener()
		{
			public void selectedObjectChanged(Java3DHandler.SelectionEvent event)
			{
				if (event.getSelectedObject() == null) 
				{
				}
			}
		});

		//
		// ADD TRANSFORM LISTENER.
		//
		panels[0].getHandler().addTransformListener(new Java3DHandler.TransformListener()
		{
			public void transform(Java3DHandler.TransformEvent event)
			{
				// Only translations of the planes object are handled; other objects and other
				// transform types are ignored. The event's vector is treated as a difference and
				// added to each side camera's translation, so the slabs shift with the planes
				// while keeping their orientation. Example: dragging the planes by (5, 0, 0) adds
				// (5, 0, 0) to the position of cameras 1, 2 and 3.
				if (event.getObject() == planes_object && event.getType() == Java3DHandler.TRANSFORM_TRANSLATE)
				{
					// get difference vector
					Vector3d v3d = event.getTranslate();

					// variables for manipulating
					Transform3D tr = new Transform3D();
					Matrix3f m3f = new Matrix3f();
					Vector3d v3d_v = new Vector3d();

					// translate camera of canvas 1
					panels[1].getViewTransform(tr);
					tr.get(m3f, v3d_v);
					// The difference is added in world coordinates straight to the translation
					// part; it is not rotated into each view's frame.
					v3d_v.add(v3d);
					tr.set(m3f, v3d_v, 1);
					panels[1].setViewTransform(tr);

					// translate camera of canvas 2
					panels[2].getViewTransform(tr);
					tr.get(m3f, v3d_v);
					v3d_v.add(v3d);
					tr.set(m3f, v3d_v, 1);
					panels[2].setViewTransform(tr);

					// translate camera of canvas 3
					panels[3].getViewTransform(tr);
					tr.get(m3f, v3d_v);
					v3d_v.add(v3d);
					tr.set(m3f, v3d_v, 1);
					panels[3].setViewTransform(tr);
				}
			}
		});
	}

	/**
	 *  INIT MODEL LISTENERS.
	 */

	protected void initListeners()
	{
		//
		// PROJECT LISTENER.
		//
		model.getProject().addProjectListener(new Model.ProjectListener()
		{
			public void morphologyTransformed(Model.ProjectEvent event)
			{
				// Morphology transforms reported by the project are applied to the main canvas
				// only.
				panels[0].transformMorphology(event.getMorphology(), event.getMatrix());
			}
		});
		
		//
		// SELECTION LISTENER.
		//
		model.addSelectionListener(new Model.SelectionAdapter()
		{
			public void selectedObjectChanged(Model.SelectionEvent event)
			{
				// Any non-null selection puts the main canvas into plain selection mode, with
				// transformation not allowed.
				if (event.getSelectedObject() != null) 
				{
					panels[0].getModel().allowTransformation(Java3DModel.NOT_ALLOWED);
					panels[0].getModel().setMode(Java3DModel.SELECT);
					
					// For an AffineWarpPoint, the side canvases switch to translate-only move mode
					// so the point can be dragged there. For any other object, the side canvases
					// can only select.
					if (event.getSelectedObject() instanceof AffineWarpPoint)
					{
						panels[0].selectGeometry(event.getSelectedObject());
						
						panels[1].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
						panels[1].getModel().setMode(Java3DModel.MOVE_SELECTED);
						panels[2].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
						panels[2].getModel().setMode(Java3DModel.MOVE_SELECTED);
						panels[3].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
						panels[3].getModel().setMode(Java3DModel.MOVE_SELECTED);
					}
					else
					{
						panels[0].selectGeometry(event.getSelectedObject());
						
						panels[1].getModel().allowTransformation(Java3DModel.NOT_ALLOWED);
						panels[1].getModel().setMode(Java3DModel.SELECT);
						panels[2].getModel().allowTransformation(Java3DModel.NOT_ALLOWED);
						panels[2].getModel().setMode(Java3DModel.SELECT);
						panels[3].getModel().allowTransformation(Java3DModel.NOT_ALLOWED);
						panels[3].getModel().setMode(Java3DModel.SELECT);
					}
				}
				else
				{
					// nothing selected
					panels[0].selectGeometry(planes_geometry);
					// Reselecting the planes brings back the state that initPlanes set up.
					panels[0].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
					panels[0].getModel().setMode(Java3DModel.MOVE_SELECTED);
					panels[1].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
					panels[1].getModel().setMode(Java3DModel.MOVE_SELECTED);
					panels[2].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
					panels[2].getModel().setMode(Java3DModel.MOVE_SELECTED);
					panels[3].getModel().allowTransformation(Java3DModel.TRANSLATE_ONLY);
					panels[3].getModel().setMode(Java3DModel.MOVE_SELECTED);
				}
			}
		});
		
		//
		// MORPHML HANDLER LISTENER.
		//
		morphml_handler_listener = new MorphMLHandler.MorphMLHandlerListener()
		{
			public void morphologyListAdded(MorphMLHandler.MorphMLHandlerEvent event)
			{
				// A new list gets listeners on itself and on all its current data, but nothing is
				// drawn here. Drawing happens through morphologyDataAdded and shown events.
				MorphologyList morphology_list = event.getMorphologyList();
				addListeners(morphology_list);
			}
			public void morphologyListRemoved(MorphMLHandler.MorphMLHandlerEvent event)
			{
				MorphologyList morphology_list = event.getMorphologyList();
				// Listeners are detached first. Then the raw and the warped morphology of each
				// data item are removed from the main canvas; either may be null and is skipped.
				removeListeners(morphology_list);
				MorphologyData []morphology_data = (MorphologyData [])morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
				for (int i = 0; i < morphology_data.length; i++)
				{
					MorphologyData data = morphology_data[i];
					// remove raw morphology view
					Morphology raw = data.getRawMorphology();
					if (raw != null) panels[0].removeMorphology(raw);
					// remove warped morphology view
					Morphology warped = data.getWarpedMorphology();
					if (warped != null) panels[0].removeMorphology(warped);
				}
			}
		};

		//
		// MORPHOLOGY LIST LISTENER.
		//
		morphology_list_listener = new MorphologyList.MorphologyListAdapter()
		{
			public void morphologyDataAdded(MorphologyList.MorphologyListEvent event)
			{
				MorphologyData data = event.getMorphologyData();
				// The data is drawn in the main canvas with second argument 1, and listeners are
				// attached afterwards.
				panels[0].addMorphologyData(data, 1);
				addListeners(data);
			}

			public void morphologyDataRemoved(MorphologyList.MorphologyListEvent event)
			{
				MorphologyData data = event.getMorphologyData();
				panels[0].removeMorphologyData(data);
				removeListeners(data);
			}
		};

		//
		// MORPHOLOGY DATA LISTENER.
		//
		morphology_data_listener = new MorphologyData.MorphologyDataAdapter()
		{
			public void entityShown(EventObject event)
			{
				// Shown and hidden events for a data item add or remove the whole item from the
				// main canvas.
				MorphologyData data = (MorphologyData)event.getSource();
				panels[0].addMorphologyData(data, 1);
			}

			public void entityHidden(EventObject event)
			{
				MorphologyData data = (MorphologyData)event.getSource();
				panels[0].removeMorphologyData(data);
			}

			public void rawMorphologyChanged(MorphologyData.MorphologyDataEvent event)
			{
				// The old morphology is removed from view and detached before the new one is drawn
				// and observed. Either may be null; for example, a first assignment has no old
				// morphology.
				Morphology old = event.getOldMorphology();
				if (old != null)
				{
					panels[0].removeMorphology(old);
					removeListeners(old);
				}
				Morphology morphology = event.getNewMorphology();
				if (morphology != null)
				{
					panels[0].addMorphology(morphology, 1);
					addListeners(morphology);
				}
			}

			public void warpedMorphologyChanged(MorphologyData.MorphologyDataEvent event)
			{
				// The same replacement steps as for the raw morphology, applied to the warped one.
				Morphology old = event.getOldMorphology();
				if (old != null)
				{
					panels[0].removeMorphology(old);
					removeListeners(old);
				}
				Morphology morphology = event.getNewMorphology();
				if (morphology != null)
				{
					panels[0].addMorphology(morphology, 1);
					addListeners(morphology);
				}
			}

			public void warpDataChanged(MorphologyData.MorphologyDataEvent event)
			{
				AffineWarpDataStructure warp_data;
				// warp_structures is an identity map keyed by the MorphologyData object, holding
				// the structure that listeners were attached to. The entry is taken out here
				// because getWarpData may already return the new structure, so the old one could
				// not otherwise be found to detach it and remove its points.
				AffineWarpDataStructure old_warp_data = (AffineWarpDataStructure)warp_structures.remove(event.getSource());
				if (old_warp_data != null)
				{
					removeListeners(old_warp_data);
					panels[0].removeWarpPoints(old_warp_data);
				}
				// Only the exact type "affline" with non-null warp data is followed. That
				// structure is recorded, observed, and all its local and world points are drawn in
				// the main canvas. Any other type leaves the data with no tracked structure.
				if ("affline".equals(((MorphologyData)event.getSource()).getWarpAlgorithmType())
					&& (warp_data = (AffineWarpDataStructure)((MorphologyData)event.getSource()).getWarpData()) != null)
				{
					warp_structures.put(event.getSource(), warp_data);
					addListeners(warp_data);
					AffineWarpPoint []warp_points = (AffineWarpPoint[])warp_data.getLocalPoints().toArray(new AffineWarpPoint[0]);
					for (int i = 0; i < warp_points.length; i++)
					{
						AffineWarpPoint point = warp_points[i];
						panels[0].addLocalPoint(point);
					}
					warp_points = (AffineWarpPoint[])warp_data.getWorldPoints().toArray(new AffineWarpPoint[0]);
					for (int i = 0; i < warp_points.length; i++)
					{
						AffineWarpPoint point = warp_points[i];
						panels[0].addWorldPoint(point);
					}
				}
			}
		};

		//
		// WARP POINTS LISTENER (affine warp points).
		//
		warp_points_listener = new AffineWarpDataStructure.AffineWarpDataAdapter()
		{
			public void localWarpPointAdded(AffineWarpDataStructure.AffineWarpDataEvent event)
			{
				AffineWarpPoint point = event.getWarpPoint();
				// Local and world points are drawn by different calls, but both kinds are removed
				// by the same removePoint call.
				panels[0].addLocalPoint(point);
				addListeners(point);
			}

			public void localWarpPointRemoved(AffineWarpDataStructure.AffineWarpDataEvent event)
			{
				AffineWarpPoint point = event.getWarpPoint();
				panels[0].removePoint(point);
				removeListeners(point);
			}

			public void worldWarpPointAdded(AffineWarpDataStructure.AffineWarpDataEvent event)
			{
				AffineWarpPoint point = event.getWarpPoint();
				panels[0].addWorldPoint(point);
				addListeners(point);
			}

			public void worldWarpPointRemoved(AffineWarpDataStructure.AffineWarpDataEvent event)
			{
				AffineWarpPoint point = event.getWarpPoint();
				panels[0].removePoint(point);
				removeListeners(point);
			}
		};

		//
		// WARP POINT LISTENER.
		//
		warp_point_listener = new AffineWarpPoint.AffineWarpPointAdapter()
		{
			public void changed (java.util.EventObject eventObj)
			{
				AffineWarpPoint point = (AffineWarpPoint)eventObj.getSource();
				// Builds an absolute placement rather than a delta: an identity rotation with the
				// point's coordinates as its translation. Example: a point at (5, -2, 3) gives a
				// matrix whose translation column is (5, -2, 3).
				Matrix4d m4d = new Matrix4d(Java3DHandler.IDENTITY);
				m4d.setTranslation(new Vector3d(point.getX(), point.getY(), point.getZ()));
				panels[0].transformPoint(point, m4d);
			}
		};

		//
		// MORPHOLOGY LISTENER.
		//
		morphology_listener = new Morphology.MorphologyListener()
		{
			public void entityShown(java.util.EventObject event)
			{
				// The source type is checked before casting, and other sources are ignored.
				// Morphologies are shown here with 0 as the second argument, unlike the 1 used in
				// the data callbacks.
				if (event.getSource() instanceof Morphology)
				{
					Morphology morphology = (Morphology)event.getSource();
					panels[0].addMorphology(morphology, 0);
				}
			}

			public void entityHidden(java.util.EventObject event)
			{
				if (event.getSource() instanceof Morphology)
				{
					Morphology morphology = (Morphology)event.getSource();
					panels[0].removeMorphology(morphology);
				}
			}

			public void cellAdded(Morphology.MorphologyEvent event)
			{
				Cell cell = event.getCell();
				// Cells and features added after their morphology was first observed get listeners
				// here. Their geometry appears only when their own shown events arrive.
				addListeners(cell);
			}

			public void cellRemoved(Morphology.MorphologyEvent event)
			{
				Cell cell = event.getCell();
				removeListeners(cell);
			}

			public void featureAdded(Morphology.MorphologyEvent event)
			{
				Feature feature = event.getFeature();
				addListeners(feature);
			}

			public void featureRemoved(Morphology.MorphologyEvent event)
			{
				Feature feature = event.getFeature();
				removeListeners(feature);
			}
		};

		//
		// CELL LISTENER.
		//
		cell_listener = new Cell.CellListener()
		{
			public void entityShown(EventObject event)
			{
				// The main canvas renders the cell and attaches the result under the cell's owning
				// morphology. Hiding removes the geometry keyed by the cell itself.
				Cell cell = (Cell)event.getSource();
				Morphology morphology = cell.getMorphology();
				panels[0].addGeometry(panels[0].renderCell(cell, 1), morphology);
			}
			public void entityHidden(EventObject event)
			{
				Cell cell = (Cell)event.getSource();
				panels[0].removeGeometry(cell);
			}
		};

		//
		// FEATURE LISTENER.
		//
		feature_listener = new Feature.FeatureListener()
		{
			public void entityShown(EventObject event)
			{
				// Same pattern as cells: the feature is rendered and placed under its morphology,
				// then removed by the feature itself when hidden.
				Feature feature = (Feature)event.getSource();
				Morphology morphology = feature.getMorphology();
				panels[0].addGeometry(panels[0].renderFeature(feature, 1), morphology);
			}
			public void entityHidden(EventObject event)
			{
				Feature feature = (Feature)event.getSource();
				panels[0].removeGeometry(feature);
			}
		};

		//
		// PROPERTIES LISTENER.
		//
		properties_listener = new Properties.PropertiesListener()
		{
			public void propertyAdded(Properties.PropertiesEvent event)
			{
				Properties props = (Properties)event.getSource();
				Property prop = event.getProperty();
				// Only the "color" property affects the display, and the colour is applied to
				// props.getParent(). An empty value falls back to
				// MorphMLJava3DPanel.detault_color. Otherwise the value is parsed as a decimal int
				// for java.awt.Color(int), which reads bits 16 to 23 as red, 8 to 15 as green and
				// 0 to 7 as blue. For example, "16711680" is 0xFF0000, which gives red and the
				// Color3f (1, 0, 0). A non-numeric value makes Integer.valueOf throw
				// NumberFormatException, which is not caught here.
				if (prop.getName().equals("color"))
				{
					if (prop.getValue().equals(""))
					{
						panels[0].getHandler().setColour(props.getParent(), MorphMLJava3DPanel.detault_color);
					}
					else
					{
						Color3f color3f = new Color3f(new Color(Integer.valueOf(prop.getValue()).intValue()));
						panels[0].getHandler().setColour(props.getParent(), color3f);
					}
				}
			}

			public void propertyRemoved(Properties.PropertiesEvent event)
			{
				Properties props = (Properties)event.getSource();
				Property prop = event.getProperty();
				if (prop.getName().equals("color"))
				{
					// Removing the colour property returns the parent to the default colour.
					panels[0].getHandler().setColour(props.getParent(), MorphMLJava3DPanel.detault_color);
				}
			}

			public void propertyChanged(Properties.PropertiesEvent event)
			{
				Properties props = (Properties)event.getSource();
				Property prop = event.getProperty();
				// Handled exactly as in propertyAdded.
				if (prop.getName().equals("color"))
				{
					if (prop.getValue().equals(""))
					{
						panels[0].getHandler().setColour(props.getParent(), MorphMLJava3DPanel.detault_color);
					}
					else
					{
						Color3f color3f = new Color3f(new Color(Integer.valueOf(prop.getValue()).intValue()));
						panels[0].getHandler().setColour(props.getParent(), color3f);
					}
				}
			}
		};

		// Every listener field above must be assigned before this call, because the addListeners
		// overloads register those exact instances. This call covers everything already loaded;
		// objects added later are reached through the callbacks.
		addListeners(model.getMorphMLHandler());
	}

	/**
	 * The addListeners overloads walk down the tree. A handler leads to its lists, each list to
	 * its data, and each data item to its raw and warped morphologies and its "affline" warp
	 * structure and points. A morphology leads to its properties, cells and features, each with
	 * its own properties. Null children are skipped.
	 */
	protected void addListeners(MorphMLHandler morphml_handler)
	{
		morphml_handler.addMorphMLHandlerListener(morphml_handler_listener);
		MorphologyList []morphology_lists = morphml_handler.getMorphologyLists();
		for (int i = 0; i < morphology_lists.length; i++) addListeners(morphology_lists[i]);
	}

	protected void addListeners(MorphologyList morphology_list)
	{
		morphology_list.addMorphologyListListener(morphology_list_listener);
		MorphologyData []morphology_data = (MorphologyData[])morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
		for (int i = 0; i < morphology_data.length; i++) addListeners(morphology_data[i]);
	}

	/**
	 * Besides attaching listeners, records the warp structure in warp_structures so that
	 * warpDataChanged can later detach it. Nothing is drawn here.
	 */
	protected void addListeners(MorphologyData morphology_data)
	{
		morphology_data.addMorphologyDataListener(morphology_data_listener);
		Morphology morphology; AffineWarpDataStructure warp_data;
		if ((morphology = morphology_data.getRawMorphology()) != null) addListeners(morphology);
		if ((morphology = morphology_data.getWarpedMorphology()) != null) addListeners(morphology);
		// Both conditions must hold: the type must equal "affline" and the warp data must be
		// non-null.
		if ("affline".equals(morphology_data.getWarpAlgorithmType()))
			if ((warp_data = (AffineWarpDataStructure)morphology_data.getWarpData()) != null)
			{
				warp_structures.put(morphology_data, warp_data);
				addListeners(warp_data);
			}
	}

	protected void addListeners(AffineWarpDataStructure warp_data)
	{
		warp_data.addAffineWarpDataListener(warp_points_listener);
		AffineWarpPoint []warp_points = (AffineWarpPoint[])warp_data.getLocalPoints().toArray(new AffineWarpPoint[0]);
		for (int i = 0; i < warp_points.length; i++) addListeners(warp_points[i]);
		warp_points = (AffineWarpPoint[])warp_data.getWorldPoints().toArray(new AffineWarpPoint[0]);
		for (int i = 0; i < warp_points.length; i++) addListeners(warp_points[i]);
	}

	protected void addListeners(AffineWarpPoint warp_point)
	{
		warp_point.addAffineWarpPointListener(warp_point_listener);
	}

	protected void addListeners(Morphology morphology)
	{
		morphology.addMorphologyListener(morphology_listener);
		// Each of properties, cells and features is visited only when non-null.
		if (morphology.getProperties() != null) ((Properties)morphology.getProperties()).addPropertiesListener(properties_listener);
		if (morphology.getCells() != null)
		{ Cell[] cells = (Cell[])morphology.getCells().getCell().toArray(new Cell[0]); for (int i = 0; i < cells.length; i++) addListeners(cells[i]); }
		if (morphology.getFeatures() != null)
		{ Feature[] features = (Feature[])morphology.getFeatures().getFeature().toArray(new Feature[0]); for (int i = 0; i < features.length; i++) addListeners(features[i]); }
	}

	protected void addListeners(Cell cell)
	{
		cell.addCellListener(cell_listener);
		if (cell.getProperties() != null) ((Properties)cell.getProperties()).addPropertiesListener(properties_listener);
	}

	protected void addListeners(Feature feature)
	{
		feature.addFeatureListener(feature_listener);
		if (feature.getProperties() != null) ((Properties)feature.getProperties()).addPropertiesListener(properties_listener);
	}

	/**
	 * The removeListeners overloads mirror the addListeners overloads step for step. They work
	 * only because the listener fields are the same instances that were registered.
	 */
	protected void removeListeners(MorphMLHandler morphml_handler)
	{
		morphml_handler.removeMorphMLHandlerListener(morphml_handler_listener);
		MorphologyList []morphology_lists = morphml_handler.getMorphologyLists();
		for (int i = 0; i < morphology_lists.length; i++) removeListeners(morphology_lists[i]);
	}

	protected void removeListeners(MorphologyList morphology_list)
	{
		morphology_list.removeMorphologyListListener(morphology_list_listener);
		MorphologyData []morphology_data = (MorphologyData[])morphology_list.getMorphologyData().toArray(new MorphologyData[0]);
		for (int i = 0; i < morphology_data.length; i++) removeListeners(morphology_data[i]);
	}

	protected void removeListeners(MorphologyData morphology_data)
	{
		morphology_data.removeMorphologyDataListener(morphology_data_listener);
		// The map entry is dropped first. The structure detached below is the one getWarpData
		// returns now.
		warp_structures.remove(morphology_data);
		Morphology morphology; AffineWarpDataStructure warp_data;
		if ((morphology = morphology_data.getRawMorphology()) != null) removeListeners(morphology);
		if ((morphology = morphology_data.getWarpedMorphology()) != null) removeListeners(morphology);
		if ("affline".equals(morphology_data.getWarpAlgorithmType()))
			if ((warp_data = (AffineWarpDataStructure)morphology_data.getWarpData()) != null) removeListeners(warp_data);
	}

	protected void removeListeners(AffineWarpDataStructure warp_data)
	{
		warp_data.removeAffineWarpDataListener(warp_points_listener);
		AffineWarpPoint []warp_points = (AffineWarpPoint[])warp_data.getLocalPoints().toArray(new AffineWarpPoint[0]);
		for (int i = 0; i < warp_points.length; i++) removeListeners(warp_points[i]);
		warp_points = (AffineWarpPoint[])warp_data.getWorldPoints().toArray(new AffineWarpPoint[0]);
		for (int i = 0; i < warp_points.length; i++) removeListeners(warp_points[i]);
	}

	protected void removeListeners(AffineWarpPoint warp_point)
	{
		warp_point.removeAffineWarpPointListener(warp_point_listener);
	}

	/**
	 * Mirrors addListeners(Morphology): the morphology listener is detached first, then its
	 * properties, cells and features are visited.
	 */
	protected void removeListeners(Morphology morphology)
	{
		morphology.removeMorphologyListener(morphology_listener);
		if (morphology.getProperties() != null) ((Properties)morphology.getProperties()).removePropertiesListener(properties_listener);
		if (morphology.getCells() != null)
		{ Cell[] cells = (Cell[])morphology.getCells().getCell().toArray(new Cell[0]); for (int i = 0; i < cells.length; i++) removeListeners(cells[i]); }
		if (morphology.getFeatures() != null)
		{ Feature[] features = (Feature[])morphology.getFeatures().getFeature().toArray(new Feature[0]); for (int i = 0; i < features.length; i++) removeListeners(features[i]); }
	}

	protected void removeListeners(Cell cell)
	{
		cell.removeCellListener(cell_listener);
		if (cell.getProperties() != null) ((Properties)cell.getProperties()).removePropertiesListener(properties_listener);
	}

	protected void removeListeners(Feature feature)
	{
		feature.removeFeatureListener(feature_listener);
		if (feature.getProperties() != null) ((Properties)feature.getProperties()).removePropertiesListener(properties_listener);
	}
}
