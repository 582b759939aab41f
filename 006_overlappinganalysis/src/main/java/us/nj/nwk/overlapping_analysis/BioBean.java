/*
 * Assembles one model with its view and controller, both given view type 1, and exposes the view's
 * container as a NetBeans cloneable top component.
 */
package us.nj.nwk.overlapping_analysis;

import org.openide.windows.CloneableTopComponent;

public class BioBean {

  private Model model;
  private View view;
  private Controller controller;

  public BioBean() {
    model = new Model();
    view = new View(model,1);
    controller = new Controller(model,view,1);
  }

  public CloneableTopComponent getCloneableTopComponent() {
    return (CloneableTopComponent)view.getContainer();
  }
}
