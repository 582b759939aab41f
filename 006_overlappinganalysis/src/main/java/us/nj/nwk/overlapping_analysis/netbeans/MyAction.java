/*
 * NetBeans action that builds a new BioBean, takes its cloneable top component, docks it into the
 * "editor" mode of the "Editing" workspace when both are found, and opens it there.
 */
package us.nj.nwk.overlapping_analysis.netbeans;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.CloneableTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

import us.nj.nwk.overlapping_analysis.BioBean;

public class MyAction extends CallableSystemAction {
    
    public void performAction() {
        BioBean bb = new BioBean();
        CloneableTopComponent ctc = bb.getCloneableTopComponent();
        Workspace w = WindowManager.getDefault().findWorkspace("Editing");
        // If the workspace or mode is not found, docking is skipped, but the component is still
        // opened with w as it stands.
        if (w!=null) {
            Mode m = w.findMode("editor");
            if (m!=null) {
                m.dockInto(ctc);
            }
        }
        ctc.open(w);
    }
    public String getName() {
        return NbBundle.getMessage(MyAction.class, "LBL_Action");
    }
    protected String iconResource() {
        return "/us/nj/nwk/overlapping_analysis/icons/overlap.gif";
    }
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
    /**
     * Returning false runs performAction synchronously rather than in a background thread.
     */
    protected boolean asynchronous() {
        return false;
    }
    
}
