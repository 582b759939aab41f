package uk.ac.ed.java3d_handler;

import com.sun.j3d.utils.universe.Viewer;
import com.sun.j3d.utils.universe.ViewingPlatform;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.Border;

/**
 * <code>Java3DPanel</code> is a gui extension of
 * <code>Java3DHandler</code>.
 * The purpose of this class is to provide a basic canvas containing
 * Java3D geometry and a GUI to user for transformation operations.
 * This class controls the View and Canvas3D by handling all GUI
 * events and passing them to the Java3DHandler.
 *
 * @see Java3DModel
 * @see Java3DHandler
 * @see Java3DPopupMenu
 * @see Java3DBehavior
 */
public class Java3DPanel extends JPanel {

  /**
   * Constant for projection view
   */
  public static final int PARALLEL_PROJECTION = 0;

  /**
   * Constant for projection view
   */
  public static final int PERSPECTIVE_PROJECTION = 1;
  
  // View constants
  public static final int FRONT_VIEW = 0;
  public static final int BACK_VIEW = 1;
  public static final int LEFT_VIEW = 2;
  public static final int RIGHT_VIEW = 3;
  public static final int TOP_VIEW = 4;
  public static final int BOTTOM_VIEW = 5;

  /**
   * Border used when the canvas is focused.
   */
  protected static Border focused_border = BorderFactory.createCompoundBorder(BorderFactory.createRaisedBevelBorder(),
                                   BorderFactory.createLineBorder(Color.BLACK, 3));
  /**
   * Border used when the canvas is not focused.
   */
  protected static Border unfocused_border = BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                    BorderFactory.createLineBorder(Color.LIGHT_GRAY, 3));

  /**
   * 3D drawing surface to render into
   */
  protected Canvas3D canvas;

  /**
   * Set when a frame has been swapped onto the screen since captureImage asked for one.
   */
  protected boolean frame_swapped;

  /**
   * The viewer rendering into the canvas
   */
  protected Viewer viewer;

  /**
   * The model that contains and executes all
   * drawing operations.
   */
  protected Java3DModel model;

  /**
   * The behaviour to handle user input
   */
  protected Java3DBehavior behaviour;

  /**
   * Java3D's view off the canvas. The
   * view platform specifies it's location
   * within the universe.
   */
  protected ViewingPlatform viewing_platform;

  /**
   * <code>Java3DPopupMenu</code> accessible from many classes
   */
  protected Java3DPopupMenu popup_menu;

  /**
   * Create a new <code>Java3DPanel</code> with a new
   * <code>Java3DHandler</code>.
   *
   * @param graphics_linear_size double specifying half of the
   *                             length of the corner of the
   *                             scene canvas to the origin
   */
  public Java3DPanel(double graphics_linear_size) {
    this(new Java3DHandler(graphics_linear_size));
  }

  /**
   * Create a new <code>Java3DPanel</code> with a preexisting
   * <code>Java3DHandler</code>.
   *
   * @param handler the <code>Java3DHandler</code> that will be used
   *                to generate the panel's scenes.
   *
   */
  public Java3DPanel(Java3DHandler handler) {
    // The order matters. initModel must run first because getHandler reads model.handler.
    // initCanvas must run before initView, which builds the Viewer on the canvas, and before
    // initPopupMenu, which listens on it. initCursors reads the model's current mode.
    initModel(handler);
    initPanel();
    initCanvas();
    initView();
    initCursors();
    initBehavior();
    initPopupMenu();
  }

  /**
   * Makes the handler's scene live.
   */
  public void makeLive() {
    getHandler().makeLive();
  }

  /**
   * @return The current model contained within the panel.
   */
  public Java3DModel getModel() {
    return model;
  }

  /**
   * @return The current handler contained within the panel.
   */
  public Java3DHandler getHandler() {
    return model.handler;
  }

  /**
   * Enable lighting in current model.
   */
  public void enableLight() {
    getHandler().enableLight();
  }

  /**
   * Enable fog in current model.
   */
  public void enableFog() {
    getHandler().enableFog();
  }

  /**
   * Add Shape3D to model.
   */
  public void addGeometry(Shape3D geometry) {
    getHandler().addGeometry(geometry);
  }

  /**
   * Add BranchGroup to model.
   */
  public void addGeometry(BranchGroup geometry) {
    getHandler().addGeometry(geometry);
  }

  /**
   * Add BranchGroup to model that can be selected.
   */
  public void addSelectableGeometry(BranchGroup geometry) {
    getHandler().addSelectableGeometry(geometry);
  }

  /**
   * Add BranchGroup to model with the given id.
   */
  public void addGeometry(BranchGroup geometry, Object id) {
    getHandler().addGeometry(geometry, id);
  }

  /**
   * Add BranchGroup to model with the given id that
   * can be selected.
   */
  public void addSelectableGeometry(BranchGroup geometry, Object id) {
    getHandler().addSelectableGeometry(geometry, id);
  }

  /**
   * Add an Appearance to be used when the given
   * geometry is selected.
   *
   * @param geometry The unselected geometry.
   * @param app The Appearance to use when the geometry is selected.
   */
  public void setSelectedAppearance(BranchGroup geometry, Appearance app) {
    getHandler().setSelectedAppearance(geometry, app);
  }

  /**
   * Removes geometry with the given id from
   * the 3D scene.
   */
  public void removeGeometry(Object id) {
    getHandler().removeGeometry(id);
  }

  /**
   * Remove given BranchGroup from model.
   */
  public void removeGeometry(BranchGroup geometry) {
    getHandler().removeGeometry(geometry);
  }

  /**
   * Selects the geometry with the given id through the handler.
   *
   * @see Java3DHandler#selectGeometry
   */
  public void selectGeometry(Object id){
    getHandler().selectGeometry(id);
  }

  /**
   * Selects the given geometry through the handler.
   *
   * @see Java3DHandler#selectGeometry
   */
  public void selectGeometry(BranchGroup geometry) {
    getHandler().selectGeometry(geometry);
  }

  /**
   * @return The top BranchGroup for the given geometry id.
   */
  public BranchGroup getGeometry(Object id) {
    return getHandler().getGeometry(id);
  }

  /**
   * @return the transform group for the given geometry id.
   */
  public TransformGroup getTransformGroup(Object id) {
    return getHandler().getTransformGroup(id);
  }

  /**
   * @return the transform group for the given geometry.
   */
  public TransformGroup getTransformGroup(BranchGroup geometry) {
    return getHandler().getTransformGroup(geometry);
  }

  /**
   * Save a screen shot to an image file chosen by the user. The
   * image format is taken from the file suffix.
   */
  public void save() {
    File file = Java3DHandler.selectImageFileToSave();

    if (file != null) {
      String filename = file.getName();
      String suffix = null;
      // The suffix is taken only when the dot is neither the first nor the last character. For
      // example, "shot.PNG" gives "png", while ".png" and "shot." give none. With no suffix,
      // ImageIO.write gets a null format and throws, which the catch below reports.
      int ind = filename.lastIndexOf('.');
      if (ind > 0 && ind < filename.length() - 1) {
        suffix = filename.substring(ind + 1).toLowerCase();
      }

      BufferedImage image = captureImage();

      try {
        if (!ImageIO.write(image, suffix, file)) {
          System.out.println("ERROR: Cannot write file " + filename +
                             ", no writer for format " + suffix);
        }
      } catch (Exception ex) {
        System.out.println("ERROR: Cannot write file " + filename +
                           ", exception " + ex);
      }
    }
  }

  /**
   * Print the contents of the 3D canvas, through the standard print dialog.
   */
  public void print() {
    PrinterJob job = PrinterJob.getPrinterJob();

    if (job.printDialog()) {
      print(job);
    }
  }

  /**
   * Print the contents of the 3D canvas with a given job, scaled to fit the page.
   */
  public void print(PrinterJob job) {
    final BufferedImage image = captureImage();

    job.setPrintable(new Printable() {

      public int print(Graphics g, PageFormat page_format, int page) {
        if (page > 0) {
          return NO_SUCH_PAGE;
        }
        double scale = Math.min(page_format.getImageableWidth() / image.getWidth(),
                                page_format.getImageableHeight() / image.getHeight());
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(page_format.getImageableX(), page_format.getImageableY());
        g2.scale(scale, scale);
        g2.drawImage(image, 0, 0, null);
        return PAGE_EXISTS;
      }
    });

    try {
      job.print();
    } catch (PrinterException ex) {
      System.out.println("ERROR: Cannot print, exception " + ex);
    }
  }

  /**
   * Capture the frame that the canvas shows. It waits for the next frame to be swapped onto the
   * screen, then reads the canvas's screen area. (GraphicsContext3D.readRaster gives a black
   * image with Mesa.)
   *
   * @return the frame, as large as the canvas
   */
  protected BufferedImage captureImage() {
    synchronized (this) {
      frame_swapped = false;
      canvas.getView().repaint();

      // A canvas that is not shown renders no frame, so the wait gives up after a while.
      long give_up = System.currentTimeMillis() + 5000;
      while (!frame_swapped && System.currentTimeMillis() < give_up) {
        try {
          wait(100);
        } catch (InterruptedException ex) {
          break;
        }
      }
    }

    try {
      Point origin = canvas.getLocationOnScreen();
      return new Robot().createScreenCapture(
        new Rectangle(origin.x, origin.y, canvas.getWidth(), canvas.getHeight()));
    } catch (Exception ex) {
      System.out.println("ERROR: Cannot capture the canvas, exception " + ex);
      return new BufferedImage(Math.max(1, canvas.getWidth()), Math.max(1, canvas.getHeight()),
                               BufferedImage.TYPE_INT_RGB);
    }
  }

  /**
   * Get a handle to the Canvas3D.  This is necessary for installing
   * behavioral models.
   *
   * @return the <code>Canvas3D</code>
   */
  public Canvas3D getCanvas() {
    return canvas;
  }

  /**
   * Retrieves Java3D's View of the model.
   * @return the Java3D's View of the model.
   */
  public View getView() {
    return viewer.getView();
  }

  /**
   * Copies the current view platform transform into the given
   * transform.
   *
   * @param t the transform to fill in.
   * @return the given transform.
   */
  public Transform3D getViewTransform(Transform3D t) {
    // Fills the caller's transform instead of allocating one and returns it for chaining. This
    // needs the ALLOW_TRANSFORM_READ capability set in initView.
    viewing_platform.getViewPlatformTransform().getTransform(t);
    return t;
  }

  /**
   * Initialize the behavior for this class.
   */
  protected void initBehavior() {
    behaviour = new Java3DBehavior(this);
  }

  /**
   * Set the layout and the size of the panel.
   */
  protected void initPanel() {
    setPreferredSize(new Dimension(320, 240));
    setLayout(new BorderLayout());

    // The panel starts unfocused. The canvas focus listener swaps this border as focus moves.
    setBorder(unfocused_border);
  }

  /**
   * Set the canvas and its properties for the panel.
   */
  protected void initCanvas() {
    // Get template for best graphics device
    GraphicsConfigTemplate3D template = new GraphicsConfigTemplate3D();

    // The default template asks the default screen device for its best 3D-capable configuration.
    canvas = new Canvas3D(GraphicsEnvironment
            .getLocalGraphicsEnvironment().getDefaultScreenDevice()
            .getBestConfiguration(template)) {

      // Tells captureImage that a new frame is on the screen.
      public void postSwap() {
        super.postSwap();
        synchronized (Java3DPanel.this) {
          frame_swapped = true;
          Java3DPanel.this.notifyAll();
        }
      }
    };

    // Focus is tracked on the canvas, but the border is set on this panel, which frames the
    // canvas.
    canvas.addFocusListener(new FocusAdapter() {

      @Override
      public void focusGained(FocusEvent e) {
        setBorder(focused_border);
      }

      @Override
      public void focusLost(FocusEvent e) {
        setBorder(unfocused_border);
      }
    });

    add(canvas);
  }

  /**
   * Initialize the view of the scene by setting it's view platform
   * in the Java3DHandler.
   */
  protected void initView() {
    viewing_platform = new ViewingPlatform();

    // Create a transform group node to initialize the
    // viewing transform.
    TransformGroup transform_group = viewing_platform
            .getMultiTransformGroup().getTransformGroup(0);
    // Java3D capabilities must be set before the platform becomes live. Read and write allow
    // getViewTransform and setViewTransform afterwards, and children extend allows nodes to be
    // attached to the group later.
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    transform_group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    transform_group.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);

    // The viewer needs the canvas, so initCanvas must already have run.
    viewer = new Viewer(canvas);
    viewer.setViewingPlatform(viewing_platform);

    // Puts the viewing platform into the handler's scene so the view renders that scene.
    getHandler().addViewingPlatform(viewing_platform);

    // Applies the model's defaults only after the viewer exists, because the projection setters
    // read viewer.getView().
    setViewPosition(model.getDefaultViewPosition());
    setViewProjection(model.getDefaultViewProjection());
  }

  /**
   * Initialize the <code>Java3DModel</code> for user
   * interaction.
   */
  protected void initModel(Java3DHandler handler) {
    model = new Java3DModel(handler);

    // Install handlers for model events generated by the model.
    model.addViewListener(new Java3DModel.ViewListener() {

      // A reset restores both the default position and the default projection.
      public void viewReset(Java3DModel.ViewEvent e) {
        setViewPosition(model.getDefaultViewPosition());
        setViewProjection(model.getDefaultViewProjection());
      }

      public void defaultViewPositionChanged(Java3DModel.ViewEvent e) {
        setViewPosition(e.getViewPosition());
      }

      public void defaultViewProjectionChanged(Java3DModel.ViewEvent e) {
        setViewProjection(e.getViewProjection());
      }
    });

    model.addCanvasListener(new Java3DModel.CanvasListener() {

      public void saveCanvas(Java3DModel.CanvasEvent e) {
        save();
      }

      public void printCanvas(Java3DModel.CanvasEvent e) {
        print();
      }
    });
  }

  /**
   * Set the projection policy for the view of the canvas.
   *
   * @param projection_policy int specifying projection policy
   *        PERSPECTIVE_PROJECTION or PARALLEL_PROJECTION
   */
  protected void setViewProjection(int projection_policy) {

    // Any value other than the two projection constants is ignored and leaves the projection
    // unchanged.
    switch (projection_policy) {
    case PARALLEL_PROJECTION:
      setParallelView();
      break;

    case PERSPECTIVE_PROJECTION:
      setPerspectiveView();
      break;
    }
  }

  /**
   * Set a parallel view on the canvas.
   */
  protected void setParallelView() {
    View view = viewer.getView();

    view.setProjectionPolicy(View.PARALLEL_PROJECTION);
    // Under SCALE_EXPLICIT, the screen scale set below takes effect and acts as the zoom level of
    // the parallel view.
    view.setScreenScalePolicy(View.SCALE_EXPLICIT);
    // The back clip distance is tied to the handler's bounds size, so it follows the scene size
    // rather than a fixed value.
    view.setBackClipDistance(getHandler().getBoundsSize());

    // The screen scale controls the size of objects displayed on the
    // screen (and thus the view's zoom level).
    view.setScreenScale(getHandler().getDefaultParallelScale());
  }

  /**
   * Set a perspective view on the canvas.
   */
  protected void setPerspectiveView() {
    View view = viewer.getView();

    view.setProjectionPolicy(View.PERSPECTIVE_PROJECTION);
    // Under SCALE_SCREEN_SIZE, Java3D derives the scale from the screen size, so the explicit
    // value of 1 is not used for display.
    view.setScreenScalePolicy(View.SCALE_SCREEN_SIZE);
    view.setScreenScale(1d);
    view.setBackClipDistance(getHandler().getBoundsSize());
  }

  /**
   * view_position is one of the view constants FRONT_VIEW to BOTTOM_VIEW, passed to the handler to
   * get its preset transform.
   */
  protected void setViewPosition(int view_position) {
    setViewTransform(getHandler().getDefaultTransform(view_position));
  }

  public void setViewTransform(Transform3D t) {
    // This writes the live platform transform and needs the ALLOW_TRANSFORM_WRITE capability set
    // in initView.
    viewing_platform.getViewPlatformTransform().setTransform(t);
  }

  /**
   * Set the mode cursors for the Java3DPanel.
   * Mode indices: 0 move, 1 zoom, 2 rotate, 3 select,
   * 4 move selected, 5 rotate selected, 6 scale selected.
   */
  protected void initCursors() {
    // Array indices must equal the model's mode values, because cursors are looked up directly by
    // mode. A mode outside 0 to 6 would throw ArrayIndexOutOfBoundsException.
    mode_cursors = new Cursor[7];
    Toolkit toolkit = Toolkit.getDefaultToolkit();

    Image image;

    // Move view
    image = toolkit.createImage(getClass().getResource(
        "/uk/ac/ed/java3d_handler/icons/view_move.png"));
    // The hotspot is the top-left pixel of each icon.
    mode_cursors[0] = toolkit.createCustomCursor(image, new Point(0, 0), "");

    // Zoom view
    image = toolkit.createImage(getClass().getResource(
        "/uk/ac/ed/java3d_handler/icons/view_zoom.png"));
    mode_cursors[1] = toolkit.createCustomCursor(image, new Point(0, 0), "");

    // Rotate view
    image = toolkit.createImage(getClass().getResource(
        "/uk/ac/ed/java3d_handler/icons/view_rotate.png"));
    mode_cursors[2] = toolkit.createCustomCursor(image, new Point(0, 0), "");

    // Select geometry
    image = toolkit.createImage(getClass().getResource(
        "/uk/ac/ed/java3d_handler/icons/select.png"));
    mode_cursors[3] = toolkit.createCustomCursor(image, new Point(0, 0), "");

    // Scale selected geometry
    image = toolkit.createImage(getClass().getResource(
        "/uk/ac/ed/java3d_handler/icons/selected_scale.png"));
    // Entries are filled out of order, but each index still matches the mode list in the comment
    // above.
    mode_cursors[6] = toolkit.createCustomCursor(image, new Point(0, 0), "");

    // Rotate selected geometry
    image = toolkit.createImage(getClass().getResource(
        "/uk/ac/ed/java3d_handler/icons/selected_rotate.png"));
    mode_cursors[5] = toolkit.createCustomCursor(image, new Point(0, 0), "");

    // Move selected geometry
    image = toolkit.createImage(getClass().getResource(
        "/uk/ac/ed/java3d_handler/icons/selected_move.png"));
    mode_cursors[4] = toolkit.createCustomCursor(image, new Point(0, 0), "");

    // Shows the cursor for the current mode at once, and the listener keeps it in step with later
    // mode changes.
    setCursor(mode_cursors[getModel().getMode()]);

    getModel().addModeListener(new Java3DModel.ModeListener() {

      public void modeChanged(Java3DModel.ModeChangedEvent e) {
        setCursor(mode_cursors[e.getMode()]);
      }
    });
  }

  Cursor[] mode_cursors;

  /**
   * Initialize the Java3DPanel's PopupMenu.
   */
  protected void initPopupMenu() {

    // Popups must be heavyweight to appear above the heavyweight Canvas3D. This is a global Swing
    // setting that affects every popup created afterwards.
    JPopupMenu.setDefaultLightWeightPopupEnabled(false);

    canvas.addMouseListener(new MouseAdapter() {

      // The popup trigger fires on press on some platforms and on release on others, so both
      // handlers check it.
      public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger())
        {
          // A new menu is built each time, so it reflects the model's current permissions and
          // defaults.
          popup_menu = new Java3DPopupMenu(model);
          popup_menu.show(e.getComponent(), e.getX(),
                          e.getY());
        }
      }

      public void mouseReleased(MouseEvent e) {
        if (e.isPopupTrigger())
        {
          popup_menu = new Java3DPopupMenu(model);
          popup_menu.show(e.getComponent(), e.getX(),
                          e.getY());
        }
      }
    });
  }
}
