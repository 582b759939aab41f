/*
 * Builds Java 3D scene-graph branches for morphology data and adds them to, or removes them from,
 * the panel inherited from Java3DPanel. Each model object (morphology, cell, feature or warp
 * point) becomes a BranchGroup that carries the object as user data and holds a TransformGroup
 * whose transform can be replaced later. Each branch also gets a highlighted appearance through
 * setSelectedAppearance. renderMorphology descends into renderCell and renderFeature, which choose
 * wireframe line or point arrays, or solid tubes, filled polygons and spheres, by the SOLID or
 * WIREFRAME fill type. Those shapes then take appearances from generateAppearance and
 * generateSelectedAppearance. Point ids are resolved through the owning morphology's points table,
 * and positions read from it are multiplied by the shared static SCALE at build time, so changing
 * SCALE affects only shapes rendered afterwards.
 */
package uk.ac.ed.morphml_handler;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.geometry.Stripifier;
import com.sun.j3d.utils.picking.PickTool;

import java.awt.Color;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PointArray;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.Point;
import org.lorleren.namespace.Polygon;
import org.lorleren.namespace.Property;
import org.lorleren.namespace.Segment;

import uk.ac.ed.java3d_handler.Java3DColours;
import uk.ac.ed.java3d_handler.Java3DHandler;
import uk.ac.ed.java3d_handler.Java3DPanel;

/** This is a sub-class of Java3DPanel specifically for visualisation
  * of MorphMLDocuments where the basis GraphicObject is a BranchGroup.
  *
  * A MorphMLJava3DPanel provides methods for producing GraphicObject
  * from morphological data such as PointSets, FreePoints, Polygons,
  * Segments, EntireMorphologies, etc.
  */
public class MorphMLJava3DPanel extends Java3DPanel {

    // The default colour used for rendering a given object.
  public static final Color3f detault_color = Java3DColours.COLOUR_DARK_GREY;

  /**
   * Fill-type codes passed down through the render methods; generateAppearance and
   * generateSelectedAppearance treat any other value, such as the -1 that renderFeature passes, as
   * a request for both colouring attributes and a lit material, while the fill switches in
   * renderCell and renderFeature draw nothing for it.
   */
  public static final int SOLID = 0, WIREFRAME = 1;

  /**
   * Multiplier applied to coordinates read from the points table and to tube radii while geometry
   * is built; with SCALE 2.0 a point stored at x=3 is drawn at x=6, and shapes already in the
   * scene keep the scale they were built with.
   */
  public static double SCALE=1.0;

  /**
   * Both constructors only pass their argument on to Java3DPanel; this class declares no instance
   * fields of its own.
   */
  public MorphMLJava3DPanel(double bound_size) {
    super(bound_size);
  }

  public MorphMLJava3DPanel(Java3DHandler handler) {
    super(handler);
  }

  // ============================================================================================
  // Group methods

  public void addMorphologyData(MorphologyData morphology_data) {
    // Like every one-argument add method here, this draws in WIREFRAME mode.
    addMorphologyData(morphology_data, WIREFRAME);
  }

  public void addMorphologyData(MorphologyData morphology_data, int fill_type) {

    // Warp points are drawn only when warp data exists and the algorithm type equals the string
    // "affline" exactly, which is what the cast to AffineWarpDataStructure below depends on; local
    // points go in before world points, then the raw and warped morphologies.
    if (morphology_data.getWarpData()!=null && "affline".equals(morphology_data.getWarpAlgorithmType())) {
      AffineWarpDataStructure warp_points = (AffineWarpDataStructure) morphology_data.getWarpData();

      // toArray with a zero-length typed array returns a new AffineWarpPoint array sized to the
      // list, so the cast holds as long as every element is an AffineWarpPoint.
      AffineWarpPoint[] local_points = (AffineWarpPoint[]) warp_points.getLocalPoints().toArray(new AffineWarpPoint[0]);
      for (int i=0; i<local_points.length; i++) {
        AffineWarpPoint local_point = local_points[i];
        // Local points get a green material from renderLocalPoint and world points a blue one from
        // renderWorldPoint, so the two sets can be told apart on screen.
        addSelectableGeometry(renderLocalPoint(local_point, fill_type));
      }
      
      AffineWarpPoint[] world_points = (AffineWarpPoint[]) warp_points.getWorldPoints().toArray(new AffineWarpPoint[0]);
      for (int i=0; i<world_points.length; i++) {
        AffineWarpPoint world_point = world_points[i];
        addSelectableGeometry(renderWorldPoint(world_point, fill_type));
      }
    }

    Morphology raw_morphology = morphology_data.getRawMorphology();
    // A null or hidden morphology is skipped without being rendered at all.
    if (raw_morphology!=null && raw_morphology.isVisible()) {
      addSelectableGeometry(renderMorphology(raw_morphology, fill_type));
    }

    Morphology warped_morphology = morphology_data.getWarpedMorphology();
    if (warped_morphology!=null && warped_morphology.isVisible()) {
      addSelectableGeometry(renderMorphology(warped_morphology, fill_type));
    }

  }

  public void removeMorphologyData(MorphologyData morphology_data) {

    // Uses the same "affline" test as addMorphologyData, but each morphology is removed whenever
    // it is present, visible or not.
    if (morphology_data.getWarpData()!=null && "affline".equals(morphology_data.getWarpAlgorithmType())) {
      AffineWarpDataStructure warp_points = (AffineWarpDataStructure) morphology_data.getWarpData();

      AffineWarpPoint[] local_points = (AffineWarpPoint[]) warp_points.getLocalPoints().toArray(new AffineWarpPoint[0]);
      for (int i=0; i<local_points.length; i++) {
        AffineWarpPoint local_point = local_points[i];
        removeGeometry(local_point);
      }
      
      AffineWarpPoint[] world_points = (AffineWarpPoint[]) warp_points.getWorldPoints().toArray(new AffineWarpPoint[0]);
      for (int i=0; i<world_points.length; i++) {
        AffineWarpPoint world_point = world_points[i];
        removeGeometry(world_point);
      }
    }

    Morphology raw_morphology = morphology_data.getRawMorphology();
    if (raw_morphology!=null) {
      removeMorphology(raw_morphology);
    }

    Morphology warped_morphology = morphology_data.getWarpedMorphology();
    if (warped_morphology!=null) {
      removeMorphology(warped_morphology);
    }
  }

  // ============================================================================================
  // Morphology methods

  public void addMorphology(Morphology morphology) {
    addMorphology(morphology, WIREFRAME);
  }

  public void addMorphology(Morphology morphology, int fill_type) {
    // The whole branch is built, capabilities included, before it is handed over in one call; Java
    // 3D only lets capability bits be set while a node is not yet live.
    BranchGroup geometry = renderMorphology(morphology, fill_type);
    addSelectableGeometry(geometry);
  }

  public void removeMorphology(Morphology morphology) {
    // Looks up the branch previously added for this morphology and removes it;
    // removeMorphologyData takes this same path for the raw and the warped morphology.
    removeGeometry(getGeometry(morphology));
  }

  public void transformMorphology(Morphology morphology, Matrix4d matrix) {
    // Applies the matrix to the TransformGroup found for the morphology; the render methods set
    // ALLOW_TRANSFORM_WRITE on their transform groups, which Java 3D requires before a live
    // group's transform can be replaced, and when no group is found the call does nothing.
    TransformGroup transform_group = getTransformGroup(morphology);
    if (transform_group!=null) {
      Transform3D transform = new Transform3D();

      // The full 4x4 matrix, rotation, translation and any scale, replaces the group's previous
      // transform instead of composing with it.
      transform.set(matrix);
      transform_group.setTransform(transform);
    }
  }

  // ============================================================================================
  // Point methods

  public void addLocalPoint(AffineWarpPoint point) {
    addLocalPoint(point, WIREFRAME);
  }

  public void addLocalPoint(AffineWarpPoint point, int fill_type) {
    BranchGroup geometry = renderLocalPoint(point, fill_type);
    addSelectableGeometry(geometry);
  }

  public void addWorldPoint(AffineWarpPoint point) {
    addWorldPoint(point, WIREFRAME);
  }

  public void addWorldPoint(AffineWarpPoint point, int fill_type) {
    BranchGroup geometry = renderWorldPoint(point, fill_type);
    addSelectableGeometry(geometry);
  }

  public void removePoint(AffineWarpPoint point) {
    // Removes the branch found for this point, whether it was added as a local or as a world
    // point.
    removeGeometry(getGeometry(point));
  }

  /**
   * Removes the local and world points of a warp structure.
   */
  public void removeWarpPoints(AffineWarpDataStructure warp) {
    // Local points are removed first, then world points, each through removePoint.
    AffineWarpPoint[] local = (AffineWarpPoint[]) warp.getLocalPoints().toArray(new AffineWarpPoint[0]);
    for (int i=0; i<local.length; i++) {
      removePoint(local[i]);
    }
    AffineWarpPoint[] world = (AffineWarpPoint[]) warp.getWorldPoints().toArray(new AffineWarpPoint[0]);
    for (int i=0; i<world.length; i++) {
      removePoint(world[i]);
    }
  }

  public void transformPoint(AffineWarpPoint point, Matrix4d matrix) {
    TransformGroup transform_group = getTransformGroup(point);
    if (transform_group!=null) {
      Transform3D transform = new Transform3D();

      // setTransform replaces rather than composes, so any translation the group held before, such
      // as a point's position, is lost unless the matrix itself carries it.
      transform.set(matrix);
      transform_group.setTransform(transform);
    }
  }

  // ============================================================================================
  // Render methods

  // ============================================================================================
  // Warp points

  public BranchGroup renderLocalPoint(AffineWarpPoint point, int fill_type) {
    // The branch holds a TransformGroup translated to the point's stored coordinates, and under it
    // a crosshair and a sphere of radius 1 that share one appearance.
    BranchGroup branch_group = new BranchGroup();

    // Capabilities needed to detach, pick and inspect the group.
    branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    // ALLOW_DETACH is what lets this branch be taken out of a live scene later; Java 3D refuses to
    // detach a BranchGroup without it.
    branch_group.setCapability(BranchGroup.ALLOW_DETACH);
    branch_group.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
    // The warp point is attached as user data, so code holding this group can read back which
    // point it draws.
    branch_group.setUserData(point);

    Transform3D transform = new Transform3D();
    transform.setTranslation(new Vector3d(point.getX(),point.getY(),point.getZ()));
    TransformGroup transform_group = new TransformGroup();
    // Transform and child capabilities are set now, before the group goes live, so the translation
    // can later be replaced and children read, changed or appended.
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
    transform_group.setTransform(transform);
    branch_group.addChild(transform_group);

    Shape3D crosshair = renderCrosshairWireframe();
    // The crosshair lines reach 2.5 units each way along all three axes, so the marker is 5 units
    // across, centred on the point.
    transform_group.addChild(crosshair);

    // The default appearance used in rendering the crosshair.
    Appearance appearance = new Appearance();

    LineAttributes line_attributes = new LineAttributes();
    line_attributes.setLineWidth(1.0f);
    appearance.setLineAttributes(line_attributes);

    // This appearance is shared by the crosshair lines and the sphere added below, so it carries
    // both black colouring attributes and a green material.
    ColoringAttributes coloring_attributes = new ColoringAttributes(Java3DColours.COLOUR_BLACK, ColoringAttributes.SHADE_FLAT);
    appearance.setColoringAttributes(coloring_attributes);

    Material material = Java3DColours.generateMaterial(Java3DColours.COLOUR_GREEN);
    appearance.setMaterial(material);
    crosshair.setAppearance(appearance);

    // The highlighted appearance of the crosshair.
    LineAttributes selected_line_attributes = new LineAttributes();
    // The highlighted version raises the line width from 1 to 3 and reuses the same colouring and
    // material objects, so selection changes only the line thickness.
    selected_line_attributes.setLineWidth(3.0f);
    
    Appearance selected_appearance = new Appearance();
    selected_appearance.setColoringAttributes(coloring_attributes);
    selected_appearance.setLineAttributes(selected_line_attributes);
    selected_appearance.setMaterial(material);

    setSelectedAppearance(branch_group, selected_appearance);

    // A radius-1 sphere marks the point's centre inside the 5-unit crosshair, using the unselected
    // appearance.
    Sphere dot = new Sphere(1.0f);
    transform_group.addChild(dot);
    dot.setAppearance(appearance);

    setSelectedAppearance(branch_group, selected_appearance);

    return branch_group;
  }

  /**
   * Builds the same crosshair-and-sphere branch as renderLocalPoint; the only difference is the
   * blue material in place of green.
   */
  public BranchGroup renderWorldPoint(AffineWarpPoint point, int fill_type) {
    BranchGroup branch_group = new BranchGroup();

    // Capabilities needed to detach, pick and inspect the group.
    branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    branch_group.setCapability(BranchGroup.ALLOW_DETACH);
    branch_group.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
    branch_group.setUserData(point);

    Transform3D transform = new Transform3D();
    transform.setTranslation(new Vector3d(point.getX(),point.getY(),point.getZ()));
    TransformGroup transform_group = new TransformGroup();
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
    transform_group.setTransform(transform);
    branch_group.addChild(transform_group);

    Shape3D crosshair = renderCrosshairWireframe();
    transform_group.addChild(crosshair);

    // The default appearance used in rendering the crosshair.
    Appearance appearance = new Appearance();

    LineAttributes line_attributes = new LineAttributes();
    line_attributes.setLineWidth(1.0f);
    appearance.setLineAttributes(line_attributes);

    ColoringAttributes coloring_attributes = new ColoringAttributes(Java3DColours.COLOUR_BLACK, ColoringAttributes.SHADE_FLAT);
    appearance.setColoringAttributes(coloring_attributes);

    Material material = Java3DColours.generateMaterial(Java3DColours.COLOUR_BLUE);
    appearance.setMaterial(material);
    crosshair.setAppearance(appearance);

    // The highlighted appearance of the crosshair.
    LineAttributes selected_line_attributes = new LineAttributes();
    selected_line_attributes.setLineWidth(3.0f);
    
    Appearance selected_appearance = new Appearance();
    selected_appearance.setColoringAttributes(coloring_attributes);
    selected_appearance.setLineAttributes(selected_line_attributes);
    selected_appearance.setMaterial(material);

    setSelectedAppearance(branch_group, selected_appearance);

    Sphere dot = new Sphere(1.0f);
    transform_group.addChild(dot);
    dot.setAppearance(appearance);

    setSelectedAppearance(branch_group, selected_appearance);

    return branch_group;
  }

  // ============================================================================================
  // Morphology

  public BranchGroup renderMorphology(Morphology morphology, int fill_type) {
    // Every cell and then every feature is rendered into its own branch group and hung under one
    // TransformGroup, so a single transform later moves the whole morphology; a null cells or
    // features container is skipped and an empty list adds nothing.
    BranchGroup branch_group = new BranchGroup();

    // Capabilities needed to detach, pick and inspect the group.
    branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    branch_group.setCapability(BranchGroup.ALLOW_DETACH);
    branch_group.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
    branch_group.setUserData(morphology);

    // No transform is set here, so the group starts as the identity until transformMorphology
    // replaces it.
    TransformGroup transform_group = new TransformGroup();
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
    branch_group.addChild(transform_group);

    if (morphology.getCells()!=null) {
      Cell[] cells = (Cell[]) morphology.getCells().getCell().toArray(new Cell[0]);
      for (int j=0; j<cells.length; j++) {
        transform_group.addChild(renderCell(cells[j], fill_type));
      }
    }

    if (morphology.getFeatures()!=null) {
      Feature[] features = (Feature[]) morphology.getFeatures().getFeature().toArray(new Feature[0]);
      for (int k=0; k<features.length; k++) {
        transform_group.addChild(renderFeature(features[k], fill_type));
      }
    }

    return branch_group;
  }

  // ============================================================================================
  // Cell

  public BranchGroup renderCell(Cell cell, int fill_type) {
    // Draws the cell's segments and its body outline in the chosen fill mode under a
    // TransformGroup of its own, all with one appearance built from the cell's properties.
    BranchGroup branch_group = new BranchGroup();

    // Capabilities needed to detach, pick and inspect the group.
    branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    branch_group.setCapability(BranchGroup.ALLOW_DETACH);
    branch_group.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
    branch_group.setUserData(cell);

    TransformGroup transform_group = new TransformGroup();
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
    branch_group.addChild(transform_group);

    // Segment and polygon point ids are resolved through this table from the cell's owning
    // morphology; every id referenced below is expected to map to a Point in it.
    Hashtable points_table = cell.getMorphology().getPointTale();

    Properties properties = (Properties) cell.getProperties();
    // This one Appearance object is set on every shape the cell adds.
    Appearance appearance = generateAppearance(properties, fill_type);

    // This renders all of the segments in the cell as a single shape.
    if (cell.getSegments()!=null) {
      // Only SOLID and WIREFRAME are handled; any other fill type adds no segment geometry.
      switch (fill_type) {
        case SOLID :
          {
            Segment[] segments = (Segment[]) cell.getSegments().getSegment().toArray(new Segment[0]);
            // In solid mode the segments first pass through MorphMLCompressor.compressSegments
            // with the same table, and its result, not the raw list, is turned into tubes.
            Segment[] compressed_segments = MorphMLCompressor.compressSegments(segments, points_table);
            Shape3D shape = renderSegmentsSolid(compressed_segments, points_table);
            // renderSegmentsSolid returns null when Java 3D throws an Error while building the
            // tubes; the cell then simply gets no segment shape.
            if (shape!=null) {
              shape.setAppearance(appearance);
              transform_group.addChild(shape);
            }
          }
          break;
        case WIREFRAME :
          {
            Segment[] segments = (Segment[]) cell.getSegments().getSegment().toArray(new Segment[0]);
            // Wireframe uses the raw segment list, one line per segment, and
            // renderSegmentsWireframe returns a shape whenever it completes, so no null check is
            // made.
            Shape3D shape = renderSegmentsWireframe(segments, points_table);
            shape.setAppearance(appearance);
            transform_group.addChild(shape);
          }
          break;
      }
    }

    // This closes the polyline to give the outline of the cell body.
    if (cell.getCellBody()!=null) {
      switch (fill_type) {
        case SOLID :
          {
            Polygon polygon = cell.getCellBody().getPolygon();
            // In solid mode the body polygon is filled by triangulation; a null return, from a
            // Java 3D Error, leaves the cell without a body shape.
            Shape3D shape = renderPolygonSolid(polygon, points_table);
            if (shape!=null) {
    	      shape.setAppearance(appearance);
              transform_group.addChild(shape);
            }
          }
          break;
        case WIREFRAME :
          {
            Polygon polygon = cell.getCellBody().getPolygon();
            Shape3D shape = renderClosedPolygonWireframe(polygon, points_table);
    	    shape.setAppearance(appearance);
            transform_group.addChild(shape);
          }
          break;
      }
    }

    // This prepares the all the geometries of this cell to be highlighted
    // when the user selects it.
    setSelectedAppearance(branch_group, generateSelectedAppearance(properties, fill_type));

    return branch_group;
  }
  
  // ============================================================================================
  // Feature

  public BranchGroup renderFeature(Feature feature, int fill_type) {
    // Draws a feature's polygons as outlines and its free point sets as points or spheres, all
    // half transparent, under a TransformGroup of its own.
    BranchGroup branch_group = new BranchGroup();

    // Capabilities needed to detach, pick and inspect the group.
    branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    branch_group.setCapability(BranchGroup.ALLOW_DETACH);
    branch_group.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
    branch_group.setUserData(feature);

    TransformGroup transform_group = new TransformGroup();
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
    branch_group.addChild(transform_group);

    Hashtable points_table = feature.getMorphology().getPointTale();

    Properties properties = (Properties) feature.getProperties();
    // Features use -1, so their lines and points get colouring attributes and their spheres a
    // material.
    Appearance appearance = generateAppearance(properties, -1);

    // These transparency attributes are also given to the selected appearance further down, so a
    // selected feature stays half transparent; 0.5 lets half of what lies behind show through, and
    // FASTEST leaves the blending method to the renderer's quickest choice.
    TransparencyAttributes transparency_attributes = new TransparencyAttributes();
    transparency_attributes.setTransparencyMode(TransparencyAttributes.FASTEST);
    transparency_attributes.setTransparency(0.5f);
    appearance.setTransparencyAttributes(transparency_attributes);

    // Outlines are closed only when the "closed" property holds exactly the string "true"; a
    // missing property, "TRUE" or any other value gives open polylines.
    boolean closed = false;
    Property closed_property = feature.getProperty("closed");
    if (closed_property!=null
        && closed_property.getValue().equals("true")
    ) {
      closed = true;
    }

    // This renders each individual polygon within the feature.
    // Polygons are drawn as wireframes in both fill modes.
    Polygon[] polygons = (Polygon[]) feature.getPolygon().toArray(new Polygon[0]);

    // Both cases run the same loop; a fill type other than SOLID or WIREFRAME skips polygons
    // entirely.
    switch (fill_type) {
      case SOLID :
        for (int i=0; i<polygons.length; i++) {
          Polygon polygon = polygons[i];

          // A closed outline adds a line from the last point back to the first, while an open one
          // stops at the last point.
          if (closed) {
            Shape3D shape = renderClosedPolygonWireframe(polygon, points_table);
            if (shape!=null) {
	      shape.setAppearance(appearance);
              transform_group.addChild(shape);
            }
          } else {
            Shape3D shape = renderOpenPolygonWireframe(polygon, points_table);
            if (shape!=null) {
	      shape.setAppearance(appearance);
              transform_group.addChild(shape);
            }
          }
        }
        break;
      case WIREFRAME :
        for (int i=0; i<polygons.length; i++) {
          Polygon polygon = polygons[i];

          if (closed) {
            Shape3D shape = renderClosedPolygonWireframe(polygon, points_table);
            if (shape!=null) {
	      shape.setAppearance(appearance);
              transform_group.addChild(shape);
            }
          } else {
            Shape3D shape = renderOpenPolygonWireframe(polygon, points_table);
            if (shape!=null) {
	      shape.setAppearance(appearance);
              transform_group.addChild(shape);
            }
          }
        }
        break;
    }

    // This renders each individual set of FreePoints within the feature.
    // In solid mode, small sets are drawn as spheres and larger ones as points.
    FreePoints[] all_free_points = (FreePoints[]) feature.getFreePoints().toArray(new FreePoints[0]);
    switch (fill_type) {
      case SOLID :
        for (int i=0; i<all_free_points.length; i++) {
          FreePoints all_free_point = all_free_points[i];

          // The test counts point ids: a set of 9 becomes 9 spheres under the shared transparent
          // appearance, while a set of 10 or more becomes a single point cloud.
          if (all_free_point.getPointId().size() < 10) {
            Shape3D shape = renderFreePointsSolid(all_free_point, points_table);
            if (shape!=null) {
	      shape.setAppearance(appearance);
                transform_group.addChild(shape);
            }
          } else {
            Shape3D shape = renderFreePointsWireframe(all_free_point, points_table);
            if (shape!=null) {
	      // The point cloud gets a fresh WIREFRAME appearance instead of the shared one, so it has
	      // one-pixel points in the feature colour and none of the transparency set above.
	      shape.setAppearance(generateAppearance(properties, WIREFRAME));
              transform_group.addChild(shape);
            }
          }
        }
        break;
      case WIREFRAME :
        for (int i=0; i<all_free_points.length; i++) {
          FreePoints all_free_point = all_free_points[i];

          // In wireframe mode every set, whatever its size, is drawn as points under the shared
          // transparent appearance.
          Shape3D shape = renderFreePointsWireframe(all_free_point, points_table);
            if (shape!=null) {
            shape.setAppearance(appearance);
            transform_group.addChild(shape);
          }
        }
        break;
    }

    // This prepares the all the geometries of this feature to be highlighted
    // when the user selects it.
    Appearance selected_appearance = generateSelectedAppearance(properties, -1);
    // The -1 fill type gives the selected appearance both black colouring attributes and a black
    // material, covering the lines, points and spheres a feature may contain.
    selected_appearance.setTransparencyAttributes(transparency_attributes);
    setSelectedAppearance(branch_group, selected_appearance);

    return branch_group;
  }

  // ============================================================================================
  // WIREFRAME

  // ============================================================================================
  // Segment

  public Shape3D renderSegmentWireframe(Segment segment, Hashtable points_table) {
    // Builds one line from the proximal to the distal point; both ids must be present in the
    // table.
    double[] lines = new double[2*3];

    Point start_point = (Point) points_table.get(segment.getProximal());
	  
    Point end_point = (Point) points_table.get(segment.getDistal());

    lines[0]=start_point.getX()*SCALE;
    lines[1]=start_point.getY()*SCALE;
    lines[2]=start_point.getZ()*SCALE;
    lines[3]=end_point.getX()*SCALE;
    lines[4]=end_point.getY()*SCALE;
    lines[5]=end_point.getZ()*SCALE;
		  
    // A LineArray draws each consecutive pair of vertices as one line, and setCoordinates reads
    // three doubles per vertex from the start of the array.
    LineArray geometry = new LineArray(lines.length, LineArray.COORDINATES);
    geometry.setCoordinates(0, lines);
    Shape3D shape = new Shape3D(geometry);
    // Appearance read, write and override capabilities must be set before the shape goes live so
    // its appearance can later be read, swapped or overridden.
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
    // INTERSECT_FULL sets the capabilities picking needs to intersect the shape's actual geometry
    // rather than just its bounds, and like the other capability calls it must come before the
    // shape is live.
    PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);

    return shape;
  }

  // ============================================================================================
  // Segments

  public Shape3D renderSegmentsWireframe(Segment[] segments, Hashtable points_table) {
    // Six doubles per segment, proximal xyz then distal xyz, so segment j fills indices 6j to
    // 6j+5; with three segments, segment 2 fills indices 12 to 17 of 18.
    double[] lines = new double[2*3*segments.length];

    for (int j=0; j<segments.length; j++) {
      Segment segment = segments[j];

      Point start_point = (Point) points_table.get(segment.getProximal());
	  
      Point end_point = (Point) points_table.get(segment.getDistal());

      lines[6*j]=start_point.getX()*SCALE;
      lines[6*j+1]=start_point.getY()*SCALE;
      lines[6*j+2]=start_point.getZ()*SCALE;
      lines[6*j+3]=end_point.getX()*SCALE;
      lines[6*j+4]=end_point.getY()*SCALE;
      lines[6*j+5]=end_point.getZ()*SCALE;
    }
		  
    LineArray geometry = new LineArray(lines.length, LineArray.COORDINATES);
    geometry.setCoordinates(0, lines);
    Shape3D shape = new Shape3D(geometry);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
    PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);

    return shape;
  }

  // ============================================================================================
  // FreePoints

  public Shape3D renderFreePointsWireframe(FreePoints free_points, Hashtable points_table) {
    // FreePoints are just a collection of arbitrarily located
    // points within a morphology, which does not relate to
    // the actual morphology (ie. geometry).

    // This linear array of point objects can then be
    // rendered and identified as a discrete object.
    Object[] points = free_points.getPointId().toArray();
    // Three doubles per point id in list order; the PointArray gives each id one vertex, drawn as
    // a single point.
    double[] vertexes = new double[points.length*3];
    for (int i=0; i<points.length; i++) {
      Point point = (Point) points_table.get(points[i]);
      vertexes[3*i]=point.getX()*SCALE;
      vertexes[3*i+1]=point.getY()*SCALE;
      vertexes[3*i+2]=point.getZ()*SCALE;
    }

    PointArray geometry = new PointArray(points.length, PointArray.COORDINATES);
    geometry.setCoordinates(0,vertexes);
    Shape3D shape = new Shape3D(geometry);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
    PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);

    return shape;
  }

  // ============================================================================================
  // Open polygon

  public Shape3D renderOpenPolygonWireframe(Polygon polygon, Hashtable points_table) {

    // Each inner point ends one line and starts the next.
    Object[] points = polygon.getPointId().toArray();

    // n ids give n-1 lines, so 2(n-1) vertices and 6(n-1) doubles; with n=4 the vertices run
    // p0,p1, p1,p2, p2,p3 in 18 doubles, and at least two ids are needed because the first point
    // is written at index 0.
    double[] lines = new double[3*2*(points.length-1)];
		    
    Point point = (Point) points_table.get(points[0]);
    lines[0]=point.getX()*SCALE;
    lines[1]=point.getY()*SCALE;
    lines[2]=point.getZ()*SCALE;
		      
    // Each inner id i is written twice, at vertex 2i-1 ending line i-1 and at vertex 2i starting
    // line i; for n=4, p1 fills vertices 1 and 2 and p2 fills vertices 3 and 4.
    for (int i=1; i<=points.length-2; i++) {
      point = (Point) points_table.get(points[i]);
      lines[3*(2*i-1)]=point.getX()*SCALE;
      lines[3*(2*i-1)+1]=point.getY()*SCALE;
      lines[3*(2*i-1)+2]=point.getZ()*SCALE;
      lines[3*(2*i)]=point.getX()*SCALE;
      lines[3*(2*i)+1]=point.getY()*SCALE;
      lines[3*(2*i)+2]=point.getZ()*SCALE;
    }
		      
    // The last id ends the final line at vertex 2(n-1)-1; for n=4 that is vertex 5, doubles 15 to
    // 17.
    point = (Point) points_table.get(points[points.length-1]);
    lines[3*(2*(points.length-1)-1)]=point.getX()*SCALE;
    lines[3*(2*(points.length-1)-1)+1]=point.getY()*SCALE;
    lines[3*(2*(points.length-1)-1)+2]=point.getZ()*SCALE;

    LineArray geometry = new LineArray(lines.length, LineArray.COORDINATES);
    geometry.setCoordinates(0, lines);
    Shape3D shape = new Shape3D(geometry);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
    PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);

    return shape;
  }

  // ============================================================================================
  // Closed polygon

  public Shape3D renderClosedPolygonWireframe(Polygon polygon, Hashtable points_table) {

    // This closes the polyline to give the outline of the polygon.
    Object[] points = polygon.getPointId().toArray();
    // n ids give n lines including the one back to the start, so 2n vertices and 6n doubles; with
    // n=3 the vertices run p0,p1, p1,p2, p2,p0.
    double[] lines = new double[3*2*points.length];
		    
    Point point = (Point) points_table.get(points[0]);
    lines[0]=point.getX()*SCALE;
    lines[1]=point.getY()*SCALE;
    lines[2]=point.getZ()*SCALE;

    // The first point is written again at the last vertex, 2n-1, so the final line returns to it;
    // with a single id the result is one zero-length line from the point to itself.
    lines[3*2*points.length-3]=point.getX()*SCALE;
    lines[3*2*points.length-2]=point.getY()*SCALE;
    lines[3*2*points.length-1]=point.getZ()*SCALE;
		      
    // Every id after the first ends one line at vertex 2i-1 and starts the next at vertex 2i; for
    // n=3, p2 fills vertices 3 and 4, and the last line runs to the copy of p0 at vertex 5.
    for (int i=1; i<=points.length-1; i++) {
      point = (Point) points_table.get(points[i]);
      lines[3*(2*i-1)]=point.getX()*SCALE;
      lines[3*(2*i-1)+1]=point.getY()*SCALE;
      lines[3*(2*i-1)+2]=point.getZ()*SCALE;
      lines[3*2*i]=point.getX()*SCALE;
      lines[3*2*i+1]=point.getY()*SCALE;
      lines[3*2*i+2]=point.getZ()*SCALE;
    }
		      
    LineArray geometry = new LineArray(lines.length, LineArray.COORDINATES);
    geometry.setCoordinates(0, lines);
    Shape3D shape = new Shape3D(geometry);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
    PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);

    return shape;
  }

  /**
   * Draws the same closed outline as renderClosedPolygonWireframe, but with a colour per vertex so
   * the lines shade between red and green around the outline, and prints progress to standard
   * output as it runs.
   */
  public Shape3D renderColouredClosedPolygonWireframe(Polygon polygon, Hashtable points_table) {
    System.out.println("MorphMLJava3DPanel.renderClosedPolygonWireframe");

    // This closes the polyline to give the outline of the polygon.
    Object[] points = polygon.getPointId().toArray();
    double[] lines = new double[3*2*points.length];
		    
    Point point = (Point) points_table.get(points[0]);

    float[] colours = new float[3*2*points.length];
    // The colour step is 1/n, so with n=4 each step adds 0.25.
    float colour_step=1.0f/points.length;

    lines[0]=point.getX()*SCALE;
    lines[1]=point.getY()*SCALE;
    lines[2]=point.getZ()*SCALE;

    lines[3*2*points.length-3]=point.getX()*SCALE;
    lines[3*2*points.length-2]=point.getY()*SCALE;
    lines[3*2*points.length-1]=point.getZ()*SCALE;

    // The first vertex is pure red and the closing vertex pure green.
    colours[0]=1.0f;
    colours[1]=0.0f;
    colours[2]=0.0f;

    colours[3*2*points.length-3]=0.0f;
    colours[3*2*points.length-2]=1.0f;
    colours[3*2*points.length-1]=0.0f;
		      
    for (int i=1; i<=points.length-1; i++) {
      point = (Point) points_table.get(points[i]);
      lines[3*(2*i-1)]=point.getX()*SCALE;
      lines[3*(2*i-1)+1]=point.getY()*SCALE;
      lines[3*(2*i-1)+2]=point.getZ()*SCALE;
      lines[3*2*i]=point.getX()*SCALE;
      lines[3*2*i+1]=point.getY()*SCALE;
      lines[3*2*i+2]=point.getZ()*SCALE;
      // At step i the vertex ending a line gets red i/n and green 1-i/n, and the vertex starting
      // the next line gets them swapped; for n=4 and i=1 these are (0.25,0.75,0) and
      // (0.75,0.25,0).
      float i_colour_step=i*colour_step;
      System.out.println("i_colour_step="+i_colour_step);
      colours[3*(2*i-1)]=i_colour_step;
      colours[3*(2*i-1)+1]=1f-i_colour_step;
      colours[3*(2*i-1)+2]=0f;
      colours[3*2*i]=1f-i_colour_step;
      colours[3*2*i+1]=i_colour_step;
      colours[3*2*i+2]=0f;
    }
		      
    // COLOR_3 stores one RGB colour per vertex, three floats each as setColors reads them, and
    // Java 3D uses these in place of a ColoringAttributes colour.
    LineArray geometry = new LineArray(lines.length, LineArray.COORDINATES | LineArray.COLOR_3);
    geometry.setCoordinates(0, lines);
    geometry.setColors(0, colours);
    Shape3D shape = new Shape3D(geometry);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
    PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);

    return shape;
  }

  // ============================================================================================
  // Crosshair

  public Shape3D renderCrosshairWireframe() {
    // Three lines over six vertices, each from +2.5 to -2.5 along one axis through the origin, so
    // the marker sits on whatever translation its parent group applies.
    double[] line = { 2.5d, 0.0d, 0.0d,
                     -2.5d, 0.0d, 0.0d,
                      0.0d, 2.5d, 0.0d,
                      0.0d,-2.5d, 0.0d,
                      0.0d, 0.0d, 2.5d,
                      0.0d, 0.0d,-2.5d };
    LineArray geometry = new LineArray(line.length, LineArray.COORDINATES);
    geometry.setCoordinates(0, line);
    Shape3D shape = new Shape3D(geometry);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
    PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);

    return shape;
  }

  // ============================================================================================
  // SOLID

  // ============================================================================================
  // Open polygons

  public Shape3D renderOpenPolygonsSolid(Polygon[] polygons, Hashtable points_table) {

    // compressPolygons turns the polygons into a grid of points; its second argument is false here
    // and true in renderClosedPolygonsSolid, and the third is true on this first attempt and false
    // on the retry.
    Point3d[][] surface = MorphMLCompressor.compressPolygons(polygons, false, true, points_table);

    // A null grid from the first compression ends the method with null and nothing rendered.
    if (surface!=null) {
      // The grid is box-smoothed before meshing, so each drawn vertex is an average of
      // neighbouring grid points rather than an original one.
      Point3d[][] smooth_surface = surfaceSmoother(surface);

      Shape3D shape = renderSurface(smooth_surface);

      if (shape==null) {  // ie. it didn't work, so retry with the other compression.
        surface = MorphMLCompressor.compressPolygons(polygons, false, false, points_table);
        smooth_surface = surfaceSmoother(surface);
        shape = renderSurface(smooth_surface);
      }

      // The retry's shape is returned as it is, so a second renderSurface failure also yields
      // null.
      return shape;
    }

    return null;
  }

  // ============================================================================================
  // Closed polygons

  public Shape3D renderClosedPolygonsSolid(Polygon[] polygons, Hashtable points_table) {

    // Same two-attempt path as renderOpenPolygonsSolid, with the second compression argument true.
    Point3d[][] surface = MorphMLCompressor.compressPolygons(polygons, true, true, points_table);

    if (surface!=null) {
      Point3d[][] smooth_surface = surfaceSmoother(surface);

      Shape3D shape = renderSurface(smooth_surface);

      if (shape==null) {  // ie. it didn't work, so retry with the other compression.
        surface = MorphMLCompressor.compressPolygons(polygons, true, false, points_table);
        smooth_surface = surfaceSmoother(surface);
        shape = renderSurface(smooth_surface);
      }

      return shape;
    }

    return null;
  }

  // ============================================================================================
  // Polygon

  public Shape3D renderPolygonSolid(Polygon polygon, Hashtable points_table) {

    // The polygon's n vertices become one outline that GeometryInfo triangulates; normals are
    // generated and the triangles stripified, and any java.lang.Error from Java 3D is caught and
    // turned into null.
    try {

      Object[] point_ids = polygon.getPointId().toArray();
  
      Point3d[] points = new Point3d[point_ids.length];
      // The strip count tells GeometryInfo that all n coordinates form one polygon outline; with 5
      // ids it holds {5}.
      int[] strip_counts = new int[] { point_ids.length };

      for (int i=0; i<points.length; i++) {
        Point point = (Point) points_table.get(point_ids[i]);
        Point3d point_3d = new Point3d(point.getX(), point.getY(), point.getZ());
        // Only the new Point3d is scaled; the Point in the table keeps its stored values.
        point_3d.scale(SCALE);
        points[i]=point_3d;
      }

      GeometryInfo geometry_info = new GeometryInfo(GeometryInfo.POLYGON_ARRAY);
      geometry_info.setCoordinates(points);
      geometry_info.setStripCounts(strip_counts);

      // NormalGenerator fills in vertex normals, which the lit material used in solid mode needs
      // to shade the surface.
      NormalGenerator ng = new NormalGenerator();
      ng.generateNormals(geometry_info);

      // Stripifier regroups the triangles into strips before the final geometry array is taken.
      Stripifier stripifier = new Stripifier();
      stripifier.stripify(geometry_info);

      Shape3D shape = new Shape3D(geometry_info.getGeometryArray());
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
      PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);
  
      return shape;
    } catch (java.lang.Error ex) {  // Catches errors thrown by Java3D
      System.out.println("MorphMLJava3DPanel Error="+ex);
    }

    return null;
  }
  
  // ============================================================================================
  // Surface

  public Shape3D renderSurface(Point3d[][] surface) {

    // Turns the grid into quads: the cell at (i,j) becomes corners (i,j), (i,j+1), (i+1,j+1),
    // (i+1,j) in that order, so every quad winds the same way; a 3 by 4 grid gives 2*3 = 6 quads
    // and 24 vertices.
    try {

      // Each cell of the surface grid becomes one quad.
      Point3d[] points = new Point3d[(surface.length-1)*(surface[0].length-1)*4];
      // next advances by four per grid cell and finishes equal to the array length.
      int next=0;

      // The array was sized from the length of row 0, so every row is expected to have that same
      // length.
      for (int i=0; i<surface.length-1; i++) {
        for (int j=0; j<surface[i].length-1; j++) {
          points[next]=new Point3d(surface[i][j]);
          // Each corner is copied before scaling, so the grid passed in keeps its unscaled values.
          points[next].scale(SCALE);
          next++;
          points[next]=new Point3d(surface[i][j+1]);
          points[next].scale(SCALE);
          next++;
          points[next]=new Point3d(surface[i+1][j+1]);
          points[next].scale(SCALE);
          next++;
          points[next]=new Point3d(surface[i+1][j]);
          points[next].scale(SCALE);
          next++;
        }
      }

      GeometryInfo geometry_info = new GeometryInfo(GeometryInfo.QUAD_ARRAY);
      geometry_info.setCoordinates(points);
  
      NormalGenerator ng = new NormalGenerator();
      ng.generateNormals(geometry_info);

      Stripifier stripifier = new Stripifier();
      stripifier.stripify(geometry_info);
  
      Shape3D shape = new Shape3D(geometry_info.getGeometryArray());
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
      PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);

      return shape;
    } catch (java.lang.Error ex) {  // Catches errors thrown by Java3D
      System.out.println("MorphMLJava3DPanel Error="+ex);
    }

    return null;
  }

  // ============================================================================================
  // Segment

  public Shape3D renderSegmentsSolid(Segment[] segments, Hashtable points_table) {

    // Each segment becomes a tube of 12 quads between a ring at its proximal point and a ring at
    // its distal point, each ring's radius half that point's diameter; all tubes from the list go
    // into one quad array and one shape.
    try {

    int X=0;
    int Y=1;
    // Twelve divisions put 2π/12, that is 30 degrees, between neighbouring ring vertices.
    int divisions=12;

    double dtheta= 2*Math.PI/divisions;

    double[][] position = new double[divisions][2];
    for (int division=0; division<divisions; division++) {
      // Angles start at π/2, so division 0 sits at (0,1), division 3 at (-1,0), division 6 at
      // (0,-1) and division 9 at (1,0) on the unit circle.
      position[division][X]=Math.cos(division*dtheta+Math.PI/2);
      position[division][Y]=Math.sin(division*dtheta+Math.PI/2);
    }

    // Each segment becomes a tapered tube of quads around its axis.
    Point3d[] points = new Point3d[segments.length*divisions*4];
    // Four vertices per division per segment: 3 segments give 3*12*4 = 144 vertices.
    int next=0;

    for (int j=0; j<segments.length; j++) {
      Segment segment = (Segment) segments[j];

      Point start_point = (Point) points_table.get(segment.getProximal());
      Point end_point = (Point) points_table.get(segment.getDistal());

      Point3d start_point_3d = new Point3d(start_point.getX(), start_point.getY(), start_point.getZ());
      start_point_3d.scale(SCALE);

      Point3d end_point_3d = new Point3d(end_point.getX(), end_point.getY(), end_point.getZ());
      end_point_3d.scale(SCALE);

      Vector3d centre_point_3d = new Vector3d();
      // The tube is built around the local origin and then moved to this midpoint of the segment.
      centre_point_3d.add(end_point_3d,start_point_3d);
      centre_point_3d.scale(0.5d);

      Transform3D transform = new Transform3D();
      // lookAt builds a view transform with the eye at the start looking toward the end; its
      // rotation transposed is the inverse rotation, which takes the local -z axis onto the
      // start-to-end direction.
      transform.lookAt(start_point_3d, end_point_3d, Java3DHandler.AXIS_Y);
      Matrix3d orientation = new Matrix3d();
      transform.get(orientation);
      orientation.transpose();

      Matrix4d local_to_world = new Matrix4d();
      // local_to_world pairs that rotation with a translation to the midpoint at scale 1, so local
      // z=+half_height lands on the start point and z=-half_height on the end point.
      local_to_world.set(orientation, centre_point_3d, 1d);

      // Radii are the diameters times 0.5 and SCALE, matching the scaled positions; diameters 2
      // and 1 with SCALE 1 give radii 1 and 0.5, a tube tapering from start to end.
      double start_radius = start_point.getDiameter()*0.5d*SCALE;
      double end_radius = end_point.getDiameter()*0.5d*SCALE;

      // half_height is half the scaled length: points 10 apart give 5, so the rings sit at z=+5
      // and z=-5 before transforming.
      double half_height = start_point_3d.distance(end_point_3d)*0.5d;

      for (int i=0; i<divisions; i++) {
        // Each quad runs start ring i, end ring i, end ring i+1, start ring i+1, covering the
        // strip of wall between neighbouring divisions.
        points[next]=new Point3d(position[i][X]*start_radius, position[i][Y]*start_radius, half_height);
        local_to_world.transform(points[next]);
        next++;
        points[next]=new Point3d(position[i][X]*end_radius, position[i][Y]*end_radius, -half_height);
        local_to_world.transform(points[next]);
        next++;

        if (i<divisions-1) {
          points[next]=new Point3d(position[i+1][X]*end_radius,   position[i+1][Y]*end_radius, -half_height);
          local_to_world.transform(points[next]);
          next++;
          points[next]=new Point3d(position[i+1][X]*start_radius,   position[i+1][Y]*start_radius, half_height);
          local_to_world.transform(points[next]);
          next++;
        } else {
          // The last division wraps back to division 0 so the tube closes; with 12 divisions, quad
          // 11 joins angles 11 and 0.
          points[next]=new Point3d(position[0][X]*end_radius,   position[0][Y]*end_radius, -half_height);
          local_to_world.transform(points[next]);
          next++;
          points[next]=new Point3d(position[0][X]*start_radius,   position[0][Y]*start_radius, half_height);
          local_to_world.transform(points[next]);
          next++;
        }
      }
    }

    GeometryInfo geometry_info = new GeometryInfo(GeometryInfo.QUAD_ARRAY);
    geometry_info.setCoordinates(points);

    NormalGenerator ng = new NormalGenerator();
    ng.generateNormals(geometry_info);

    Stripifier stripifier = new Stripifier();
    stripifier.stripify(geometry_info);

    Shape3D shape = new Shape3D(geometry_info.getGeometryArray());
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
    PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);

    return shape;
    } catch (java.lang.Error ex) {  // Catches errors thrown by Java3D
      System.out.println("MorphMLJava3DPanel Error="+ex);
    }

    return null;
  }

  // ************************************************************
  // Point objects

  public Shape3D renderFreePointsSolid(FreePoints free_points, Hashtable points_table) {

    // Each point is drawn as a sphere of its diameter.
    try {

      Object[] points = free_points.getPointId().toArray();
  
      // All spheres become geometries of one Shape3D, so the whole set is picked, given an
      // appearance and highlighted as a single shape.
      Shape3D shape = new Shape3D();
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
      PickTool.setCapabilities(shape, PickTool.INTERSECT_FULL);

      for (int i=0; i<points.length; i++) {

        Point point = (Point) points_table.get(points[i]);
  
        // The cast applies to the diameter before halving, so the sphere radius is half the
        // point's diameter. The geometry is not shared, so moving it moves this sphere alone.
        Sphere sphere = new Sphere((float) point.getDiameter()*0.5f,
            Primitive.GENERATE_NORMALS | Primitive.GEOMETRY_NOT_SHARED, 15);
        // Only the Sphere's body geometry is reused; the Sphere node itself is not added to the
        // scene.
        GeometryArray geometry = (GeometryArray) sphere.getShape().getGeometry();

        // Each vertex is moved to the point's scaled position.
        Point3d centre = new Point3d(point.getX(), point.getY(), point.getZ());
        // The centre is scaled but the radius is not, so with SCALE 2 a point of diameter 4 at x=3
        // gives a sphere of radius 2 centred at x=6.
        centre.scale(SCALE);
        Point3d vertex = new Point3d();
        for (int v=0; v<geometry.getVertexCount(); v++) {
          geometry.getCoordinate(v, vertex);
          vertex.add(centre);
          geometry.setCoordinate(v, vertex);
        }
  
        shape.addGeometry(geometry);
      }
  
      return shape;
    } catch (java.lang.Error ex) {  // Catches errors thrown by Java3D
      System.out.println("MorphMLJava3DPanel Error="+ex);
    }

    return null;
  }

  // ************************************************************

  public Shape3D renderPointSolid() {
    return null;
  }

  // ************************************************************
  // Methods for smoothing polygons

  public Point3d[][] surfaceSmoother(Point3d[][] surface) {

    // lx is the number of rows and ly the length of row 0; each row is expected to hold at least
    // ly points.
    int lx=surface.length;
    int ly=surface[0].length;

    // Results go into a new grid and every average reads only the original, so earlier averages
    // never feed into later ones.
    Point3d[][] smooth_surface = new Point3d[lx][ly];

    // Copy the corner points
    smooth_surface[0][0]=new Point3d(surface[0][0]);
    smooth_surface[lx-1][0]=new Point3d(surface[lx-1][0]);
    smooth_surface[0][ly-1]=new Point3d(surface[0][ly-1]);
    smooth_surface[lx-1][ly-1]=new Point3d(surface[lx-1][ly-1]);

    // Run along both boundaries' edges
    for (int x=1; x<=lx-2; x++) {
      // Edge points average with their two neighbours along the same edge only: values 0, 3 and 6
      // along it give 3 for the middle point.
      smooth_surface[x][0]=new Point3d(
            (surface[x-1][0].x+surface[x][0].x+surface[x+1][0].x)/3.0d,
            (surface[x-1][0].y+surface[x][0].y+surface[x+1][0].y)/3.0d,
            (surface[x-1][0].z+surface[x][0].z+surface[x+1][0].z)/3.0d);
      smooth_surface[x][ly-1]=new Point3d(
            (surface[x-1][ly-1].x+surface[x][ly-1].x+surface[x+1][ly-1].x)/3.0d,
            (surface[x-1][ly-1].y+surface[x][ly-1].y+surface[x+1][ly-1].y)/3.0d,
            (surface[x-1][ly-1].z+surface[x][ly-1].z+surface[x+1][ly-1].z)/3.0d);
    }

    // The same is done down the first and last columns; the corners, already copied, keep their
    // original values.
    for (int y=1; y<=ly-2; y++) {
      smooth_surface[0][y]=new Point3d(
            (surface[0][y-1].x+surface[0][y].x+surface[0][y+1].x)/3.0d,
            (surface[0][y-1].y+surface[0][y].y+surface[0][y+1].y)/3.0d,
            (surface[0][y-1].z+surface[0][y].z+surface[0][y+1].z)/3.0d);
      smooth_surface[lx-1][y]=new Point3d(
            (surface[lx-1][y-1].x+surface[lx-1][y].x+surface[lx-1][y+1].x)/3.0d,
            (surface[lx-1][y-1].y+surface[lx-1][y].y+surface[lx-1][y+1].y)/3.0d,
            (surface[lx-1][y-1].z+surface[lx-1][y].z+surface[lx-1][y+1].z)/3.0d);
    }

    // Run over the middle of the surface
    for (int x=1; x<=lx-2; x++) {
      // With fewer than three rows or columns there is no interior, and only the corners and edges
      // are filled.
      for (int y=1; y<=ly-2; y++) {
        // Interior points take the mean of their 3 by 3 neighbourhood, nine points each; a single
        // value of 9 surrounded by zeros drops to 1.
        smooth_surface[x][y]=new Point3d(
            (surface[x-1][y-1].x+surface[x][y-1].x+surface[x+1][y-1].x+
             surface[x-1][y].x+surface[x][y].x+surface[x+1][y].x+
             surface[x-1][y+1].x+surface[x][y+1].x+surface[x+1][y+1].x)/9.0d,
            (surface[x-1][y-1].y+surface[x][y-1].y+surface[x+1][y-1].y+
             surface[x-1][y].y+surface[x][y].y+surface[x+1][y].y+
             surface[x-1][y+1].y+surface[x][y+1].y+surface[x+1][y+1].y)/9.0d,
            (surface[x-1][y-1].z+surface[x][y-1].z+surface[x+1][y-1].z+
             surface[x-1][y].z+surface[x][y].z+surface[x+1][y].z+
             surface[x-1][y+1].z+surface[x][y+1].z+surface[x+1][y+1].z)/9.0d);
      }
    }

    return smooth_surface;
  }


  // ============================================================================================
  // Generate an appearance object for any given object.

  protected Appearance generateAppearance(Properties properties, int fill_type) {
    // Starts from detault_color and overrides it only when a "color" property is present.
    Color3f colour = detault_color;

    if (properties!=null) {
      Property color_property = properties.getProperty("color");
      if (color_property!=null) {
        // The property value is parsed as a decimal integer and given to java.awt.Color as packed
        // 0xRRGGBB, so "16711680" becomes red (1,0,0); a non-numeric value throws
        // NumberFormatException.
        colour = new Color3f(new Color(Integer.valueOf(color_property.getValue()).intValue()));
      }
    }

    // WIREFRAME gets only colouring, point and line attributes in the property colour with flat
    // shading, one-pixel points and lines, and no material.
    if (fill_type == WIREFRAME) {
      ColoringAttributes coloring_attributes = new ColoringAttributes(colour, ColoringAttributes.SHADE_FLAT);
      coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
      coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);

      PointAttributes point_attributes = new PointAttributes();
      point_attributes.setPointSize(1.0f);

      LineAttributes line_attributes = new LineAttributes();
      line_attributes.setLineWidth(1.0f);

      Appearance appearance = new Appearance();
      // These capability bits let the colouring attributes be read and the material be read or
      // replaced after the appearance is live.
      appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
      appearance.setColoringAttributes(coloring_attributes);
      appearance.setPointAttributes(point_attributes);
      appearance.setLineAttributes(line_attributes);
      return appearance;
    } else if (fill_type == SOLID) {
      Material material = Java3DColours.generateMaterial(colour);
      material.setLightingEnable(true);

      PolygonAttributes polygon_attributes = new PolygonAttributes();
      polygon_attributes.setCullFace(PolygonAttributes.CULL_NONE);

      Appearance appearance = new Appearance();
      appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
      appearance.setMaterial(material);
      appearance.setPolygonAttributes(polygon_attributes);
      return appearance;
    } else {

      // Any other fill type combines both sets, so one appearance can colour lines and points
      // through its colouring attributes and spheres through its lit material; renderFeature
      // relies on this by passing -1.
      ColoringAttributes coloring_attributes = new ColoringAttributes(colour, ColoringAttributes.SHADE_FLAT);
      coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
      coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);

      PointAttributes point_attributes = new PointAttributes();
      point_attributes.setPointSize(1.0f);

      LineAttributes line_attributes = new LineAttributes();
      line_attributes.setLineWidth(1.0f);

      Material material = Java3DColours.generateMaterial(colour);
      material.setLightingEnable(true);

      PolygonAttributes polygon_attributes = new PolygonAttributes();
      polygon_attributes.setCullFace(PolygonAttributes.CULL_NONE);

      Appearance appearance = new Appearance();
      appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
      appearance.setColoringAttributes(coloring_attributes);
      appearance.setPointAttributes(point_attributes);
      appearance.setLineAttributes(line_attributes);
      appearance.setMaterial(material);
      appearance.setPolygonAttributes(polygon_attributes);
      return appearance;
    }
  }

  // This renders objects in their highlighted state.
  // Currently they are all rendered in black.
  protected Appearance generateSelectedAppearance(Properties properties, int fill_type) {
    // properties is never read; the three branches mirror generateAppearance except that the
    // colour is fixed and point size and line width double to 2.0.
    Color3f colour = Java3DColours.COLOUR_BLACK;

    if (fill_type == WIREFRAME) {
      ColoringAttributes coloring_attributes = new ColoringAttributes(colour, ColoringAttributes.SHADE_FLAT);
      coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
      coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);

      PointAttributes point_attributes = new PointAttributes();
      point_attributes.setPointSize(2.0f);

      LineAttributes line_attributes = new LineAttributes();
      line_attributes.setLineWidth(2.0f);

      Appearance appearance = new Appearance();
      appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
      appearance.setColoringAttributes(coloring_attributes);
      appearance.setPointAttributes(point_attributes);
      appearance.setLineAttributes(line_attributes);
      return appearance;
    } else if (fill_type == SOLID) {
      Material material = Java3DColours.generateMaterial(colour);
      material.setLightingEnable(true);

      PolygonAttributes polygon_attributes = new PolygonAttributes();
      polygon_attributes.setCullFace(PolygonAttributes.CULL_NONE);

      Appearance appearance = new Appearance();
      appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
      appearance.setMaterial(material);
      appearance.setPolygonAttributes(polygon_attributes);
      return appearance;
    } else {

      ColoringAttributes coloring_attributes = new ColoringAttributes(colour, ColoringAttributes.SHADE_FLAT);
      coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
      coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);

      PointAttributes point_attributes = new PointAttributes();
      point_attributes.setPointSize(2.0f);

      LineAttributes line_attributes = new LineAttributes();
      line_attributes.setLineWidth(2.0f);

      Material material = Java3DColours.generateMaterial(colour);
      material.setLightingEnable(true);

      PolygonAttributes polygon_attributes = new PolygonAttributes();
      polygon_attributes.setCullFace(PolygonAttributes.CULL_NONE);

      Appearance appearance = new Appearance();
      appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
      appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
      appearance.setColoringAttributes(coloring_attributes);
      appearance.setPointAttributes(point_attributes);
      appearance.setLineAttributes(line_attributes);
      appearance.setMaterial(material);
      appearance.setPolygonAttributes(polygon_attributes);
      return appearance;
    }
  }
}
