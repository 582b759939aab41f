/*
 * Exercises the library through the calls used for opening, warping, drawing and editing.
 * Neurolucida, accucell and MorphML files are opened with MorphMLHandler.openMorphologyURI. Raw
 * data is warped with affine reference points. Features are drawn with MorphMLJava3DPanel, and
 * feature properties are edited through MorphMLPropertiesPanel. Samples come from the classpath
 * under /samples, while short Neurolucida cases are written to temporary files so each test states
 * its own input. The Java 3D checks walk the scene graph by child index, so they depend on the
 * layout renderFeature builds.
 */
package uk.ac.ed.morphml_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.net.URI;
import java.util.List;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

import org.junit.Test;
import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.Segment;

/**
 * The jobs of the "MorphML Handler" window, through the library as the window joins it.
 */
public class MorphMLLibraryTest {

    /**
     * Class.getResource returns null for a missing sample, so a wrong name fails here with a
     * NullPointerException.
     */
    private static URI sample(String name) throws Exception {
        return MorphMLLibraryTest.class.getResource("/samples/" + name).toURI();
    }

    /**
     * Casts the i-th segment, in the order the reader stored them.
     */
    private static Segment segment(Cell cell, int i) {
        return (Segment) cell.getSegments().getSegment().get(i);
    }

    @Test
    public void opensNeurolucidaWithCellBodyGroupedSegmentsAndFeatures() throws Exception {
        Morphology morphology = MorphMLHandler.openMorphologyURI(sample("cell.asc"));

        assertEquals(20, morphology.getPoints().getPoint().size());
        Cell cell = (Cell) morphology.getCells().getCell().get(0);
        assertNotNull(cell.getCellBody().getPolygon());
        List segments = cell.getSegments().getSegment();
        // Seven segments: the first six belong to the dendrite tree and the last one to the axon,
        // which the loop and the check below rely on.
        assertEquals(7, segments.size());
        // the segments of the nested branches keep the dendrite group
        for (int i = 0; i < 6; i++) {
            assertEquals("dendrite", segment(cell, i).getGroup());
        }
        // Segment 4 hangs off segment 1, so a nested branch is linked to the segment it leaves
        // from.
        assertEquals(segment(cell, 1).getId(), segment(cell, 4).getParent());
        assertEquals("axon", segment(cell, 6).getGroup());

        Feature contour = (Feature) morphology.getFeatures().getFeature().get(0);
        assertEquals("Outline", contour.getName());
        // The contour's kind is kept as a property named type, and the marker's name as a property
        // named name.
        assertEquals("contour", contour.getProperty("type").getValue());
        assertEquals(4, ((org.lorleren.namespace.Polygon) contour.getPolygon().get(0)).getPointId().size());
        Feature markers = (Feature) morphology.getFeatures().getFeature().get(1);
        assertEquals("A", markers.getProperty("name").getValue());
        assertEquals(3, ((FreePoints) markers.getFreePoints().get(0)).getPointId().size());
    }

    /**
     * Assumes renderFeature puts a TransformGroup first in the group, with the Shape3D first
     * inside it.
     */
    private static Shape3D firstShape(BranchGroup feature_group) {
        return (Shape3D) ((TransformGroup) feature_group.getChild(0)).getChild(0);
    }

    @Test
    public void neurolucidaCommentLinesInARowAreSkipped() throws Exception {
        File file = File.createTempFile("comments", ".asc");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        // The second comment line holds what looks like a point. If it were read, there would be
        // three points and the last would have Y = 500. Two points with the last at Y = 0 show
        // that both comment lines were skipped.
        writer.write("( (Dendrite)\n  ( 0 0 0 1)\n  ; first\n  ; (500 500 500 50)\n  ( 10 0 0 1)\n)\n");
        writer.close();

        Morphology morphology = MorphMLHandler.openMorphologyURI(file.toURI());

        assertEquals(2, morphology.getPoints().getPoint().size());
        org.lorleren.namespace.Point last = (org.lorleren.namespace.Point) morphology.getPoints().getPoint().get(1);
        assertEquals(0.0, last.getY(), 0.0);
    }

    /**
     * Writes the text to a temporary .asc file, removed when the JVM exits, and opens it.
     */
    private static Morphology openNeurolucida(String content) throws Exception {
        File file = File.createTempFile("cell", ".asc");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write(content);
        writer.close();
        return MorphMLHandler.openMorphologyURI(file.toURI());
    }

    @Test
    public void neurolucidaSpineAndTheNextPointHangOffTheSegmentBeforeTheSpine() throws Exception {
        Morphology morphology = openNeurolucida(
            "( (Dendrite)\n  ( 0 0 0 1)\n  ( 10 0 0 1)\n  <( 12 2 0 1)>\n  ( 20 0 0 1)\n)\n");

        Cell cell = (Cell) morphology.getCells().getCell().get(0);
        // The points lie at x = 0, 10, 12 (the spine, in angle brackets) and 20. Segment 0 joins
        // the first two. The spine's segment and the segment for the point after it both take
        // segment 0 as parent, so the spine does not start a branch of its own.
        assertEquals(3, cell.getSegments().getSegment().size());
        assertEquals(segment(cell, 0).getId(), segment(cell, 1).getParent());
        assertEquals(segment(cell, 0).getId(), segment(cell, 2).getParent());
    }

    @Test
    public void truncatedNeurolucidaFileKeepsTheObjectsBeforeTheCut() throws Exception {
        Morphology morphology = openNeurolucida(
            "( (Dendrite)\n  ( 0 0 0 1)\n  ( 10 0 0 1)\n)\n( (Axon)\n  ( 0 5 0 1)\n  ( -30 5");

        // The file stops in the middle of a point of the Axon. The Dendrite before it still gives
        // one cell with one segment, and the cut-off object adds neither a cell nor a segment.
        assertEquals(1, morphology.getCells().getCell().size());
        assertEquals(1, ((Cell) morphology.getCells().getCell().get(0)).getSegments().getSegment().size());
    }

    @Test
    public void warpSolvesReferencePointsThatStartAtTheOrigin() throws Exception {
        MorphMLHandler handler = MorphMLHandler.getMorphMLHandler();
        Morphology morphology = MorphMLHandler.openMorphologyURI(sample("cell.asc"));
        org.lorleren.namespace.Point first = (org.lorleren.namespace.Point) morphology.getPoints().getPoint().get(0);
        // x is read before the warp and first is read again after it, so the warp must move the
        // raw morphology's points in place.
        double x = first.getX();
        MorphologyData data = handler.newMorphologyData();
        data.setRawDataFile(sample("cell.asc"));
        data.setRawMorphology(morphology);
        data.setWarpAlgorithmType("affline");
        AffineWarpDataStructure warp_data = handler.newAffineWarpData();
        // The local reference points are the origin and the three unit vectors. Each world point
        // is its local point plus (10, 20, 30), so the warp is a pure shift and x must grow by
        // exactly 10.
        double[][] local = { { 0, 0, 0 }, { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
        for (int i = 0; i < 4; i++) {
            AffineWarpPoint local_point = handler.newAffineWarpPoint(i);
            local_point.set(local[i][0], local[i][1], local[i][2]);
            warp_data.addLocalWarpPoint(local_point);
            AffineWarpPoint world_point = handler.newAffineWarpPoint(i);
            world_point.set(local[i][0] + 10, local[i][1] + 20, local[i][2] + 30);
            warp_data.addWorldWarpPoint(world_point);
        }
        data.setWarpData(warp_data);

        data.warp();

        assertEquals(x + 10, first.getX(), 1e-9);
    }

    @Test
    public void solidMarkersAreDrawnAtTheirPoints() throws Exception {
        Morphology morphology = MorphMLHandler.openMorphologyURI(sample("cell.asc"));
        MorphMLJava3DPanel panel = new MorphMLJava3DPanel(100.0);

        Feature markers = (Feature) morphology.getFeatures().getFeature().get(1);
        Shape3D spheres = firstShape(panel.renderFeature(markers, MorphMLJava3DPanel.SOLID));
        List ids = ((FreePoints) markers.getFreePoints().get(0)).getPointId();
        // after the empty geometry that a new Shape3D holds, one sphere a point
        assertEquals(ids.size() + 1, spheres.numGeometries());
        for (int i = 0; i < ids.size(); i++) {
            // getPointTale is looked up with the point id, not with the list index.
            org.lorleren.namespace.Point point = (org.lorleren.namespace.Point) morphology.getPointTale().get(ids.get(i));
            GeometryArray geometry = (GeometryArray) spheres.getGeometry(i + 1);
            // the centre of a sphere's vertices is its point
            Point3d centre = new Point3d();
            Point3d vertex = new Point3d();
            for (int v = 0; v < geometry.getVertexCount(); v++) {
                geometry.getCoordinate(v, vertex);
                centre.add(vertex);
            }
            // Divides the summed vertices by the vertex count to get their mean.
            centre.scale(1.0 / geometry.getVertexCount());
            assertEquals(point.getX(), centre.x, 1e-6);
            assertEquals(point.getY(), centre.y, 1e-6);
            assertEquals(point.getZ(), centre.z, 1e-6);
        }
    }

    @Test
    public void solidContoursAreDrawnInTheirColour() throws Exception {
        Morphology morphology = MorphMLHandler.openMorphologyURI(sample("cell.asc"));
        MorphMLJava3DPanel panel = new MorphMLJava3DPanel(100.0);

        Feature contour = (Feature) morphology.getFeatures().getFeature().get(0);
        ColoringAttributes colouring = firstShape(panel.renderFeature(contour, MorphMLJava3DPanel.SOLID))
                .getAppearance().getColoringAttributes();
        Color3f colour = new Color3f();
        colouring.getColor(colour);
        // Color3f built from java.awt.Color.BLUE is (0, 0, 1), so the contour's colouring must be
        // pure blue.
        assertEquals(new Color3f(java.awt.Color.BLUE), colour);
    }

    @Test
    public void opensAccustageWhoseLastLineHasNoNewline() throws Exception {
        Morphology morphology = MorphMLHandler.openMorphologyURI(sample("accucell"));

        List features = morphology.getFeatures().getFeature();
        // One free-points feature and one contour, in file order.
        assertEquals(2, features.size());
        Feature free_points = (Feature) features.get(0);
        assertEquals(1, ((FreePoints) free_points.getFreePoints().get(0)).getPointId().size());
        // the contour on the last line, which has no newline, is read whole
        Feature contour = (Feature) features.get(1);
        assertEquals("Contour 0", contour.getName());
        assertEquals(3, ((org.lorleren.namespace.Polygon) contour.getPolygon().get(0)).getPointId().size());
        // X and Y are checked with zero tolerance, so a value cut short at the end of the file
        // would fail here.
        org.lorleren.namespace.Point point = (org.lorleren.namespace.Point) morphology.getPoints().getPoint().get(3);
        assertEquals(50.0, point.getX(), 0.0);
        assertEquals(10.0, point.getY(), 0.0);
    }

    @Test
    public void opensMorphML() throws Exception {
        Morphology morphology = MorphMLHandler.openMorphologyURI(sample("cell.mml"));

        assertEquals("seed", morphology.getName());
        assertEquals(10, morphology.getPoints().getPoint().size());
        Cell cell = (Cell) morphology.getCells().getCell().get(0);
        assertEquals(4, cell.getSegments().getSegment().size());
        assertEquals("axon", segment(cell, 3).getGroup());
    }

    @Test
    public void propertiesTableEditsTheNewPropertiesOfAnEntityThatHadNone() {
        MorphMLHandler handler = MorphMLHandler.getMorphMLHandler();
        MorphMLPropertiesPanel panel = new MorphMLPropertiesPanel();

        Feature with = handler.newFeature("with");
        Properties properties = handler.newProperties();
        properties.addProperty(handler.newProperty("type", "contour"));
        with.setProperties(properties);
        // The panel is first shown a feature that has a property, so the check below proves its
        // rows are cleared when the next entity is set.
        panel.setMorplMLEntity(with);

        Feature without = handler.newFeature("without");
        panel.setMorplMLEntity(without);
        PropertiesTable table = panel.feature_properties_table;
        // one empty entry row, not the previous feature's property
        assertEquals(1, table.getRowCount());

        // Column 0 is the property name and column 1 its value. Filling the blank row creates the
        // property on the feature now shown, and the earlier feature stays untouched.
        table.getModel().setValueAt("stain", 0, 0);
        table.getModel().setValueAt("golgi", 0, 1);
        assertEquals("golgi", without.getProperty("stain").getValue());
        assertNull(with.getProperty("stain"));

        // rename, then delete by a blank name
        table.getModel().setValueAt("dye", 0, 0);
        assertEquals("golgi", without.getProperty("dye").getValue());
        // A name made of a single space already counts as blank and removes the property, leaving
        // the list empty.
        table.getModel().setValueAt(" ", 0, 0);
        assertEquals(0, without.getProperties().getProperty().size());
    }
}
