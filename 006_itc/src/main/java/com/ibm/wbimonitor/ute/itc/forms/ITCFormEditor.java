package com.ibm.wbimonitor.ute.itc.forms;

import com.ibm.wbimonitor.ute.itc.ITCEditorInput;
import com.ibm.wbimonitor.ute.itc.ITCPlugin;
import com.ibm.wbimonitor.ute.itc.ServerInfo;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.help.HelpSystem;
import org.eclipse.help.IContext;
import org.eclipse.help.IContextProvider;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.statushandlers.StatusManager;

public class ITCFormEditor extends FormEditor implements IContextProvider {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2007, 2009";
	private ServerInfo.EMITTER_EVENT_TYPE emitterType;
	
	public ITCFormEditor(){
		//default to CEI emitters
		emitterType = ServerInfo.EMITTER_EVENT_TYPE.CEI_EVENT;
	}
	
	protected FormToolkit createToolkit(Display display) { 
		return new FormToolkit(ITCPlugin.getDefault().getFormColors(display)); 
	} 
	
	protected void addPages() { 
		//Set the type of emitter we are editing from the editor input
		setEmitterType(((ITCEditorInput)getEditorInput()).getEmmiterType());
		
		// This page is created first so that one instance can be passed to the events table page
		// and then added as a tab.
		ConfigurationsPage configurationsPage = new ConfigurationsPage(this);
		
	    //Events table page first, then the configurations page
		try { 
			
			// Tab order follows the calls to addPage: the events table first, then the
			// configurations page. If a PartInitException is thrown, it is logged and shown,
			// and the editor can be left with fewer pages.
			addPage(new CreateEventsTableViewPage(this, configurationsPage)); 
			addPage(configurationsPage);

		} catch (PartInitException e) { 		
			StatusManager.getManager().handle(e.getStatus(), StatusManager.LOG | StatusManager.SHOW);
		} 		
	}
	

	/**
	 * Save does nothing, and save-as is disabled.
	 */
	public void doSave(IProgressMonitor monitor) { 
	} 
	
	public void doSaveAs() { 
	} 
	
	public boolean isSaveAsAllowed() { 
		return false; 
	} 

    public IContext getContext(Object target) {
       // Every target gets the same context help id.
       return HelpSystem.getContext("com.ibm.wbimonitor.help.toolkit.cshelp.testclient_helpid");
    }

    /**
	 * @see org.eclipse.help.IContextProvider#getContextChangeMask()
	 */
    public int getContextChangeMask() {
        // NONE means the help context does not change when the selection changes.
        return NONE;
    }

    /**
	 * @see org.eclipse.help.IContextProvider#getSearchExpression(java.lang.Object)
	 */
    public String getSearchExpression(Object target) {
	  return null;
    }
    
    public ServerInfo.EMITTER_EVENT_TYPE getEmitterType() {
		return emitterType;
	}

	public void setEmitterType(ServerInfo.EMITTER_EVENT_TYPE emitterType) {
		this.emitterType = emitterType;
	}
}
