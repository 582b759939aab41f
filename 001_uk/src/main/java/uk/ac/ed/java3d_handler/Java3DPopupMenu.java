package uk.ac.ed.java3d_handler;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * <code>Java3DPopupMenu</code> is a custom PopupMenu to handle
 * events from a Java3DPanel. This PopupMenu allows changing of
 * modes or other actions for the Java3DPanel.
 *
 * It is divided into five parts.
 * <b>1.</b> Viewing operations.
 * <b>2.</b> Selecting geometry.
 * <b>3.</b> Selected geometry operations.
 * <b>4.</b> Panel projection and view position.
 * <b>5.</b> Printing and saving panel image.
 *
 * @see Java3DPanel
 * @see Java3DModel
 * @see Java3DPopupMenuController
 */
public class Java3DPopupMenu extends JPopupMenu {

  // Icons to indicate modes
  ImageIcon view_move_icon, view_rotate_icon, view_zoom_icon;

  ImageIcon view_reset_icon;

  ImageIcon select_icon;

  ImageIcon selected_move_icon, selected_rotate_icon,
          selected_scale_icon;

  // One JMenuItem for each mode
  JMenuItem[] mode_menu_items;

  // JMenuItem for Reset view
  JMenuItem reset_menu_item;

  // View Projection menu items
  JMenu projection_submenu;

  JMenuItem[] projection_menu_items;

  // View Position menu items
  JMenu position_submenu;

  JMenuItem[] position_menu_items;

  // Printing operations
  JMenuItem print_image;

  // Saving operations
  JMenuItem save_image;

  // The model context to change modes in.
  protected Java3DModel model;

  // The menu item event controller code.
  protected Java3DPopupMenuController controller;

  /**
   * Create a JPopupMenu with the mode buttons.
   */
  public Java3DPopupMenu(Java3DModel model) {
    // Icons must exist before initMenu uses them, and the controller is created last so that every
    // menu item already exists when it is built.
    super();

    this.model = model;

    initIcons();

    initMenu();

    controller = new Java3DPopupMenuController(this);
  }

  /**
   * Initialize all icons for the Popup Menu.
   */
  protected void initIcons() {
    view_move_icon =
      new ImageIcon(
        getClass().getResource(
          "/uk/ac/ed/java3d_handler/"
          + "icons/view_move.png"));
    view_zoom_icon =
      new ImageIcon(
        getClass().getResource(
          "/uk/ac/ed/java3d_handler/"
          + "icons/view_zoom.png"));
    view_rotate_icon =
      new ImageIcon(
        getClass().getResource(
          "/uk/ac/ed/java3d_handler/"
          + "icons/view_rotate.png"));
    view_reset_icon =
      new ImageIcon(
        getClass().getResource(
          "/uk/ac/ed/java3d_handler/"
          + "icons/view_reset.png"));
    select_icon =
      new ImageIcon(
        getClass().getResource(
          "/uk/ac/ed/java3d_handler/"
          + "icons/select.png"));
    selected_move_icon =
      new ImageIcon(
        getClass().getResource(
          "/uk/ac/ed/java3d_handler/"
          + "icons/selected_move.png"));
    selected_rotate_icon =
      new ImageIcon(
        getClass().getResource(
          "/uk/ac/ed/java3d_handler/"
          + "icons/selected_rotate.png"));
    selected_scale_icon =
      new ImageIcon(
        getClass().getResource(
          "/uk/ac/ed/java3d_handler/"
          + "icons/selected_scale.png"));
  }

  /**
   * Initialize all menu items for the Popup Menu.
   * Mode indices: 0 move, 1 zoom, 2 rotate, 3 select,
   * 4 move selected, 5 rotate selected, 6 scale selected.
   * Position indices: 0 front, 1 back, 2 left, 3 right, 4 top, 5 bottom.
   * Projection indices: 0 parallel, 1 perspective.
   */
  protected void initMenu() {

    // Indices match the model's mode values and the cursor array in Java3DPanel: 0 move, 1 zoom, 2
    // rotate, 3 select, 4 to 6 for the selected-geometry operations.
    mode_menu_items = new JMenuItem[7];

    // View operation menu items
    mode_menu_items[0] = new JMenuItem("Move");
    mode_menu_items[0].setIcon(
      view_move_icon);

    // Creation order does not matter. Menu order is set by the add calls below, which show Move,
    // Rotate, then Zoom.
    mode_menu_items[2] = new JMenuItem("Rotate");
    mode_menu_items[2].setIcon(
      view_rotate_icon);

    mode_menu_items[1] = new JMenuItem("Zoom");
    mode_menu_items[1].setIcon(
      view_zoom_icon);

    reset_menu_item = new JMenuItem("Reset");
    reset_menu_item.setIcon(view_reset_icon);

    // Select menu item
    mode_menu_items[3] = new JMenuItem("Select");
    mode_menu_items[3].setIcon(select_icon);

    // Selection operation menu items
    mode_menu_items[4] =
      new JMenuItem("Move selected");
    mode_menu_items[4].setIcon(selected_move_icon);

    mode_menu_items[5] =
      new JMenuItem("Rotate selected");
    mode_menu_items[5].setIcon(selected_rotate_icon);

    mode_menu_items[6] =
      new JMenuItem("Scale selected ");
    mode_menu_items[6].setIcon(selected_scale_icon);

    // Initialize the menu items for viewing positions
    position_menu_items = new JMenuItem[6];

    // Indices follow the panel's view constants (FRONT_VIEW is 0 through BOTTOM_VIEW is 5). Top
    // and Bottom are listed first in the menu.
    position_menu_items[4] =
      new JRadioButtonMenuItem("Top");

    position_menu_items[5] =
      new JRadioButtonMenuItem("Bottom");

    position_menu_items[0] =
      new JRadioButtonMenuItem("Front");

    position_menu_items[1] =
      new JRadioButtonMenuItem("Back");

    position_menu_items[2] =
      new JRadioButtonMenuItem("Left");

    position_menu_items[3] =
      new JRadioButtonMenuItem("Right");

    // Add all the position menu items to a group so that the
    //  graphical appearance is correctly selected.
    ButtonGroup group = new ButtonGroup();
    // The group lets only one position radio item be selected at a time.
    group.add(position_menu_items[4]);
    group.add(position_menu_items[5]);
    group.add(position_menu_items[0]);
    group.add(position_menu_items[1]);
    group.add(position_menu_items[2]);
    group.add(position_menu_items[3]);

    // Initialize the menu items for viewing projections
    projection_menu_items = new JMenuItem[2];

    // Add the menu item for parallel viewing projection
    projection_menu_items[0] =
            new JRadioButtonMenuItem("Parallel");

    // Add the menu item for perspective viewing projection
    projection_menu_items[1] =
            new JRadioButtonMenuItem("Perspective");

    // Add all the projection menu items to a group so that the
    //  graphical appearance is correctly selected.
    group = new ButtonGroup();
    group.add(projection_menu_items[0]);
    group.add(projection_menu_items[1]);

    // Add the print menu item
    print_image = new JMenuItem("Print Image...");

    // Add the save menu item
    save_image = new JMenuItem("Save Image...");

    // Counts every component added, separators included, so the last separator is at index count -
    // 1.
    int count = 0;

    // Add View operations
    if (model.isViewTransformationAllowed() == Java3DModel.ALLOWED) {
      add(mode_menu_items[0]);
      add(mode_menu_items[2]);
      add(mode_menu_items[1]);
      add(reset_menu_item);
      addSeparator();
      count += 5;
    } else if (model.isViewTransformationAllowed()
               == 2) {
      add(mode_menu_items[0]);
      add(reset_menu_item);
      addSeparator();
      count += 3;
    } else if (model.isViewTransformationAllowed()
               == 3) {
      add(mode_menu_items[2]);
      add(reset_menu_item);
      addSeparator();
      count += 3;
    } else if (model.isViewTransformationAllowed()
               == 4) {
      add(mode_menu_items[1]);
      add(reset_menu_item);
      addSeparator();
      count += 3;
    } else if (model.isViewTransformationAllowed()
               == 5) {
      add(mode_menu_items[0]);
      add(mode_menu_items[2]);
      add(reset_menu_item);
      addSeparator();
      count += 4;
    } else if (model.isViewTransformationAllowed()
               == 6) {
      add(mode_menu_items[0]);
      add(mode_menu_items[1]);
      add(reset_menu_item);
      addSeparator();
      count += 4;
    } else if (model.isViewTransformationAllowed()
               == 7) {
      add(mode_menu_items[2]);
      add(mode_menu_items[1]);
      add(reset_menu_item);
      addSeparator();
      count += 4;
    } else if (model.isViewTransformationAllowed()
               == 8) {
      add(mode_menu_items[2]);
      add(reset_menu_item);
      addSeparator();
      count += 3;
    } else if (model.isViewTransformationAllowed()
               == 9) {
      add(mode_menu_items[2]);
      add(mode_menu_items[1]);
      add(reset_menu_item);
      addSeparator();
      count += 4;
    }

    // Add Select operations
    if (model.isSelectionAllowed() == Java3DModel.SINGLE_SELECTION) {
      add(mode_menu_items[3]);
      addSeparator();
      count += 2;
    }

    // Add Transform operations
    if (model.isTransformationAllowed() == Java3DModel.ALLOWED) {
      add(mode_menu_items[4]);
      add(mode_menu_items[5]);
      add(mode_menu_items[6]);
      addSeparator();
      count += 4;
    } else if (model.isTransformationAllowed()
               == 2) {
      add(mode_menu_items[4]);
      addSeparator();
      count += 2;
    } else if (model.isTransformationAllowed()
               == 3) {
      add(mode_menu_items[5]);
      addSeparator();
      count += 2;
    } else if (model.isTransformationAllowed()
               == 4) {
      add(mode_menu_items[6]);
      addSeparator();
      count += 2;
    } else if (model.isTransformationAllowed()
               == 5) {
      add(mode_menu_items[4]);
      add(mode_menu_items[5]);
      addSeparator();
      count += 3;
    } else if (model.isTransformationAllowed()
               == 6) {
      add(mode_menu_items[4]);
      add(mode_menu_items[6]);
      addSeparator();
      count += 3;
    } else if (model.isTransformationAllowed()
               == 7) {
      add(mode_menu_items[5]);
      add(mode_menu_items[6]);
      addSeparator();
      count += 3;
    }

    // Add the position menu items
    if (model.isViewPositionSwitchingAllowed()
        == 1) {
      add(position_menu_items[4]);
      add(position_menu_items[5]);
      add(position_menu_items[0]);
      add(position_menu_items[1]);
      add(position_menu_items[2]);
      add(position_menu_items[3]);

      // Make the menu item correctly selected
      position_menu_items[model.getDefaultViewPosition()]
        .setSelected(true);

      addSeparator();
      count += 7;
    }

    // Add the projection menu items
    if (model.isViewSwitchingProjectionAllowed()
        == 1) {
      add(projection_menu_items[0]);
      add(projection_menu_items[1]);

      // Make the menu item correctly selected
      projection_menu_items[model.getDefaultViewProjection()]
        .setSelected(true);

      addSeparator();
      count += 3;
    }

    // Add printing operations
    if (model.isPrintingAllowed()) {
      add(print_image);

      addSeparator();
      count += 2;
    }

    // Add saving operations
    if (model.isSavingAllowed()) {
      add(save_image);

      addSeparator();
      count += 2;
    }

    // Get rid of the last separator
    if (count > 1) {
      remove(count - 1);
    }
  }
}
