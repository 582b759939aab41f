package uk.ac.ed.morphml_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.net.URI;
import java.util.List;

import org.junit.Test;
import org.lorleren.namespace.FreePoints;
import org.lorleren.namespace.Segment;

/**
 * The jobs of the "MorphML Handler" window, through the library as the window joins it.
 */
public class MorphMLLibraryTest {

    private static URI sample(String name) throws Exception {
        return MorphMLLibraryTest.class.getResource("/samples/" + name).toURI();
    }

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
        assertEquals(7, segments.size());
        // the segments of the nested branches keep the dendrite group
        for (int i = 0; i < 6; i++) {
            assertEquals("dendrite", segment(cell, i).getGroup());
        }
        assertEquals(segment(cell, 1).getId(), segment(cell, 4).getParent());
        assertEquals("axon", segment(cell, 6).getGroup());

        Feature contour = (Feature) morphology.getFeatures().getFeature().get(0);
        assertEquals("Outline", contour.getName());
        assertEquals("contour", contour.getProperty("type").getValue());
        assertEquals(4, ((org.lorleren.namespace.Polygon) contour.getPolygon().get(0)).getPointId().size());
        Feature markers = (Feature) morphology.getFeatures().getFeature().get(1);
        assertEquals("A", markers.getProperty("name").getValue());
        assertEquals(3, ((FreePoints) markers.getFreePoints().get(0)).getPointId().size());
    }

    @Test
    public void opensAccustageWhoseLastLineHasNoNewline() throws Exception {
        Morphology morphology = MorphMLHandler.openMorphologyURI(sample("accucell"));

        List features = morphology.getFeatures().getFeature();
        assertEquals(2, features.size());
        Feature free_points = (Feature) features.get(0);
        assertEquals(1, ((FreePoints) free_points.getFreePoints().get(0)).getPointId().size());
        // the contour on the last line, which has no newline, is read whole
        Feature contour = (Feature) features.get(1);
        assertEquals("Contour 0", contour.getName());
        assertEquals(3, ((org.lorleren.namespace.Polygon) contour.getPolygon().get(0)).getPointId().size());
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
        panel.setMorplMLEntity(with);

        Feature without = handler.newFeature("without");
        panel.setMorplMLEntity(without);
        PropertiesTable table = panel.feature_properties_table;
        // one empty entry row, not the previous feature's property
        assertEquals(1, table.getRowCount());

        table.getModel().setValueAt("stain", 0, 0);
        table.getModel().setValueAt("golgi", 0, 1);
        assertEquals("golgi", without.getProperty("stain").getValue());
        assertNull(with.getProperty("stain"));

        // rename, then delete by a blank name
        table.getModel().setValueAt("dye", 0, 0);
        assertEquals("golgi", without.getProperty("dye").getValue());
        table.getModel().setValueAt(" ", 0, 0);
        assertEquals(0, without.getProperties().getProperty().size());
    }
}
