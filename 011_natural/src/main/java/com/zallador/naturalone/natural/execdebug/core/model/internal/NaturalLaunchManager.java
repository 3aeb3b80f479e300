/*
 * Listens to Natural thread events to track which launch is active and whether any Natural thread
 * is running. Resumed threads are kept in a list. Runtime listeners get activated when the list
 * becomes non-empty and deactivated when a suspend or termination empties it. The active launch is
 * taken from the launch view selection at thread creation or stack frame request, and cleared when
 * that launch terminates. The constructor also keeps the static variables-view chunk size in
 * PalTypeDbgVarDesc in line with the natural.debug.chunksize preference.
 */
package com.zallador.naturalone.natural.execdebug.core.model.internal;

import com.zallador.naturalone.natural.ide.preferences.external.NaturalPreferenceContext;
import com.zallador.naturalone.natural.ide.tools.internal.Workbench;
import com.zallador.naturalone.natural.pal.PalTypeDbgVarDesc;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.ui.AbstractDebugView;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class NaturalLaunchManager implements INaturalThreadListener {
    private ILaunch activeLaunch = null;
    private INaturalThread activeNaturalThreadWhenLaunched = null;
    /**
     * Threads that have resumed and not yet suspended or terminated; a non-empty list means the
     * runtime is active.
     */
    private ArrayList<INaturalThread> resumedThreads = new ArrayList<INaturalThread> ();
    /**
     * Guarded by its own monitor for adding, removing and notifying.
     */
    private ArrayList<INaturalRuntimeListener> naturalRuntimeListeners = new ArrayList<INaturalRuntimeListener> ();
        
    public NaturalLaunchManager () {
        initializeVariablesViewChunkSize();
        NaturalPreferenceContext.addPropertyChangeListener(getPreferencesPropertyChangeListener());
    }
    
    private void initializeVariablesViewChunkSize () {
    	// A chunk size already set to a non-zero value is kept; only zero triggers loading the
    	// preference. Integer.parseInt throws NumberFormatException for a non-numeric string.
    	int chunkSize = PalTypeDbgVarDesc.getVariablesViewChunkSize();
    	if (chunkSize == 0) {
    		IPreferenceStore naturalPreferenceStore = NaturalPreferenceContext.getPreferenceStore();
    		if (naturalPreferenceStore != null) {
    			PalTypeDbgVarDesc.setVariablesViewChunkSize(
       				Integer.parseInt(naturalPreferenceStore.getString("natural.debug.chunksize")));
    		}
    	}
    }
    
    private IPropertyChangeListener getPreferencesPropertyChangeListener() {
        IPropertyChangeListener propertyChangeListener = new IPropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent event) {
				// Events for any other property are ignored.
				if (event.getProperty().equals("natural.debug.chunksize")) {
					IPreferenceStore naturalPreferenceStore = NaturalPreferenceContext.getPreferenceStore();
					if (naturalPreferenceStore != null) {
						PalTypeDbgVarDesc.setVariablesViewChunkSize(Integer.parseInt(naturalPreferenceStore
								.getString("natural.debug.chunksize")));
					}
				}
			}
		};
		return propertyChangeListener;
    }

    public AbstractDebugView getLaunchView () {
        // Returns null when there is no active window or page, or when no debug view is found.
        IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (workbenchWindow == null) {
            return null;
        }
        IWorkbenchPage workbenchPage = workbenchWindow.getActivePage();
        if (workbenchPage == null) {
            return null;
        }
        return (AbstractDebugView) Workbench.findViewInOpenPerspectives(workbenchPage, IDebugUIConstants.ID_DEBUG_VIEW);
    }

    public NatDebugStackFrame getActiveStackFrameFromLaunchView () {
        NatDebugStackFrame activeStackFrame = null;
        AbstractDebugView launchView = getLaunchView ();
        if (launchView != null) {
            // Only the first selected element counts, and only when it is a stack frame; any other
            // selection yields null.
            ISelection sel = launchView.getViewer().getSelection();		
            if (sel instanceof TreeSelection) {		
                List elements = ((TreeSelection)sel).toList();		
                if (elements.size() > 0 && elements.get(0) instanceof NatDebugStackFrame) {		
                    activeStackFrame = (NatDebugStackFrame)elements.get(0);		
                }		
            }
        }
        return activeStackFrame;
    }

    @Override
    public void created (final IDebugTarget debugTarget, INaturalThread naturalThread) {
        activeNaturalThreadWhenLaunched = null;
        // syncExec runs on the UI thread and blocks until done, so the field is set before the
        // null check below.
        PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
                public void run() {
            		activeNaturalThreadWhenLaunched = NatDebugThread.getActiveThreadFromLaunchView ();
                }
            });
        // A new launch becomes active only when nothing is selected in the launch view; otherwise
        // the current choice is kept.
        if (activeNaturalThreadWhenLaunched == null) {
            activeLaunch = debugTarget.getLaunch();
        }
    }

    @Override
    public void stackFramesRequested (IDebugTarget debugTarget, INaturalThread naturalThread) {
        if (naturalThread.equals(NatDebugThread.getActiveThreadFromLaunchView())) {
            activeLaunch = debugTarget.getLaunch();
        }
    }

    @Override
    public void terminateEventGenerated(IDebugTarget debugTarget, INaturalThread naturalThread) {
        // Only the active launch is cleared; termination of any other launch leaves it unchanged.
        if (debugTarget.getLaunch().equals(activeLaunch)) {
            activeLaunch = null;
        }
    }
    
    @Override
    public void terminated (IDebugTarget debugTarget, INaturalThread naturalThread) {
        if (debugTarget.getLaunch().equals(activeLaunch)) {
            activeLaunch = null;
        }
        // The size is read before removal so that deactivated fires only on the change from
        // non-empty to empty.
        boolean isRuntimeActive = resumedThreads.size() > 0;
        resumedThreads.remove(naturalThread);
        if (resumedThreads.size() == 0 && isRuntimeActive) {
            synchronized (naturalRuntimeListeners) {
                for (INaturalRuntimeListener listener : naturalRuntimeListeners) {
                    listener.deactivated();
                }
            }
        }
    }

    @Override
    public void suspended (IDebugTarget debugTarget, INaturalThread naturalThread) {
        boolean isRuntimeActive = resumedThreads.size() > 0;
        resumedThreads.remove(naturalThread);
        if (resumedThreads.size() == 0 && isRuntimeActive) {
            synchronized (naturalRuntimeListeners) {
                for (INaturalRuntimeListener listener : naturalRuntimeListeners) {
                    listener.deactivated();
                }
            }
        }
    }

    @Override
    public void resumed (IDebugTarget debugTarget, INaturalThread naturalThread) {
        // activated fires only on the change from empty to non-empty, before the thread is added.
        if (resumedThreads.size() == 0) {
            synchronized (naturalRuntimeListeners) {
                for (INaturalRuntimeListener listener : naturalRuntimeListeners) {
                    listener.activated();
                }
            }
        }
        resumedThreads.add(naturalThread);
    }
    
    public ILaunch getActiveLaunch () {
        return activeLaunch;
    }

    public boolean isNaturalRuntimeActive () {
        if (resumedThreads.size() > 0) {
            return true;
        }
        return false;
    }

    public void addNaturalRuntimeListener(INaturalRuntimeListener listener) {
        synchronized (naturalRuntimeListeners) {
            naturalRuntimeListeners.add(listener);
        }
    }

    public void removeNaturalRuntimeListener(INaturalRuntimeListener listener) {
        synchronized (naturalRuntimeListeners){
            naturalRuntimeListeners.remove(listener);
        }
        
    }

}
