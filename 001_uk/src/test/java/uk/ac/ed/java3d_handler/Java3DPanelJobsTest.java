/*
 * Checks a live panel shown in a real window: a frame capture holds more than the background,
 * printing produces a PostScript page, a right-arrow key release moves the view transform, and the
 * debug helpers build shapes with the expected vertex counts. Each test gets a fresh panel and
 * frame from showScene, and the frame is disposed afterwards, so no view state carries over from
 * one test to the next.
 */
package uk.ac.ed.java3d_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.print.DocFlavor;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JFrame;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Save and print of a shown view, and the debug shapes. Needs an X display.
 */
public class Java3DPanelJobsTest {

    private JFrame frame;

    private Java3DPanel panel;

    /**
     * Grid and axes are added and makeLive is called before the panel goes into a 300 by 300 frame
     * and is shown.
     */
    @Before
    public void showScene() throws Exception {
        panel = new Java3DPanel(500.0);
        panel.enableLight();
        panel.addGeometry(Java3DHandler.renderGrid(500.0));
        panel.addGeometry(Java3DHandler.renderAxes(500.0));
        panel.makeLive();
        frame = new JFrame();
        frame.add(panel);
        frame.setSize(300, 300);
        frame.setVisible(true);
    }

    @After
    public void close() {
        frame.dispose();
    }

    /**
     * Counts distinct ARGB values on a grid of every third pixel in each direction. For a 300 by
     * 300 image that is 100 by 100, or 10000 samples, and a blank frame gives a count of 1.
     */
    private static int colours(BufferedImage image) {
        Set colours = new HashSet();
        for (int x = 0; x < image.getWidth(); x += 3) {
            for (int y = 0; y < image.getHeight(); y += 3) {
                colours.add(Integer.valueOf(image.getRGB(x, y)));
            }
        }
        return colours.size();
    }

    @Test
    public void capturedFrameShowsTheScene() {
        // The first frames after the window opens may hold the background alone.
        int colours = 0;
        // Stops at the first capture with more than one colour, after at most 50 tries; the width
        // check runs on every try.
        for (int i = 0; i < 50 && colours <= 1; i++) {
            BufferedImage image = panel.captureImage();
            assertEquals(panel.getCanvas().getWidth(), image.getWidth());
            colours = colours(image);
        }
        // not one flat colour: background and grid lines
        assertTrue("colours: " + colours, colours > 1);
    }

    @Test
    public void printWritesThePage() throws Exception {
        File out = File.createTempFile("print", ".ps");
        out.deleteOnExit();
        // Looks up stream services that turn a Printable into PostScript, so the job writes to the
        // temporary file rather than to a printer.
        StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
            DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript");
        FileOutputStream stream = new FileOutputStream(out);
        StreamPrintService service = factories[0].getPrintService(stream);
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintService(service);

        panel.print(job);
        stream.close();

        // ISO-8859-1 maps each byte to one char, so the PostScript header and operators can be
        // searched as text.
        String postscript = new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
        assertTrue(postscript.startsWith("%!PS"));
        assertTrue(postscript.contains("showpage"));
    }

    @Test
    public void arrowKeyMovesAFocusedViewAsAOnePixelDrag() throws Exception {
        panel.getModel().allowViewTransformation(1);
        panel.getModel().setMode(0);
        panel.getCanvas().requestFocusInWindow();
        // Waits for focus through up to 50 polls 100 ms apart, stopping early once the canvas has
        // it; the test goes on even if focus never arrives.
        for (int i = 0; i < 50 && !panel.getCanvas().hasFocus(); i++) {
            Thread.sleep(100);
        }
        Transform3D before = panel.getViewTransform(new Transform3D());

        panel.getCanvas().dispatchEvent(new KeyEvent(panel.getCanvas(), KeyEvent.KEY_RELEASED,
            System.currentTimeMillis(), 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));

        // the behaviour runs on Java3D's own thread
        Vector3d moved = new Vector3d();
        // Polls up to 50 times, 100 ms apart, recomputing the offset from the fixed starting
        // translation until its x part leaves zero.
        for (int i = 0; i < 50 && moved.x == 0.0; i++) {
            Thread.sleep(100);
            Vector3d now = new Vector3d();
            panel.getViewTransform(new Transform3D()).get(now);
            Vector3d start = new Vector3d();
            before.get(start);
            moved.sub(now, start);
        }
        // one pixel to the right moves the eye left by the move factor
        assertEquals(-panel.getHandler().getViewMoveFactor(), moved.x, 1e-9);
    }

    @Test
    public void debugPointHasOneVertex() {
        // The shape is read as the first child of the returned group; a point must carry one
        // vertex, and a line from the origin to (1, 1, 1) must carry two.
        BranchGroup point = Java3DDebug.renderDebugPoint(new Vector3d(1, 2, 3), new Color3f(1, 0, 0));
        GeometryArray geometry = (GeometryArray) ((Shape3D) point.getChild(0)).getGeometry();
        assertEquals(1, geometry.getVertexCount());

        BranchGroup line = Java3DDebug.renderDebugLine(new Vector3d(), new Vector3d(1, 1, 1), new Color3f(1, 0, 0));
        assertEquals(2, ((GeometryArray) ((Shape3D) line.getChild(0)).getGeometry()).getVertexCount());
    }
}
