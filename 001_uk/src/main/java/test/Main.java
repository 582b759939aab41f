/*
 * Builds a maximized AWT window with three tabs, each holding Java3D panels, and fills them with
 * sample shapes. The constructor runs the init steps in a fixed order: initJava3D writes into the
 * panels array that initTabbedPane creates. Each render method builds one BranchGroup →
 * TransformGroup → primitive chain and labels it with a string as user data. The first tab holds
 * six views built on view0's handler, with a toolbar. The second and third tabs each get a
 * separately constructed panel.
 */
package test;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.vecmath.Vector3d;

import uk.ac.ed.java3d_handler.Java3DColours;
import uk.ac.ed.java3d_handler.Java3DHandler;
import uk.ac.ed.java3d_handler.Java3DModel;
import uk.ac.ed.java3d_handler.Java3DPanel;
import uk.ac.ed.java3d_handler.Java3DToolbar;

/**
 * Test window that shows the Java3D panels and exercises selection, listeners and colouring.
 */
public class Main extends Frame
{
	/**
	 * Holds the three tabs; it is added to the frame's centre.
	 */
	JTabbedPane tabbedPane;
	/**
	 * One BorderLayout panel per tab, indexed 0 to 2 in tab order.
	 */
	JPanel[] panels;

	/**
	 * initTabbedPane must run before initJava3D, or panels is still null when initJava3D indexes
	 * it; show comes last so the window appears with its content in place.
	 */
	public Main()
	{
		initFrame();
		initWindowEventHandlers();
		initTabbedPane();
		initJava3D();

		show();
	}

	private void initFrame()
	{
		setTitle("Java3d Test");
		pack();
		// MAXIMIZED_BOTH fills the screen both horizontally and vertically.
		setExtendedState(Frame.MAXIMIZED_BOTH);
	}

	private void initWindowEventHandlers()
	{
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				// Closing disposes the frame; nothing here calls System.exit.
				dispose();
			}
		});
	}

	private void initTabbedPane()
	{
		tabbedPane = new JTabbedPane();
		// Exactly three slots, matching the three insertTab calls and the indices used in
		// initJava3D.
		panels = new JPanel[3];

		panels[0] = new JPanel(new BorderLayout());
		// Null icon, empty tooltip, and an explicit index so tabs appear as One, Two, Three.
		tabbedPane.insertTab("One", null, panels[0], "", 0);
		panels[1] = new JPanel(new BorderLayout());
		tabbedPane.insertTab("Two", null, panels[1], "", 1);
		panels[2] = new JPanel(new BorderLayout());
		tabbedPane.insertTab("Three", null, panels[2], "", 2);

		add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * The capability bits let children be read or added and the group be detached once live, and
	 * make picks report this group. The "cube" user data is the label that setColour later looks
	 * up. The box's arguments are half-extents, so 2.5 gives a 5-unit cube centred at x = +10.
	 * Normals are generated because the material is lit.
	 */
	private BranchGroup renderCube()
	{
		BranchGroup branchGroup = new BranchGroup();
		branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		branchGroup.setCapability(BranchGroup.ALLOW_DETACH);
		branchGroup.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
		branchGroup.setUserData(new String("cube"));

		TransformGroup transformGroup = new TransformGroup();
		transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		branchGroup.addChild(transformGroup);

		Transform3D transformation = new Transform3D();

		transformation.setTranslation(new Vector3d(10.0, 0.0, 0.0));
		transformGroup.setTransform(transformation);

		// Material arguments are ambient, emissive, diffuse, specular and shininess; black
		// emissive means the colour comes only from lighting.
		Material material = new Material(Java3DColours.COLOUR_DARK_BLUE, Java3DColours.COLOUR_BLACK, Java3DColours.COLOUR_BLUE, Java3DColours.COLOUR_WHITE, 100.0f);
		material.setLightingEnable(true);

		Appearance appearance = new Appearance();
		// These capabilities allow the material and colouring attributes to be read or replaced
		// after the scene is live.
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		appearance.setMaterial(material);

		Box box = new Box(2.5f, 2.5f, 2.5f, Primitive.GENERATE_NORMALS | Primitive.ENABLE_GEOMETRY_PICKING | Primitive.ENABLE_APPEARANCE_MODIFY, appearance);
		transformGroup.addChild(box);

		return branchGroup;
	}

	/**
	 * Same structure as renderCube, labelled "sphere". A sphere of radius 2.5 sits at x = -10,
	 * mirroring the cube across the origin.
	 */
	private BranchGroup renderSphere()
	{
		BranchGroup branchGroup = new BranchGroup();
		branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		branchGroup.setCapability(BranchGroup.ALLOW_DETACH);
		branchGroup.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
		branchGroup.setUserData(new String("sphere"));

		TransformGroup transformGroup = new TransformGroup();
		transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		branchGroup.addChild(transformGroup);

		Transform3D transformation = new Transform3D();

		transformation.setTranslation(new Vector3d(-10.0, 0.0, 0.0));
		transformGroup.setTransform(transformation);

		Material material = new Material(Java3DColours.COLOUR_DARK_YELLOW, Java3DColours.COLOUR_BLACK, Java3DColours.COLOUR_YELLOW, Java3DColours.COLOUR_WHITE, 100.0f);
		material.setLightingEnable(true);

		Appearance appearance = new Appearance();
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		appearance.setMaterial(material);

		Sphere sphere = new Sphere(2.5f, Primitive.GENERATE_NORMALS | Primitive.ENABLE_GEOMETRY_PICKING | Primitive.ENABLE_APPEARANCE_MODIFY, appearance);
		transformGroup.addChild(sphere);

		return branchGroup;
	}

	/**
	 * Same structure, labelled "cone". It has radius 2.5 and height 10 and sits 10 units down the
	 * negative z axis. initJava3D adds it with addGeometry, not as selectable.
	 */
	private BranchGroup renderCone()
	{
		BranchGroup branchGroup = new BranchGroup();
		branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
		branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
		branchGroup.setCapability(BranchGroup.ALLOW_DETACH);
		branchGroup.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
		branchGroup.setUserData(new String("cone"));

		TransformGroup transformGroup = new TransformGroup();
		transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		branchGroup.addChild(transformGroup);

		Transform3D transformation = new Transform3D();

		transformation.setTranslation(new Vector3d(0.0, 0.0, -10.0));
		transformGroup.setTransform(transformation);

		Material material = new Material(Java3DColours.COLOUR_DARK_RED, Java3DColours.COLOUR_BLACK, Java3DColours.COLOUR_RED, Java3DColours.COLOUR_WHITE, 100.0f);
		material.setLightingEnable(true);

		Appearance appearance = new Appearance();
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		appearance.setMaterial(material);

		Cone cone = new Cone(2.5f, 10.0f, Primitive.GENERATE_NORMALS | Primitive.ENABLE_GEOMETRY_PICKING | Primitive.ENABLE_APPEARANCE_MODIFY, appearance);
		transformGroup.addChild(cone);

		return branchGroup;
	}

	/**
	 * Used as the sphere's appearance while it is selected. Dark yellow emissive makes it glow
	 * without light. Shininess 110 is slightly above the 100 of the normal materials.
	 */
	private Appearance generateSelectedAppearance()
	{
		Appearance appearance = new Appearance();
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		appearance.setMaterial(new Material(Java3DColours.COLOUR_DARK_YELLOW, Java3DColours.COLOUR_DARK_YELLOW, Java3DColours.COLOUR_YELLOW, Java3DColours.COLOUR_WHITE, 110f));

		return appearance;
	}

	/**
	 * Builds all views, adds geometry and listeners, then recolours the "cube" label through
	 * view0's handler.
	 */
	private void initJava3D()
	{
		JPanel container0 = new JPanel();
		// Three rows by two columns, filled in add order by the six views view0 to view5.
		container0.setLayout(new GridLayout(3, 2));
		panels[0].add(container0, BorderLayout.CENTER);

		Java3DPanel view0 = new Java3DPanel(500.0);
		view0.getModel().allowViewTransformation(Java3DModel.ALLOWED);
		container0.add(view0);

		// view1 to view5 receive view0's handler object instead of a new size value, so all six
		// are built around that one handler.
		Java3DPanel view1 = new Java3DPanel(view0.getHandler());
		view1.getModel().setDefaultViewPosition(5);
		view1.getModel().setDefaultViewProjection(0);
		view1.getModel().alllowViewProjectionSwitching(1);
		view1.getModel().allowSelection(Java3DModel.SINGLE_SELECTION);
		view1.getModel().allowTransformation(Java3DModel.ALLOWED);
		view1.getModel().allowPrinting(true);
		view1.getModel().allowSaving(true);
		container0.add(view1);

		Java3DPanel view2 = new Java3DPanel(view0.getHandler());
		view2.getModel().setDefaultViewPosition(2);
		view2.getModel().allowViewTransformation(Java3DModel.ALLOWED);
		view2.getModel().allowSelection(Java3DModel.SINGLE_SELECTION);
		view2.getModel().allowTransformation(Java3DModel.TRANSLATE_AND_ROTATE);
		container0.add(view2);

		Java3DPanel view3 = new Java3DPanel(view0.getHandler());
		view3.getModel().setDefaultViewPosition(1);
		view3.getModel().allowViewTransformation(Java3DModel.ORIGIN_FOCUSED_ROTATE_AND_SCALE);
		container0.add(view3);

		Java3DPanel view4 = new Java3DPanel(view0.getHandler());
		view4.getModel().setDefaultViewPosition(4);
		view4.getModel().setDefaultViewProjection(0);
		view4.getModel().alllowViewProjectionSwitching(1);
		view4.getModel().allowViewTransformation(Java3DModel.SCALE_ONLY);
		view4.getModel().allowSelection(Java3DModel.SINGLE_SELECTION);
		container0.add(view4);

		Java3DPanel view5 = new Java3DPanel(view0.getHandler());
		view5.getModel().setDefaultViewPosition(3);
		view5.getModel().alllowViewPositionSwitching(1);
		container0.add(view5);

		// Light, grid and axes go in before makeLive; the shapes below are added after it.
		view0.enableLight();
		view0.addGeometry(Java3DHandler.renderGrid(500.0));
		view0.addGeometry(Java3DHandler.renderAxes(500.0));
		view0.makeLive();

		// The cone goes in through addGeometry, while the cube and sphere go through
		// addSelectableGeometry.
		view0.addGeometry(renderCone());
		view0.addSelectableGeometry(renderCube());
		BranchGroup bg = renderSphere();
		// The selected appearance is attached to the sphere's group before that group is added.
		view0.setSelectedAppearance(bg, generateSelectedAppearance());
		view0.addSelectableGeometry(bg);

		// add selection and transformation listeners
		Java3DHandler.SelectionListener sl = new Java3DHandler.SelectionListener()
		{
			// The body does nothing with the event.
			public void selectedObjectChanged(Java3DHandler.SelectionEvent se)
			{
			}
		};

		// Registered on view0's handler, the same object passed to view1 to view5.
		view0.getHandler().addSelectionListener(sl);
		Java3DHandler.TransformListener tl = new Java3DHandler.TransformListener()
		{

			// The body does nothing with the event.
			public void transform(Java3DHandler.TransformEvent te)
			{
			}
		};
		view0.getHandler().addTransformListener(tl);

		// add Java3D toolbar
		Java3DToolbar toolbar = new Java3DToolbar(view0.getHandler());
		// The toolbar is built on view0's handler and sits above the grid of views in tab One.
		panels[0].add(toolbar, BorderLayout.NORTH);

		// select sphere object
		view0.selectGeometry(bg);

		// deselect once selected
		view0.selectGeometry(null);


		// Tab Two gets a panel constructed from its own size argument, not from view0's handler.
		// renderCube is called again because a Java3D node can have only one parent, so each view
		// needs its own cube.
		Java3DPanel view6 = new Java3DPanel(500.0);

		view6.enableLight();
		view6.addGeometry(Java3DHandler.renderGrid(500.0));
		view6.addGeometry(Java3DHandler.renderAxes(500.0));
		view6.makeLive();

		// The transformation setting here is applied after makeLive, unlike view0, which was
		// configured before.
		view6.getModel().allowViewTransformation(Java3DModel.ALLOWED);
		panels[1].add(view6, BorderLayout.CENTER);

		view6.addSelectableGeometry(renderCube());

		Java3DPanel view7 = new Java3DPanel(500.0);

		view7.enableLight();
		// Tab Three enables fog and adds no grid or axes; its only geometry is the planes shape
		// and a third cube.
		view7.enableFog();
		view7.makeLive();

		view7.getModel().allowViewTransformation(Java3DModel.ORIGIN_FOCUSED_ROTATE_AND_SCALE);
		panels[2].add(view7, BorderLayout.CENTER);

		Material material = new Material(Java3DColours.COLOUR_DARK_BLUE, Java3DColours.COLOUR_BLACK, Java3DColours.COLOUR_BLUE, Java3DColours.COLOUR_WHITE, 100.0f);
		material.setLightingEnable(true);

		PolygonAttributes pa = new PolygonAttributes();
		// CULL_NONE draws both faces, so the planes stay visible from either side.
		pa.setCullFace(PolygonAttributes.CULL_NONE);

		// A transparency of 0.5 blends the planes half-and-half with what lies behind them, using
		// the NICEST quality mode.
		TransparencyAttributes ta = new TransparencyAttributes(TransparencyAttributes.NICEST, 0.5f);

		Appearance appearance = new Appearance();
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		appearance.setMaterial(material);
		appearance.setPolygonAttributes(pa);
		appearance.setTransparencyAttributes(ta);

		// The planes shape has no appearance of its own until this lit, double-sided, translucent
		// one is set.
		Shape3D shape3D = Java3DHandler.renderPlanes(1000.0, 100);
		shape3D.setAppearance(appearance);
		view7.addGeometry(shape3D);
		view7.addSelectableGeometry(renderCube());

		// "cube" matches the user data set in renderCube; the call goes through view0's handler.
		view0.getHandler().setColour("cube", Java3DColours.COLOUR_RED);
	}

	public static void main(String[] args)
	{
		// The constructor builds and shows the window, so "done" prints once it returns while the
		// window keeps running on the AWT event thread.
		new Main();

		System.out.println("done");
	}
}
