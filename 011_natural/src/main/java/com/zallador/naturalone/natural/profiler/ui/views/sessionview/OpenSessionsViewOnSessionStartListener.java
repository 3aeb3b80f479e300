/*
 * Brings the profiler sessions view forward each time a session is added to the history. The other
 * history events are ignored.
 */
package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import com.zallador.naturalone.natural.profiler.main.StatusUtil;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Shows the profiler sessions view when a new profiler session is added.
 */
public class OpenSessionsViewOnSessionStartListener implements IProfilerSessionHistoryListener {

	@Override
	public void sessionAdded(final ISessionDescriptor descriptor) {
		// Moves the work to the UI thread, since workbench pages may only be used there.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				// With no active window or page there is nowhere to show the view, so the event is
				// dropped.
				if (window == null || window.getActivePage() == null) {
					return;
				}
				try {
					window.getActivePage().showView(ProfilerSessionsView.ID);
				} catch (PartInitException e) {
					StatusUtil.showAndLog(e);
				}
			}
		});
	}

	@Override
	public void sessionRemoved(final ISessionDescriptor descriptor) {
	}

	@Override
	public void sessionStopped(final ISessionDescriptor descriptor) {
	}

	@Override
	public void sessionStatusChanged(ISessionDescriptor descriptor) {
	}
}
