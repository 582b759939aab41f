/*
 * Builds a left-aligned panel holding a toolbar with one open button, whose icon is loaded from
 * the classpath; its controller attaches the click action.
 */
package uk.ac.ed.isodensity_surface_mapper;

import java.awt.FlowLayout;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
*ToolbarView.java
* Contains toolbar views for MorphML.
*/
public class ToolbarView extends JPanel {

  ImageIcon open_icon;

  JToolBar toolbar;
  /**
   * Package-visible so ToolbarController can add its listener.
   */
  JButton open_button;

  private Model model;

  /** Creates a new instance of ToolbarView */
  public ToolbarView(Model model) {

    this.model = model;

    setLayout(new FlowLayout(FlowLayout.LEFT));

    // Icons must load first, since initToolBar hands open_icon to the button.
    initIcons();
    initToolBar();
  }

  private void initIcons() {
    // The leading slash makes the path absolute from the classpath root rather than relative to
    // this class's package.
    open_icon = new ImageIcon(getClass().getResource("/uk/ac/ed/isodensity_surface_mapper/icons/open.png"));
  }

  private void initToolBar() {

    //****************************************************************************
    // Begin toolbar section
    toolbar = new JToolBar();

    open_button = new JButton();
    open_button.setIcon(open_icon);
    open_button.setToolTipText("open");
    toolbar.add(open_button);

    add(toolbar);
    // End toolbar section
    //****************************************************************************
  }

}
