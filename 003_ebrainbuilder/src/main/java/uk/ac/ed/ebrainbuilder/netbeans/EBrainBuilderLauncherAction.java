/*
 * Menu or toolbar action that builds a fresh BioBean on each invocation, docks its window into the
 * editor area of the "Editing" workspace when that workspace and mode exist, and then opens it.
 */
package uk.ac.ed.ebrainbuilder.netbeans;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.CloneableTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

import uk.ac.ed.ebrainbuilder.BioBean;

public class EBrainBuilderLauncherAction extends CallableSystemAction {

	@Override
	public void performAction() {
		
		BioBean bioBean=new BioBean();
		CloneableTopComponent ctc=bioBean.getCloneableTopComponent();
		
        // If the workspace or its "editor" mode is missing, docking is skipped but the component
        // is still opened, with currentWorkspace possibly null.
        Workspace currentWorkspace = WindowManager.getDefault().findWorkspace("Editing");
        if (currentWorkspace != null) {
            Mode mode = currentWorkspace.findMode("editor");
            if (mode != null) {
                mode.dockInto(ctc);
            }
        }
        ctc.open(currentWorkspace);
	}
	
	@Override
	public String getName() {
		// Display name comes from the bundle beside this class under key "LBL_Action".
		return NbBundle.getMessage(EBrainBuilderLauncherAction.class, "LBL_Action");
	}
	
	@Override
	protected String iconResource() {
		return "uk/ac/ed/ebrainbuilder/icons/ebrainbuilder.png"; //NOI18N
	}
	
	@Override
	public HelpCtx getHelpCtx() {
		return HelpCtx.DEFAULT_HELP;
	}
}
