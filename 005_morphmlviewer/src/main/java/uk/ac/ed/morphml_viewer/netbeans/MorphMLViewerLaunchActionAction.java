/*
 * Opens a fresh viewer window each time the action runs: it creates a BioBean, takes its cloneable
 * top component, docks it into the "editor" mode of the "Editing" workspace when both exist, and
 * opens it.
 */
package uk.ac.ed.morphml_viewer.netbeans;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.CloneableTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

import uk.ac.ed.morphml_viewer.BioBean;

public class MorphMLViewerLaunchActionAction extends CallableSystemAction {
    

    public void performAction() {
        
        // A new bean per call, so each run opens a separate component.
        BioBean bbean = new BioBean();
        CloneableTopComponent tc = bbean.getCloneableTopComponent();
    
        Workspace workspace = WindowManager.getDefault().findWorkspace("Editing");
        // If the workspace or mode is missing, docking is skipped but the component is still
        // opened.
        if (workspace != null) {
            Mode mode = workspace.findMode("editor");
            if (mode != null){
                mode.dockInto(tc);
            }

        }
        tc.open(workspace);
        
    }

    public String getName() {
        // The label is read from this class's resource bundle under key "LBL_Action".
        return NbBundle.getMessage(MorphMLViewerLaunchActionAction.class, "LBL_Action");
    }

    protected String iconResource() {
        return "uk/ac/ed/morphml_viewer/icons/morphml_viewer.png";
    }

    public org.openide.util.HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
