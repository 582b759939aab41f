/*
 * Draws a population in a Java 3D panel: morphology contours as line shapes, visible voxels as
 * coloured boxes and, when enabled, cell points as dots. When a population is added, newPopulation
 * builds a branch group of contour lines and creates the shared appearance. Two shapes are then
 * attached and filled by renderPopulation. Later model changes and cell-population changes call
 * renderPopulation again, which swaps the geometry of those two shapes instead of rebuilding the
 * scene graph. The panel's view zoom is mirrored into the model.
 */
package us.nj.nwk.overlapping_analysis;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.picking.PickTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.PointArray;
import javax.media.j3d.PointAttributes;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.lorleren.namespace.Point;
import org.lorleren.namespace.Polygon;
import org.lorleren.namespace.Property;

import uk.ac.ed.java3d_handler.Java3DColours;
import uk.ac.ed.java3d_handler.Java3DHandler;
import uk.ac.ed.java3d_handler.Java3DModel;
import uk.ac.ed.java3d_handler.Java3DPanel;
import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.Morphology;

public class Java3DView extends JPanel {

  /**
   * Colour for contours whose feature has no "color" property.
   */
  public static final Color3f detault_color = Java3DColours.COLOUR_BLACK;

  /**
   * Root group of the most recently added population, built by newPopulation; populationRemoved
   * takes this group off the panel.
   */
  private BranchGroup geometry;
  private BranchGroup population_branch_group;
  /**
   * Shared by the voxel shape and the cell-point shape; newPopulation replaces it for each added
   * population, and renderPopulation edits its transparency while the scene is live.
   */
  private Appearance appearance;
  /**
   * Holds the voxel boxes; stays null until a population has been added, which the model listener
   * checks.
   */
  private Shape3D population_shape;
  /**
   * Holds one dot per cell of the active cell populations.
   */
  private Shape3D point_cells_shape;
  /**
   * Passed to the Java3DPanel constructor in initPanel.
   */
  private double bound_size=240000;

  Java3DPanel panel;

  Image open_image;
  Image hand_image;
  Image zoom_image;
  Image rotate_image;

  Cursor default_cursor;
  Cursor move_cursor;
  Cursor zoom_cursor;
  Cursor rotate_cursor;

  private Model model;

  /**
   * Builds the panel and registers every listener at once, so the model and its population must
   * already exist here.
   */
  public Java3DView(final Model model) {
    this.model = model;
    setLayout(new BorderLayout());
    setMinimumSize(new Dimension(150,50));
    initPanel();
  }

  private void initPanel() {
    panel = new Java3DPanel(bound_size);
    panel.enableLight();
    panel.getHandler().makeLive();
    panel.setBackground(Color.BLACK);
    panel.getModel().allowViewTransformation(Java3DModel.TRANSLATE_AND_SCALE);
    add(panel,BorderLayout.CENTER);
    // After every view transform, copies the handler's current zoom factor into the model and
    // fires a model change so listeners see the new zoom.
    panel.getHandler().addTransformListener(new Java3DHandler.TransformListener() {
        public void transform(Java3DHandler.TransformEvent event) {
          model.setZoomFactor(panel.getHandler().getViewZoomFactor());
          model.fireChangeModel();
        }
     });

   // renderPopulation depends on the appearance and population_shape that populationAdded creates.
   // A change fired before any population has been added is skipped while they are still null.
   model.addModelListener(new Model.ModelListener() {
        public void modelChanged(Model.ModelEvent event) {
            if (population_shape != null) {
              renderPopulation(model.getPopulation(),appearance);
            }
          }
        public void openPropertiesEditor(Model.ModelEvent event) {
        }
     });

   model.getPopulation().addPopulationListener(new Model.PopulationListener() {
        // Order matters: newPopulation runs first because it creates the appearance both shapes
        // use, and renderPopulation fills the shapes before the group is handed to the panel.
        public void populationAdded(Model.PopulationEvent event) {
         Model.Population population = event.getPopulation();
         geometry = newPopulation(population);
         population_branch_group = new BranchGroup();
         // Java 3D capability bits must be set before a node goes live; these let children be read
         // and replaced and the group be detached later.
         population_branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
         population_branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
         population_branch_group.setCapability(BranchGroup.ALLOW_DETACH);
         population_shape = new Shape3D();
         population_shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
         // Geometry write is needed because renderPopulation swaps this shape's geometry after the
         // scene is live.
         population_shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
         population_shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
         population_shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
         // Makes the voxel shape pickable with full geometry intersection, the same setting the
         // contour shapes get.
         PickTool.setCapabilities(population_shape,PickTool.INTERSECT_FULL);
         population_shape.setAppearance(appearance);
         population_branch_group.addChild(population_shape);
         point_cells_shape = new Shape3D();
         point_cells_shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
         point_cells_shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
         point_cells_shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
         point_cells_shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
         // Point size 3 with antialiasing, set on the shared appearance, so the voxel shape
         // carries it as well.
         PointAttributes point_attributes = new PointAttributes(3.0f,true);
         appearance.setPointAttributes(point_attributes);
         point_cells_shape.setAppearance(appearance);
         population_branch_group.addChild(point_cells_shape);
         // The voxel and cell-point shapes sit in their own branch group beside the contour groups
         // that newPopulation added.
         geometry.addChild(population_branch_group);
         renderPopulation(population,appearance);
         panel.addGeometry(geometry);
     }
        // Removes only the group held in geometry, that is, the one from the latest
        // populationAdded.
        public void populationRemoved(Model.PopulationEvent event) {
         panel.removeGeometry(geometry);
        }
        public void cellPopulationSelected(Model.PopulationEvent event) {}
        // Rebuilds both shapes with the current appearance; this relies on populationAdded having
        // created them.
        public void cellPopulationChanged(Model.PopulationEvent event) {
         Model.Population population = event.getPopulation();
         renderPopulation(population,appearance);
        }
   });
  }


  /**
   * Builds the static part of a population's scene: a pickable branch group carrying the
   * population as user data, an empty transform group, and one line shape per polygon of each
   * contour feature. As a side effect it replaces the shared appearance field with a fresh one
   * that allows later transparency changes.
   */
  private BranchGroup newPopulation(Model.Population population) {
    double max_x = -1E9;
    double max_y = -1E9;
    double max_z = -1E9;
    double min_x = 1E9;
    double min_y = 1E9;
    double min_z = 1E9;
    BranchGroup branch_group = new BranchGroup();
    branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
    branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
    branch_group.setCapability(BranchGroup.ALLOW_DETACH);
    branch_group.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
    branch_group.setUserData(population);
    TransformGroup transform_group = new TransformGroup();
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    branch_group.addChild(transform_group);
    appearance = new Appearance();
    // Transparency-attributes write lets renderPopulation switch transparency on and off after the
    // appearance is live.
    appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
    PolygonAttributes polygon_attributes = new PolygonAttributes();
    appearance.setPolygonAttributes(polygon_attributes);
    RenderingAttributes rendering_attributes = new RenderingAttributes();
    appearance.setRenderingAttributes(rendering_attributes);
    Morphology morphology = population.getMorphology();
    Hashtable points_table = new Hashtable(); // Construct points_table to look up Point objects by ID later
    // A later point with the same id overwrites an earlier one; every point id a contour polygon
    // references must be present, since the polygon renderers use the looked-up point without a
    // null check.
    Object[] points = morphology.getPoints().getPoint().toArray();
    for (int i=0; i<points.length; i++) {
      Point point = (Point)points[i];
      points_table.put(point.getId(),point);
    }
    // A morphology without features yields a group holding only the transform group; features
    // whose "type" property is missing or not exactly "contour" are skipped.
    if (morphology.getFeatures() != null) {
      Object[] features = morphology.getFeatures().getFeature().toArray();
      for (int k=0; k<features.length; k++) {
        Feature feature = (Feature)features[k];
        Property type_property = feature.getProperty("type");
        if ((type_property != null) && (type_property.getValue().equals("contour"))) {
          renderContour(branch_group,feature,points_table);
        }
      }
    }

    return branch_group;
  }

  /**
   * Regenerates both dynamic shapes from the current model: every visible voxel becomes an
   * axis-aligned box from its position to position plus the model's voxel sizes, and the active
   * cell populations become coloured points. The rendering flag decides transparency: value 1
   * draws the boxes half transparent, and any other value draws them opaque.
   */
  private void renderPopulation(Model.Population population, Appearance appearance) {
    panel.setBackground(Color.BLACK);
    ArrayList vertex_array = new ArrayList();
    ArrayList color_array = new ArrayList();
    ArrayList cell_points_array = new ArrayList();
    ArrayList cell_color_array = new ArrayList();
    Enumeration voxels = population.getVoxels();
    // Transparency is set on the shared appearance, so it applies to both shapes; null removes it.
    if (model.getRendering() == 1) {
      TransparencyAttributes transparency_attributes = new TransparencyAttributes();
	  transparency_attributes.setTransparencyMode(1);
	  transparency_attributes.setTransparency(0.5f);
      appearance.setTransparencyAttributes(transparency_attributes);
    } else {
      appearance.setTransparencyAttributes(null);
    }
    while (voxels.hasMoreElements()) {
      Model.Voxel voxel = (Model.Voxel)voxels.nextElement();
      if (voxel.isVisible()) {
        Vector3d position = voxel.getPosition();
        voxel.getIndex();
        double box_size_x = model.voxel_size_x;
        double box_size_y = model.voxel_size_y;
        double box_size_z = model.voxel_size_z;
        Color3f color = new Color3f(voxel.getColor());
        // Six faces of four corners each give 24 vertices per voxel, in the order top (y plus
        // size), bottom, x-min, x-max, z-min, z-max. Example: a voxel at (0,0,0) with sizes 1,1,1
        // has the top face (0,1,0), (0,1,1), (1,1,1), (1,1,0).
        vertex_array.add(new Point3d(position.x,position.y+box_size_y,position.z));
        vertex_array.add(new Point3d(position.x,position.y+box_size_y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y+box_size_y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y+box_size_y,position.z));
        vertex_array.add(new Point3d(position.x,position.y,position.z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y,position.z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x,position.y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x,position.y,position.z));
        vertex_array.add(new Point3d(position.x,position.y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x,position.y+box_size_y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x,position.y+box_size_y,position.z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y,position.z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y+box_size_y,position.z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y+box_size_y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x,position.y,position.z));
        vertex_array.add(new Point3d(position.x,position.y+box_size_y,position.z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y+box_size_y,position.z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y,position.z));
        vertex_array.add(new Point3d(position.x,position.y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x+box_size_x,position.y+box_size_y,position.z+box_size_z));
        vertex_array.add(new Point3d(position.x,position.y+box_size_y,position.z+box_size_z));
        // One colour per vertex keeps the colour list parallel to the vertex list; 24 matches the
        // corners added above.
        for (int c=0; c<24; c++) {
          color_array.add(color);
        }
      }
    }
    Point3d points[] = (Point3d[])vertex_array.toArray(new Point3d[0]);
    Color3f colors[] = (Color3f[])color_array.toArray(new Color3f[0]);
    // Every four consecutive vertices form one quad; three visible voxels give 72 vertices, 18
    // quads and, after conversion, 36 indexed triangles.
    GeometryInfo geometry_info = new GeometryInfo(GeometryInfo.QUAD_ARRAY);
    geometry_info.setCoordinates(points);
    geometry_info.setColors(colors);
    geometry_info.convertToIndexedTriangles();
    // Normals are generated so the lit scene shades the box faces.
    NormalGenerator normal_generator = new NormalGenerator();
    normal_generator.generateNormals(geometry_info);
    // If the array cannot be built, the shape is emptied instead of keeping the previous boxes.
    try {
      population_shape.setGeometry(geometry_info.getGeometryArray());
    } catch (IllegalArgumentException exception) {
    	population_shape.setGeometry(null);
    }

    // Cell points are rebuilt only while show_cells is set. When it is off, point_cells_shape
    // has its geometry cleared.
    if (model.show_cells) {
      // Cell points are looked up by id in the morphology's point table; each gets its
      // population's colour darkened by java.awt.Color.darker, which scales each channel by 0.7,
      // so (200,100,0) becomes (140,70,0).
      Hashtable points_table = model.getPopulation().getMorphology().getPointTale();
      Iterator cell_populations = model.getPopulation().getActiveCellPopulations().iterator();
      int number_of_points = 0;
      while (cell_populations.hasNext()) {
        Model.CellPopulation act_cp = (Model.CellPopulation)cell_populations.next();
        Iterator cells = act_cp.getPoints(points_table).iterator();
        while (cells.hasNext()) {
          Point cell=(Point)cells.next();
          cell_points_array.add(new Point3d(cell.getX(),cell.getY(),cell.getZ()));
          cell_color_array.add(new Color3f(act_cp.getColor().darker()));
          number_of_points++;
        }
      }
      // number_of_points counts the points added, so the PointArray is sized exactly to the two
      // lists.
      PointArray points_array = new PointArray(number_of_points,PointArray.COORDINATES|PointArray.COLOR_3);
      points_array.setCoordinates(0,(Point3d[])cell_points_array.toArray(new Point3d[0]));
      points_array.setColors(0,(Color3f[])cell_color_array.toArray(new Color3f[0]));
      point_cells_shape.setGeometry(points_array);
    } else {
      point_cells_shape.setGeometry(null);
    }
  }

  /**
   * Adds one line shape per polygon of a contour feature to the group. All polygons of the feature
   * share one appearance, whose colour comes from the "color" property or else detault_color.
   */
  private void renderContour(Group group, Feature contour, Hashtable points_table) {
    boolean closed = false;
    Color3f color = detault_color;
    Property color_property = contour.getProperty("color");
    if (color_property != null) {
      // The colour property is read as a decimal integer whose low 24 bits are RGB; for example
      // "16711680" is 0xFF0000, pure red. A non-numeric value throws NumberFormatException.
      color = new Color3f(new Color(Integer.valueOf(color_property.getValue()).intValue()));
    }
    ColoringAttributes coloring_attributes = new ColoringAttributes(color,2);
    coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
    coloring_attributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
    Appearance appearance = new Appearance();
    appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
    appearance.setColoringAttributes(coloring_attributes);
    Property closed_property = contour.getProperty("closed");
    // Only the exact string "true" marks the contour closed; anything else draws it open.
    if ((closed_property!=null) && (closed_property.getValue().equals("true"))) closed=true;
    Object[] polygons = contour.getPolygon().toArray();
    for (int i=0; i<polygons.length; i++) {
      Polygon polygon = (Polygon)polygons[i];
      if (closed) {
        renderClosedPolygon(group,polygon,appearance,points_table);
      } else {
        renderOpenPolygon(group,polygon,appearance,points_table);
      }
    }
  }

  /**
   * Draws a polyline of n points as n-1 separate segments of two vertices each, where each
   * interior point ends one segment and starts the next. For n=3 the array holds 12 doubles: p0 at
   * 0-2, p1 at 3-5 and 6-8, p2 at 9-11. With fewer than two points nothing is added.
   */
  private void renderOpenPolygon(Group group, Polygon polygon, Appearance appearance, Hashtable points_table) {
    BranchGroup branch_group = new BranchGroup();
    branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    Object[] points = polygon.getPointId().toArray();
    if (points.length > 1) {
      double line_coordinates[] = new double[(points.length-1)*6];
      Point point = (Point)points_table.get(points[0]);
      line_coordinates[0] = point.getX();
      line_coordinates[1] = point.getY();
      line_coordinates[2] = point.getZ();
      // Interior point i lands at 6i-3 to 6i-1 as the end of segment i-1, and at 6i to 6i+2 as the
      // start of segment i.
      for (int i=1; i<=points.length-2; i++) {
        point = (Point)points_table.get(points[i]);
        line_coordinates[6*i-3] = point.getX();
        line_coordinates[6*i-2] = point.getY();
        line_coordinates[6*i-1] = point.getZ();
        line_coordinates[6*i] = point.getX();
        line_coordinates[6*i+1] = point.getY();
        line_coordinates[6*i+2] = point.getZ();
      }
      // The last point ends the final segment, starting at slot 6(n-1)-3.
      point = (Point)points_table.get(points[points.length-1]);
      line_coordinates[6*(points.length-1)-3] = point.getX();
      line_coordinates[6*(points.length-1)-2] = point.getY();
      line_coordinates[6*(points.length-1)-1] = point.getZ();
      LineArray geometry = new LineArray(line_coordinates.length,LineArray.COORDINATES);
      geometry.setCoordinates(0,line_coordinates);
      Shape3D shape = new Shape3D(geometry,appearance);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
      PickTool.setCapabilities(shape,PickTool.INTERSECT_FULL);
      branch_group.addChild(shape);
      group.addChild(branch_group);
    }
  }

  /**
   * Works like renderOpenPolygon but adds a closing segment back to the first point, so n points
   * give n segments and 6n doubles. For n=3: p0 at 0-2 and again at 15-17, p1 at 3-8, p2 at 9-14.
   * A single point gives one segment from the point to itself, and an empty polygon adds nothing.
   */
  private void renderClosedPolygon(Group group, Polygon polygon, Appearance appearance, Hashtable points_table) {
    BranchGroup branch_group = new BranchGroup();
    branch_group.setCapability(BranchGroup.ALLOW_CHILDREN_READ);
    Object[] points = polygon.getPointId().toArray();
    if (points.length > 0) {
      double line_coordinates[] = new double[points.length*6];
      Point point = (Point)points_table.get(points[0]);
      line_coordinates[0] = point.getX();
      line_coordinates[1] = point.getY();
      line_coordinates[2] = point.getZ();
      // The first point is also written as the end of the closing segment, in the last three
      // slots.
      line_coordinates[6*points.length-3] = point.getX();
      line_coordinates[6*points.length-2] = point.getY();
      line_coordinates[6*points.length-1] = point.getZ();
      for (int i=1; i<=points.length-1; i++) {
        point = (Point)points_table.get(points[i]);
        line_coordinates[6*i-3] = point.getX();
        line_coordinates[6*i-2] = point.getY();
        line_coordinates[6*i-1] = point.getZ();
        line_coordinates[6*i] = point.getX();
        line_coordinates[6*i+1] = point.getY();
        line_coordinates[6*i+2] = point.getZ();
      }
      LineArray geometry = new LineArray(line_coordinates.length,LineArray.COORDINATES);
      geometry.setCoordinates(0,line_coordinates);
      Shape3D shape = new Shape3D(geometry,appearance);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
      PickTool.setCapabilities(shape,PickTool.INTERSECT_FULL);
      branch_group.addChild(shape);
      group.addChild(branch_group);
    }
  }
}
