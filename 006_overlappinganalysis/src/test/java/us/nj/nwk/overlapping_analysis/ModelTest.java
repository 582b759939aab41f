/*
 * Tests write Neurolucida text with Dot lists into a temporary folder and open it through the
 * Model's population. They check how voxels are classed, Excel exports read back with jxl,
 * replacement on a second open, a manual grid origin, and save and reopen. They also check
 * settings changes and edits made through the properties editor and the property table. Each test
 * builds a fresh Model and adds views and controllers only where it needs them joined. Helpers
 * find a cell population by name and a voxel by its index.
 */
package us.nj.nwk.overlapping_analysis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Enumeration;

import javax.media.j3d.BranchGroup;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The analysis, export and editing jobs, through Model as the window joins it. Voxels are 250 x
 * 250 x 50 and the thresholds 2 (overlap) and 1 (empty).
 */
public class ModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A holds 2 points in voxel (0,0,0) and 2 in (1,0,0); B holds 2 in (0,0,0) and 1 in (2,1,0). */
    private static final String LAYOUT =
        "(Dot (Color Red) (Name \"A\")\n ( 0 0 0 1)\n ( 20 20 0 1)\n ( 260 10 0 1)\n ( 270 20 0 1)\n)\n"
        + "(Dot (Color Green) (Name \"B\")\n ( 30 30 0 1)\n ( 40 40 0 1)\n ( 510 260 0 1)\n)\n";

    /**
     * TemporaryFolder.newFile throws if the name already exists, so a test that opens two files
     * must give them different names.
     */
    private File write(String name, String content) throws IOException {
        File file = folder.newFile(name);
        FileWriter out = new FileWriter(file);
        out.write(content);
        out.close();
        return file;
    }

    private Model open(String content) throws IOException {
        Model model = new Model();
        model.getPopulation().openFile(write("layout.asc", content));
        return model;
    }

    /**
     * Throws an AssertionError so that a missing population fails the test with its name.
     */
    private static Model.CellPopulation population(Model model, String name) {
        for (Enumeration e = model.getPopulation().getCellPopulations(); e.hasMoreElements();) {
            Model.CellPopulation cp = (Model.CellPopulation) e.nextElement();
            if (cp.getName().equals(name)) {
                return cp;
            }
        }
        throw new AssertionError("no population " + name);
    }

    private static Model.Voxel voxel(Model model, int x, int y, int z) {
        return model.getPopulation().getVoxel(new int[] { x, y, z });
    }

    @Test
    public void voxelsAreClassedByTheirPopulations() throws Exception {
        Model model = open(LAYOUT);
        Model.Voxel both = voxel(model, 0, 0, 0);
        Model.Voxel only_a = voxel(model, 1, 0, 0);
        Model.Voxel one_b = voxel(model, 2, 1, 0);

        // Voxel (0,0,0) holds 2 points of A and 2 of B; both reach the overlap threshold of 2, so
        // the voxel is an overlap.
        assertEquals(2, both.getCellTypeNumber(population(model, "B")));
        assertEquals(both.OVERLAP_TYPE, both.getType());
        // (1,0,0) holds only A's 2 points, so it is a cell voxel of type A.
        assertEquals(only_a.CELL_TYPE, only_a.getType());
        assertSame(population(model, "A"), only_a.getCellType());
        // B's single point at (2,1,0) does not pass the empty threshold of 1, so the voxel counts
        // as empty.
        assertEquals(one_b.EMPTY_TYPE, one_b.getType());
        // Only the three voxels holding points are listed.
        assertEquals(3, Collections.list(model.getPopulation().getVoxels()).size());
    }

    @Test
    public void bincountExportCountsTheEmptyBinsOfTheGrid() throws Exception {
        Model model = open(LAYOUT);
        File xls = folder.newFile("bincount.xls");
        // No statistic is chosen, so the default one, the bin count, is exported.
        model.exportToExcelFile(xls);

        Workbook book = Workbook.getWorkbook(xls);
        // one plane of 3 x 2 voxels, 3 of them holding points
        Sheet planes = book.getSheet("Statistics by Planes");
        // The cell text is also the assertion message, so a failure shows what was written.
        assertTrue(planes.getCell(0, 0).getContents(), planes.getCell(0, 0).getContents().endsWith("Empty bins (no cells):3"));
        Sheet summary = book.getSheet("Summarized Statistic");
        assertEquals("Empty bins (no cells):3", summary.getCell(0, 0).getContents());
        book.close();
    }

    @Test
    public void densityExportWritesOneSheetPerPlaneWithReadableRows() throws Exception {
        Model model = open(LAYOUT);
        // The statistic must be chosen before exporting, since it selects the density sheets.
        model.setTypeOfStatistic(Model.DENSITY_STATISTIC);
        File xls = folder.newFile("density.xls");
        model.exportToExcelFile(xls);

        Workbook book = Workbook.getWorkbook(xls);
        // All points lie at z 0, so there is a single plane.
        Sheet plane = book.getSheet("Plane0");
        String both = plane.getCell(0, 0).getContents().trim();
        assertTrue(both, both.matches("2\\s+2"));
        // jxl's getCell takes the column first, so this is voxel (1,0,0) with A at 2 and B at 0;
        // either order of the two counts is accepted.
        assertTrue(plane.getCell(1, 0).getContents().trim().matches("(2\\s+0|0\\s+2)"));
        // two populations at 13 points each, in 1/20 points
        assertEquals(2 * 13 * 20, plane.getRowView(0).getSize());
        book.close();
    }

    @Test
    public void secondOpenReplacesTheFirst() throws Exception {
        Model model = new Model();
        TreeView tree_view = new TreeView(model);
        Java3DView java3d_view = new Java3DView(model);
        model.getPopulation().openFile(write("layout.asc", LAYOUT));
        // Kept so the test can check that it is detached after the second open.
        BranchGroup first = java3d_view.panel.getHandler().getGeometry(model.getPopulation());
        model.getPopulation().openFile(write("other.asc",
            "(Dot (Color Blue) (Name \"C\")\n ( 1000 1000 0 1)\n ( 1300 1000 0 1)\n)\n"));

        // the tree and the 3D view hold the second file alone
        assertEquals(1, tree_view.root.getChildCount());
        assertSame(model.getPopulation().getMorphology(), ((DefaultMutableTreeNode) tree_view.root.getChildAt(0)).getUserObject());
        // A BranchGroup that is no longer live has been taken out of the displayed scene.
        assertFalse(first.isLive());
        assertTrue(java3d_view.panel.getHandler().getGeometry(model.getPopulation()).isLive());
        assertEquals(1, Collections.list(model.getPopulation().getCellPopulations()).size());
        assertEquals("C", population(model, "C").getName());
        // scaled once: the points lie 300 apart, so they fall in neighbouring voxels
        assertEquals(2, Collections.list(model.getPopulation().getVoxels()).size());
        // The new points lie 300 apart, and 300 over 250 is 1.2, so the second point falls in
        // voxel 1 on x.
        assertEquals(1, voxel(model, 1, 0, 0).getCellTypeNumber(population(model, "C")));
    }

    @Test
    public void contourOfOnePointOpensInTheView() throws Exception {
        Model model = new Model();
        Java3DView java3d_view = new Java3DView(model);
        model.getPopulation().openFile(write("layout.asc", LAYOUT + "(\"Spot\" (Color Blue)\n ( 100 100 0 1)\n)\n"));

        // The view must still build a live scene when a contour has only one point.
        assertTrue(java3d_view.panel.getHandler().getGeometry(model.getPopulation()).isLive());
        // The contour's point at (100,100) would lie in voxel (0,0,0), so the count of 3 holds
        // whether or not it is counted.
        assertEquals(3, Collections.list(model.getPopulation().getVoxels()).size());
    }

    @Test
    public void manualGridOriginPutsPointsBelowItInTheVoxelsBelow() throws Exception {
        Model model = open(LAYOUT);
        // The grid origin is used only when auto_grid is off, and changeModel recomputes the
        // voxels with it.
        model.auto_grid = false;
        model.getPopulation().setMinimumXYZ(new double[] { 100, 0, 0 });
        model.changeModel();

        // A's points at x 0 and 20 lie less than a voxel below the origin, those at 260 and 270
        // in the first voxel above it
        assertEquals(2, voxel(model, -1, 0, 0).getCellTypeNumber(population(model, "A")));
        // (0 - 100) / 250 = -0.4, which floors to voxel -1, while (260 - 100) / 250 = 0.64 floors
        // to voxel 0.
        assertEquals(2, voxel(model, 0, 0, 0).getCellTypeNumber(population(model, "A")));
    }

    @Test
    public void savedFileOpensToTheSameVoxels() throws Exception {
        Model model = open(LAYOUT);
        File saved = new File(folder.getRoot(), "saved.mml");
        model.getPopulation().saveFile(saved);

        Model reopened = new Model();
        reopened.getPopulation().openFile(saved);
        // Compared with a tolerance, since the bounds are doubles that went through a file.
        assertArrayEquals(model.getPopulation().getMinimumXYZ(), reopened.getPopulation().getMinimumXYZ(), 1e-9);
        assertArrayEquals(model.getPopulation().getMaximumXYZ(), reopened.getPopulation().getMaximumXYZ(), 1e-9);
        assertEquals(3, Collections.list(reopened.getPopulation().getVoxels()).size());
        assertEquals(2, voxel(reopened, 0, 0, 0).getCellTypeNumber(population(reopened, "B")));
    }

    @Test
    public void settingsChangeRecomputesAndTellsTheViews() throws Exception {
        Model model = open(LAYOUT);
        // A one-element array lets the anonymous listener change the count from inside.
        final int[] changes = { 0 };
        model.addModelListener(new Model.ModelListener() {
            public void modelChanged(Model.ModelEvent event) {
                changes[0]++;
            }

            public void openPropertiesEditor(Model.ModelEvent event) {
            }
        });

        // These fields take effect only when changeModel runs, which is expected to tell listeners
        // exactly once.
        model.voxel_size_x = 500;
        model.overlap_treshold = 3;
        model.changeModel();

        assertEquals(1, changes[0]);
        // A's 4 points and B's 2 now share voxel (0,0,0): only A reaches 3
        Model.Voxel merged = voxel(model, 0, 0, 0);
        // At 500 wide, A's x of 260 and 270 fall in voxel 0, while B's 510 goes to voxel 1. That
        // leaves A with 4 points and B with 2 in the voxel, and only A reaches 3.
        assertEquals(4, merged.getCellTypeNumber(population(model, "A")));
        assertEquals(merged.CELL_TYPE, merged.getType());
    }

    @Test
    public void settingsWithAnEmptyFieldLeaveTheModelAsItWas() throws Exception {
        Model model = open(LAYOUT);
        PropertiesEditorView view = new PropertiesEditorView(model);
        // The text fields are private, so they are reached by their field names through
        // reflection.
        text_field(view, "voxel_size_x").setText("500");
        text_field(view, "treshold_overlap").setText("");
        try {
            view.setModel();
            fail("an empty threshold was taken");
        } catch (NumberFormatException expected) {
        }
        // The 500 typed for the voxel size was not applied either, because parsing failed first.
        assertEquals(250, model.voxel_size_x);
    }

    private static JTextField text_field(PropertiesEditorView view, String name) throws Exception {
        Field field = PropertiesEditorView.class.getDeclaredField(name);
        field.setAccessible(true);
        return (JTextField) field.get(view);
    }

    @Test
    public void populationEditedInTheTableRecomputesTheVoxels() throws Exception {
        Model model = new Model();
        TreeView tree_view = new TreeView(model);
        // Both controllers are joined before the file is opened, so a tree selection reaches the
        // property table.
        new TreeController(model, tree_view);
        PropView prop_view = new PropView(model);
        new PropController(model, prop_view);
        model.getPopulation().openFile(write("layout.asc", LAYOUT));

        Model.CellPopulation b = population(model, "B");
        // The root's first child is the morphology node, and the cell populations hang under it.
        DefaultMutableTreeNode morphology_node = (DefaultMutableTreeNode) tree_view.root.getChildAt(0);
        for (int i = 0; i < morphology_node.getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) morphology_node.getChildAt(i);
            if (node.getUserObject() == b) {
                tree_view.tree.setSelectionPath(new TreePath(node.getPath()));
            }
        }
        // Selecting B's node fills the table model with B.
        assertSame(b, prop_view.table_model.getObject());

        // threshold row, as the string editor commits it on Enter
        prop_view.table_model.setValueAt("3", 2, 1);
        // Firing the editor's update event stands in for pressing Enter.
        prop_view.string_editor.fireUpdateActionEvent(null);

        assertEquals(3, b.getTreshold().intValue());
        Model.Voxel both = voxel(model, 0, 0, 0);
        // B now needs 3 points and has only 2 in (0,0,0), so the voxel counts as A's alone.
        assertEquals(both.CELL_TYPE, both.getType());

        // a name edit shows in the table
        prop_view.table_model.setValueAt("B2", 0, 1);
        assertEquals("B2", prop_view.table_model.getValueAt(0, 1));

        // a name typed and left for another cell is kept
        JTable table = (JTable) ((JScrollPane) prop_view.getComponent(0)).getViewport().getView();
        table.editCellAt(0, 1);
        prop_view.string_editor.setText("B3");
        // Starting an edit on row 2 while row 0 is still being edited must carry "B3" into B's
        // name.
        table.editCellAt(2, 1);
        assertEquals("B3", b.getName());
    }
}
