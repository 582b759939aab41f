/*
 * Shows each model population as a Java3D scene branch inside a MorphMLJava3DPanel. The
 * constructor builds the panel and registers a population listener. When the model fires an add,
 * newPopulation builds a branch holding a lit surface made from the population's visible voxels
 * plus the morphology's contour features, and hands it to the panel. A removal passes the
 * population itself back to the panel. The voxel surface keeps only faces that border no visible
 * neighbour, so the inside of a solid block of voxels is never drawn.
 */
package uk.ac.ed.isodensity_surface_mapper;

import com.sun.j3d.utils.geometry.GeometryInfo;
import com.sun.j3d.utils.geometry.NormalGenerator;
import com.sun.j3d.utils.picking.PickTool;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.lorleren.namespace.Point;
import org.lorleren.namespace.Property;

import uk.ac.ed.java3d_handler.Java3DColours;
import uk.ac.ed.java3d_handler.Java3DModel;
import uk.ac.ed.morphml_handler.Feature;
import uk.ac.ed.morphml_handler.MorphMLJava3DPanel;
import uk.ac.ed.morphml_handler.Morphology;

/**
* Set Java3D Views for MorphML Panel.
*/
public class Java3DView extends JPanel {

  /**
   * Package-visible because the Swing and bean controllers reach the panel's Java3DModel through
   * it, to set the mouse mode and to build the toolbar controller, so it must be set by the time
   * the constructor returns.
   */
  MorphMLJava3DPanel panel;

  Image open_image;
  Image hand_image;
  Image zoom_image;
  Image rotate_image;

  Cursor default_cursor;
  Cursor move_cursor;
  Cursor zoom_cursor;
  Cursor rotate_cursor;

  private Model model;

  /** Creates a new instance of Java3DView */
  public Java3DView(Model model) {

    this.model = model;

    setLayout(new BorderLayout());
    setMinimumSize(new Dimension(150,50));

    // initPanel runs from the constructor, so the panel and the population listener exist before
    // any controller or file open can use them.
    initPanel();

  }

  private void initPanel() {
    panel = new MorphMLJava3DPanel(2000.0);
    // set the allowed view transformations
    panel.getModel().allowViewTransformation(Java3DModel.ORIGIN_FOCUSED_ROTATE_AND_SCALE);
    // set the view position switching
    panel.getModel().alllowViewPositionSwitching(1);
    // enable light
    panel.enableLight();

    // user live mode
    panel.makeLive();

    // display panel
    add(panel,BorderLayout.CENTER);

    // Opening a file fires populationRemoved before populationAdded on the same population, so the
    // old branch comes off the panel before the new one is built and added.
    model.getPopulation().addPopulationListener(
      new Model.PopulationListener() {

        // add new population
        public void populationAdded(Model.PopulationEvent event) {
          Model.Population population = event.getPopulation();

          // The whole branch, capabilities included, is built before it reaches the panel, since
          // Java3D refuses capability changes on a node once it is live.
          BranchGroup geometry = newPopulation(population);

          panel.addGeometry(geometry);

        }

        // remove a population
        public void populationRemoved(Model.PopulationEvent event) {
          Model.Population population = event.getPopulation();
          // The population object is what newPopulation stored as the branch's user data, and it
          // is the only handle passed for removal.
          panel.removeGeometry(population);
        }

    });
  }

  // create and initialize a population geometry
  private BranchGroup newPopulation(Model.Population population) {
      BranchGroup geometry = new BranchGroup(); // BranchGroup
      // Without ALLOW_DETACH a live BranchGroup cannot be detached, so taking this population's
      // geometry out of the scene depends on it.
      geometry.setCapability(BranchGroup.ALLOW_DETACH); // can be seen (remove all BG)
      geometry.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND); // allow putting tg
      geometry.setCapability(BranchGroup.ALLOW_CHILDREN_READ); // allow putting tg
      geometry.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE); // allow putting tg
      geometry.setCapability(BranchGroup.ENABLE_PICK_REPORTING); // enable pick reporting
      // Ties the branch back to its population, since populationRemoved has only the population to
      // go on.
      geometry.setUserData(population);

      TransformGroup transformation = new TransformGroup(); // create a TG (for transformation states)
      transformation.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); // allow writing transformation
      transformation.setCapability(TransformGroup.ALLOW_TRANSFORM_READ); // allow reading transformation
      transformation.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND); // allow putting tg
      transformation.setCapability(TransformGroup.ALLOW_CHILDREN_READ); // allow putting tg
      transformation.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE); // allow putting tg
      geometry.addChild(transformation);

      Appearance appearance = new Appearance();
      // Java3D's argument order is ambient, emissive, diffuse, specular, shininess: a dark red
      // ambient, no glow, a red diffuse colour, white highlights, and 128, the top of the
      // shininess range.
      Material material = new Material(
        Java3DColours.COLOUR_DARK_RED,
        Java3DColours.COLOUR_BLACK,
        Java3DColours.COLOUR_RED,
        Java3DColours.COLOUR_WHITE,
        128.0f
      );
      material.setLightingEnable(true);
      appearance.setMaterial(material);
      // Default polygon attributes cull back faces, which is why the voxel quads below must be
      // wound counterclockwise as seen from outside.
      appearance.setPolygonAttributes(new PolygonAttributes());
      appearance.setRenderingAttributes(new RenderingAttributes());

      // render population voxels
      renderPopulation(geometry, population, appearance);

      //
      // display contours of this population
      //

      // index points by id
      Morphology morphology = population.getMorphology();
      Hashtable points = new Hashtable();
      Object[] pts = morphology.getPoints().getPoint().toArray();
      for (int i=0; i<pts.length; i++) {
        Point point = (Point)pts[i];
        points.put(point.getId(),point);
      }

      // features
      if (morphology.getFeatures() != null) {
        Object[] fs = morphology.getFeatures().getFeature().toArray();
        for (int i=0; i<fs.length; i++) {
          Feature feature = (Feature)fs[i];
          Property property = feature.getProperty("type");

          // display contour
          if ((property != null) && (property.getValue().equals("contour"))) {
            // Only features whose "type" property is "contour" are drawn; other features, and
            // features without that property, add no geometry.
            geometry.addChild(panel.renderFeature(feature,0));
          }
        }
      }
      return geometry;
  }

  // render a population in a Group
  private void renderPopulation(Group geometry, Model.Population population, Appearance appearance) {
    // create the population object group
    BranchGroup voxel_seg = new BranchGroup();
    // Lets code holding the live scene read the surface shape back out of this group.
    voxel_seg.setCapability(BranchGroup.ALLOW_CHILDREN_READ); // allow reading children
    ArrayList faces = new ArrayList();

    // add voxel visible faces to faces array
    Model.Voxel[] voxels = population.getVoxels();
    // Neighbour lookups below go through getVoxel, which stores a new empty voxel for a missing
    // index. Such a voxel has no points, so it is invisible and the face is still drawn. Because
    // voxels is a snapshot, this loop does not visit the new entries.
    for (int j=0; j<voxels.length; j++) {
      // get next voxel
      Model.Voxel voxel = voxels[j];

      // check visibility
      if (voxel.isVisible()) {
        // The centre is the index times the voxel size, so index (2,0,0) sits at (5,0,0) with
        // voxels of size 2.5.
        Vector3d position = voxel.getPosition();
        int[] index = voxel.getIndex();

        // With voxels of size 2.5 each half size is 1.25, so the voxel centred at (5,0,0) spans x
        // from 3.75 to 6.25.
        double hvx = Model.HALF_VOXEL_SIZE_X;
        double hvy = Model.HALF_VOXEL_SIZE_Y;
        double hvz = Model.HALF_VOXEL_SIZE_Z;

        // up face
        Model.Voxel uvoxel = population.getVoxel(index[0],index[1] + 1,index[2]);
        // A face is emitted only where the neighbour across it is not visible, so two touching
        // visible voxels give 10 quads instead of 12, which is 40 points in faces.
        if ((uvoxel == null) || (!uvoxel.isVisible())) {
          // The four corners of each face run counterclockwise seen from outside the voxel, so the
          // face's normal points outward. Reordering them would flip the normal and get the face
          // culled.
          faces.add(new Point3d(position.x + hvx, position.y + hvy, position.z + hvz));
          faces.add(new Point3d(position.x + hvx, position.y + hvy, position.z - hvz));
          faces.add(new Point3d(position.x - hvx, position.y + hvy, position.z - hvz));
          faces.add(new Point3d(position.x - hvx, position.y + hvy, position.z + hvz));
        }

        // down face
        Model.Voxel dvoxel = population.getVoxel(index[0],index[1] - 1,index[2]);
        if ((dvoxel == null) || (!dvoxel.isVisible())) {
          faces.add(new Point3d(position.x - hvx, position.y - hvy, position.z + hvz));
          faces.add(new Point3d(position.x - hvx, position.y - hvy, position.z - hvz));
          faces.add(new Point3d(position.x + hvx, position.y - hvy, position.z - hvz));
          faces.add(new Point3d(position.x + hvx, position.y - hvy, position.z + hvz));
        }

        // left face
        Model.Voxel lvoxel = population.getVoxel(index[0] - 1,index[1],index[2]);
        if ((lvoxel == null) || (!lvoxel.isVisible())) {
          faces.add(new Point3d(position.x - hvx, position.y - hvy, position.z + hvz));
          faces.add(new Point3d(position.x - hvx, position.y + hvy, position.z + hvz));
          faces.add(new Point3d(position.x - hvx, position.y + hvy, position.z - hvz));
          faces.add(new Point3d(position.x - hvx, position.y - hvy, position.z - hvz));
        }

        // right face
        Model.Voxel rvoxel = population.getVoxel(index[0] + 1,index[1],index[2]);
        if ((rvoxel == null) || (!rvoxel.isVisible())) {
          faces.add(new Point3d(position.x + hvx, position.y - hvy, position.z - hvz));
          faces.add(new Point3d(position.x + hvx, position.y + hvy, position.z - hvz));
          faces.add(new Point3d(position.x + hvx, position.y + hvy, position.z + hvz));
          faces.add(new Point3d(position.x + hvx, position.y - hvy, position.z + hvz));
        }

        // front face
        Model.Voxel fvoxel = population.getVoxel(index[0],index[1],index[2] + 1);
        if ((fvoxel == null) || (!fvoxel.isVisible())) {
          faces.add(new Point3d(position.x + hvx, position.y - hvy, position.z + hvz));
          faces.add(new Point3d(position.x + hvx, position.y + hvy, position.z + hvz));
          faces.add(new Point3d(position.x - hvx, position.y + hvy, position.z + hvz));
          faces.add(new Point3d(position.x - hvx, position.y - hvy, position.z + hvz));
        }

        // back face
        Model.Voxel bvoxel = population.getVoxel(index[0],index[1],index[2] - 1);
        if ((bvoxel == null) || (!bvoxel.isVisible())) {
          faces.add(new Point3d(position.x - hvx, position.y - hvy, position.z - hvz));
          faces.add(new Point3d(position.x - hvx, position.y + hvy, position.z - hvz));
          faces.add(new Point3d(position.x + hvx, position.y + hvy, position.z - hvz));
          faces.add(new Point3d(position.x + hvx, position.y - hvy, position.z - hvz));
        }
      }
    }

    //
    // add voxel surface
    //

    // create the faces array
    if (faces.size() > 0) {
      // Every four consecutive points form one quad, the layout the quad array below relies on, so
      // the list size is always a multiple of four.
      Point3d[] fs = (Point3d[])faces.toArray(new Point3d[0]);

      // create the quad array
      GeometryInfo surface_info = new GeometryInfo(GeometryInfo.QUAD_ARRAY);
      surface_info.setCoordinates(fs);
      // Splits each quad into two triangles and indexes the shared corners; the normal generator
      // works on that triangle form.
      surface_info.convertToIndexedTriangles();

      // Generate normals
      NormalGenerator normal_generator = new NormalGenerator();
      // Normals are needed because the material is lit; without them the lighting cannot shade the
      // surface.
      normal_generator.generateNormals(surface_info);

      // Create geometry and Shape3D for the surface
      Geometry geo = surface_info.getGeometryArray();

      // associate appearance to geometry
      Shape3D shape = new Shape3D(geo, appearance);
      // These let the shape's appearance be read, and its override state be read and changed,
      // while the scene is live.
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      shape.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_WRITE);
      // pickable
      PickTool.setCapabilities(shape,4100);

      // add this shape to the population set
      voxel_seg.addChild(shape);
    }
    // add all population objects to the geometry
    geometry.addChild(voxel_seg);
  }

}
