/*
 * Session-history listener that reacts only to additions. For each new session descriptor, it
 * opens the profiler model in an editor on the UI thread and reports any failure through
 * StatusUtil. Removal, stop and status events are ignored.
 */
package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import com.zallador.naturalone.natural.profiler.handlers.profilesessionview.OpenHandler;
import com.zallador.naturalone.natural.profiler.main.StatusUtil;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;

/**
 * Open the editor for new profiler session. 
 */
public class OpenEditorOnSessionStartListener implements
		IProfilerSessionHistoryListener {

	@Override
	public void sessionAdded(final ISessionDescriptor descriptor) {
		// sessionAdded may run off the UI thread, so the editor is opened later on the display
		// thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				try {
					new OpenHandler().openProfilerModelInEditor(descriptor);
				} catch (ExecutionException e) {
					// A failure to open is shown and logged instead of propagating out of the UI
					// runnable.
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
