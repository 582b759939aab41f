/*
 * Builds morphologies and project lists with MorphMLHandler's factory methods and saves them with
 * saveMorphology or saveMorphologyList to the file named by the object's URI. It then opens that
 * file again and compares the result value by value. The first test covers points, a cell with
 * segments, a spine and a cell body, and a feature with every kind of point-id group plus a
 * property. The second checks that a failed save leaves the earlier file readable. The third
 * covers MorphologyData entries with and without affine warp points.
 */
package uk.ac.ed.morphml_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.lorleren.namespace.CellBody;
import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.Manifold;
import org.lorleren.namespace.Path;
import org.lorleren.namespace.Point;
import org.lorleren.namespace.Polygon;
import org.lorleren.namespace.Property;
import org.lorleren.namespace.Segment;
import org.lorleren.namespace.Spine;

/**
 * Saving with MorphMLHandler and reading back through the JAXB binding.
 */
public class MorphMLRoundTripTest {

    /**
     * A new folder for each test, removed afterwards, so saved files never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MorphMLHandler handler = MorphMLHandler.getMorphMLHandler();

    /**
     * Path, FreePoints, Manifold and Polygon are all passed here, so each is a PointIds and their
     * id lists are read the same way.
     */
    private static List ids(org.lorleren.namespace.PointIds point_ids) {
        return point_ids.getPointId();
    }

    @Test
    public void morphologySavedAndReadBackHasTheSameContent() throws Exception {
        Morphology morphology = handler.newMorphology();
        morphology.setName("m1");
        // newPoint takes the id, x, y, z and diameter, as the checks on the third point show: i =
        // 3 gives id 3 at (4.5, -3, 6) with diameter 0.5.
        for (int i = 1; i <= 4; i++) {
            morphology.addPoint(handler.newPoint(i, i * 1.5, -i, 2.0 * i, 0.5));
        }

        Cell cell = handler.newCell("cell one");
        // The first segment gets the dendrite group. The second passes 1 as its last argument,
        // which reads back as its parent, so the two segments form a chain.
        cell.addSegment(handler.newSegment(1, 1, 2, "dendrite"));
        cell.addSegment(handler.newSegment(2, 2, 3, 1));
        Spine spine = handler.createSpine();
        spine.setProximal(BigInteger.valueOf(3));
        spine.setDistal(BigInteger.valueOf(4));
        spine.setShape("stubby");
        // The spine goes into the list of the container set here.
        cell.setSpines(handler.createCellSpinesType());
        cell.getSpines().getSpine().add(spine);
        CellBody body = handler.newCellBody();
        cell.addCellBody(body);
        Polygon soma = handler.newPolygon();
        soma.getPointId().add(BigInteger.valueOf(1));
        soma.getPointId().add(BigInteger.valueOf(2));
        // The soma polygon lists points 1 and 2, and the cell body read back must hold both ids.
        cell.addCellBodyPolygon(soma);
        morphology.addCell(cell);

        Feature feature = handler.newFeature("markers");
        Path path = handler.createPath();
        path.setId(BigInteger.valueOf(7));
        path.getPointId().add(BigInteger.valueOf(1));
        path.getPointId().add(BigInteger.valueOf(3));
        feature.getPath().add(path);
        FreePoints free_points = handler.newFreePoints();
        free_points.setName("dots");
        free_points.getPointId().add(BigInteger.valueOf(4));
        feature.addFreePoints(free_points);
        Manifold manifold = handler.createManifold();
        manifold.getPointId().add(BigInteger.valueOf(2));
        feature.getManifold().add(manifold);
        Polygon contour = handler.newPolygon();
        contour.getPointId().add(BigInteger.valueOf(3));
        feature.addPolygon(contour);
        Properties properties = handler.newProperties();
        feature.setProperties(properties);
        // The property is added after the Properties object is attached to the feature, and it
        // must still appear after reading.
        properties.addProperty(handler.newProperty("type", "contour"));
        morphology.addFeature(feature);

        File file = folder.newFile("m1.xml");
        // saveMorphology takes only the object, so this URI decides where it is written, and
        // openMorphologyURI reads the same file.
        morphology.setURI(file.toURI());
        MorphMLHandler.saveMorphology(morphology);

        Morphology read = MorphMLHandler.openMorphologyURI(file.toURI());
        assertNotNull(read);
        assertEquals("m1", read.getName());

        List points = read.getPoints().getPoint();
        assertEquals(4, points.size());
        Point third = (Point) points.get(2);
        assertEquals(BigInteger.valueOf(3), third.getId());
        assertEquals(4.5, third.getX(), 0.0);
        assertEquals(-3.0, third.getY(), 0.0);
        assertEquals(6.0, third.getZ(), 0.0);
        assertEquals(0.5, third.getDiameter(), 0.0);

        Cell read_cell = (Cell) read.getCells().getCell().get(0);
        assertEquals("cell one", read_cell.getName());
        List segments = read_cell.getSegments().getSegment();
        assertEquals(2, segments.size());
        Segment first_segment = (Segment) segments.get(0);
        assertEquals(BigInteger.valueOf(1), first_segment.getId());
        assertEquals(BigInteger.valueOf(2), first_segment.getDistal());
        assertEquals("dendrite", first_segment.getGroup());
        assertEquals(BigInteger.valueOf(1), ((Segment) segments.get(1)).getParent());
        Spine read_spine = (Spine) read_cell.getSpines().getSpine().get(0);
        assertEquals("stubby", read_spine.getShape());
        assertEquals(BigInteger.valueOf(4), read_spine.getDistal());
        assertEquals(2, ids(read_cell.getCellBody().getPolygon()).size());

        Feature read_feature = (Feature) read.getFeatures().getFeature().get(0);
        assertEquals("markers", read_feature.getName());
        Path read_path = (Path) read_feature.getPath().get(0);
        assertEquals(BigInteger.valueOf(7), read_path.getId());
        assertEquals(BigInteger.valueOf(3), ids(read_path).get(1));
        FreePoints read_free = (FreePoints) read_feature.getFreePoints().get(0);
        assertEquals("dots", read_free.getName());
        assertEquals(BigInteger.valueOf(4), ids(read_free).get(0));
        assertEquals(BigInteger.valueOf(2), ids((Manifold) read_feature.getManifold().get(0)).get(0));
        assertEquals(BigInteger.valueOf(3), ids((Polygon) read_feature.getPolygon().get(0)).get(0));
        Property type = read_feature.getProperty("type");
        assertEquals("contour", type.getValue());
    }

    @Test
    public void aSaveThatCannotBeMarshalledLeavesTheFileAsItWas() throws Exception {
        Morphology morphology = handler.newMorphology();
        morphology.setName("kept");
        morphology.addPoint(handler.newPoint(1, 1.0, 2.0, 3.0, 0.5));
        File file = folder.newFile("kept.xml");
        morphology.setURI(file.toURI());
        // The first save succeeds and puts a morphology named kept, with one point, in the file.
        MorphMLHandler.saveMorphology(morphology);

        // A point without an id cannot be marshalled.
        morphology.setName("lost");
        morphology.addPoint(handler.createPoint());
        // This save must neither throw nor touch the file. The checks below find the old name and
        // one point, rather than lost and two points.
        MorphMLHandler.saveMorphology(morphology);

        Morphology read = MorphMLHandler.openMorphologyURI(file.toURI());
        assertNotNull(read);
        assertEquals("kept", read.getName());
        assertEquals(1, read.getPoints().getPoint().size());
    }

    @Test
    public void projectListWithWarpDataSavedAndReadBack() throws Exception {
        MorphologyList list = handler.newMorphologyList();

        MorphologyData warped = handler.newMorphologyData();
        // Two entries: one with a contributor, a warped file and four point pairs, and one with
        // only a raw file and empty warp data.
        warped.setRawDataFile("file:/data/cell1.asc");
        warped.setWarpedDataFile("file:/data/cell1.asc.mml");
        warped.setContributedBy("someone");
        warped.setContributedDate(Calendar.getInstance());
        warped.setWarpAlgorithmType("affline");
        AffineWarpDataStructure warp_data = handler.newAffineWarpData();
        // For i = 0..3, the local point is (i, 2i, 3i) and the world point is (10 + i, 20 + i, 30
        // + i), both with id i. For i = 3 this gives the world point (13, 23, 33) with id 3,
        // checked below.
        for (int i = 0; i < 4; i++) {
            AffineWarpPoint local = handler.newAffineWarpPoint(i);
            local.set(i, 2 * i, 3 * i);
            // Points go straight into the lists returned by getLocalPoints and getWorldPoints.
            warp_data.getLocalPoints().add(local);
            AffineWarpPoint world = handler.newAffineWarpPoint(i);
            world.set(10 + i, 20 + i, 30 + i);
            warp_data.getWorldPoints().add(world);
        }
        warped.setWarpData(warp_data);
        list.getMorphologyData().add(warped);

        // What the properties panel makes for a selected data entry: warp data with no points.
        MorphologyData fresh = handler.newMorphologyData();
        fresh.setRawDataFile("file:/data/cell2.asc");
        fresh.setWarpAlgorithmType("affline");
        fresh.setWarpData(handler.newAffineWarpData());
        list.getMorphologyData().add(fresh);

        File file = folder.newFile("project.epr");
        list.setURI(file.toURI());
        // The list's URI picks the file, as it does for saveMorphology.
        MorphMLHandler.saveMorphologyList(list);

        MorphologyList read = MorphMLHandler.openMorphologyListURI(file.toURI());
        assertNotNull(read);
        List data = read.getMorphologyData();
        assertEquals(2, data.size());

        MorphologyData read_warped = (MorphologyData) data.get(0);
        assertEquals("file:/data/cell1.asc", read_warped.getRawDataFile());
        assertEquals("file:/data/cell1.asc.mml", read_warped.getWarpedDataFile());
        assertEquals("someone", read_warped.getContributedBy());
        assertEquals("affline", read_warped.getWarpAlgorithmType());
        AffineWarpDataStructure read_warp = (AffineWarpDataStructure) read_warped.getWarpData();
        assertEquals(4, read_warp.getLocalPoints().size());
        assertEquals(4, read_warp.getWorldPoints().size());
        AffineWarpPoint world = (AffineWarpPoint) read_warp.getWorldPoints().get(3);
        assertEquals(13.0, world.getX(), 0.0);
        assertEquals(33.0, world.getZ(), 0.0);
        assertEquals(BigInteger.valueOf(3), world.getId());

        MorphologyData read_fresh = (MorphologyData) data.get(1);
        assertEquals("file:/data/cell2.asc", read_fresh.getRawDataFile());
        // Even with no points, the warp data must come back as an AffineWarpDataStructure, not be
        // dropped or read as another type.
        assertTrue(read_fresh.getWarpData() instanceof AffineWarpDataStructure);
        assertEquals(0, ((AffineWarpDataStructure) read_fresh.getWarpData()).getLocalPoints().size());
    }
}
