/*
 * Tests open Neurolucida marker files through the Model's population and check which voxel each
 * point falls into. They also check how many quads the Java3DView draws for the visible voxels.
 * Marker files are written into a temporary folder as one Dot list, and the helpers read back
 * voxel contents and the drawn surface. The second test file is opened over the first to check
 * that it replaces it.
 */
package uk.ac.ed.isodensity_surface_mapper;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedGeometryArray;
import javax.media.j3d.Shape3D;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opening a file through the Model, and the surface that the 3D view draws from it. Neurolucida
 * coordinates are read at 1/100, and voxels are 2.5 wide, centred on index times 2.5.
 */
public class DensitySurfaceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Wraps the given point lines, each written as "( x y z d)", in a single red Dot list named M.
     */
    private File markers(String name, String points) throws IOException {
        File file = folder.newFile(name);
        FileWriter out = new FileWriter(file);
        out.write("(Dot (Color Red) (Name \"M\")\n" + points + ")\n");
        out.close();
        return file;
    }

    private static int count(Model.Population population, int x, int y, int z) {
        return population.getVoxel(x, y, z).getPoints().length;
    }

    /** Quads of the voxel surface in the population's drawing. */
    private static int faces(Java3DView view, Model.Population population) {
        // Child 1 of the population's drawing is the voxel group, and its first Shape3D carries
        // the surface.
        BranchGroup geometry = view.panel.getGeometry(population);
        BranchGroup voxels = (BranchGroup) geometry.getChild(1);
        GeometryArray surface = (GeometryArray) ((Shape3D) voxels.getChild(0)).getGeometry();
        // Indexed geometry counts corners by its index count and plain geometry by its vertex
        // count. Either way, 16 quads give 96 corners.
        int corners = surface instanceof IndexedGeometryArray
            ? ((IndexedGeometryArray) surface).getIndexCount() : surface.getVertexCount();
        // two triangles a quad
        return corners / 6;
    }

    @Test
    public void pointsFallInTheVoxelDrawnAroundThem() throws Exception {
        Model model = new Model();
        // 1.24 and -1.24 lie in voxel 0, 1.26 in voxel 1 and -1.26 in voxel -1
        model.getPopulation().openMorphologyFile(markers("a.asc",
            " ( 124 0 0 1)\n ( -124 0 0 1)\n ( 126 0 0 1)\n ( -126 0 0 1)\n ( 376 0 0 1)\n"));

        Model.Population population = model.getPopulation();
        // Read at 1/100, the points 1.24 and -1.24 divided by 2.5 give about ±0.496, which lies
        // within half a voxel of 0.
        assertEquals(2, count(population, 0, 0, 0));
        assertEquals(1, count(population, 1, 0, 0));
        assertEquals(1, count(population, -1, 0, 0));
        // 376 reads as 3.76, which divided by 2.5 gives 1.504 and rounds to voxel 2.
        assertEquals(1, count(population, 2, 0, 0));
    }

    @Test
    public void surfaceHasTheOuterFacesOfTheVisibleVoxels() throws Exception {
        Model model = new Model();
        Java3DView view = new Java3DView(model);
        // two neighbouring voxels and one apart: 6 + 6 - 2 + 6 faces
        model.getPopulation().openMorphologyFile(markers("b.asc",
            " ( 0 0 0 1)\n ( 250 0 0 1)\n ( 0 1000 0 1)\n"));

        // x 0 and 250 read as 0 and 2.5, which are voxels 0 and 1 and share a face. y 1000 reads
        // as 10, which is voxel 4 on y and stands apart.
        assertEquals(16, faces(view, model.getPopulation()));
    }

    @Test
    public void secondOpenReplacesTheFirst() throws Exception {
        Model model = new Model();
        Java3DView view = new Java3DView(model);
        model.getPopulation().openMorphologyFile(markers("c.asc", " ( 0 0 0 1)\n ( 250 0 0 1)\n"));
        model.getPopulation().openMorphologyFile(markers("d.asc", " ( 1000 1000 0 1)\n"));

        Model.Population population = model.getPopulation();
        int visible = 0;
        Model.Voxel[] voxels = population.getVoxels();
        // Only voxels whose isVisible is true are counted, so the check is on what is drawn and
        // not on the array's length.
        for (int i = 0; i < voxels.length; i++) {
            visible += voxels[i].isVisible() ? 1 : 0;
        }
        assertEquals(1, visible);
        // 1000 reads as 10, which is index 4 on both x and y. A lone voxel draws all 6 of its
        // faces.
        assertEquals(1, count(population, 4, 4, 0));
        assertEquals(6, faces(view, population));
    }
}
