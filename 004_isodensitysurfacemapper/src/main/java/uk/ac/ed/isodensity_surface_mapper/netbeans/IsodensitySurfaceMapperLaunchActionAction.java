package uk.ac.ed.isodensity_surface_mapper.netbeans;

import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.CloneableTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.WindowManager;
import org.openide.windows.Workspace;

import uk.ac.ed.isodensity_surface_mapper.BioBean;

// Action that starts the isodensity_surface_mapper module.
public class IsodensitySurfaceMapperLaunchActionAction extends CallableSystemAction {
    
    public void performAction() {
        // this is where the program is launched
        
        BioBean bb = new BioBean();
        
        CloneableTopComponent bbtc = bb.getCloneableTopComponent();
        
        // The following code is to force NetBeans to dock the program to the main window        
        Workspace space = WindowManager.getDefault().findWorkspace("Editing");        
        // If the Editing workspace or its editor mode is not found, docking is skipped and the
        // window still opens, passing a null workspace when none was found.
        if(space!=null) {                
            Mode mode = space.findMode("editor"); //find Mode of the workspace                
            if (mode != null) {                    
                // Docking comes before open so the component opens in the main window's editor
                // area.
                mode.dockInto(bbtc);  //dock                
            }            
        }        
        
        //open the window
        bbtc.open(space);
        
    }

    @Override
    public String getName() {
        // The label is read from key LBL_Action in this package's Bundle.
        return NbBundle.getMessage(IsodensitySurfaceMapperLaunchActionAction.class, "LBL_Action");
    }

    @Override
    protected String iconResource() {
        return "uk/ac/ed/isodensity_surface_mapper/icons/isodensity_surface_mapper.png";
    }

    @Override
    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }
}
