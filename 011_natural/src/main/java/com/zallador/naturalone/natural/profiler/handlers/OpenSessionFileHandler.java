/*
 * Lets the user pick a saved session file, reads it into a profiler model and registers it as an
 * ended session. execute shows the file dialog and wraps read failures in ExecutionException;
 * openSessionFile does the work and can also be called directly. The session is named after the
 * file and takes the name of the file's directory as its library.
 */
package com.zallador.naturalone.natural.profiler.handlers;

import com.zallador.naturalone.natural.profiler.model.internal.ESessionStatus;
import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;
import com.zallador.naturalone.natural.profiler.model.serialization.ProfilerModelDeserializer;
import com.zallador.naturalone.natural.profiler.monitor.manager.IResourceLocator;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.FileMonitorSession;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ISessionDescriptor;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.MonitorSessionDescriptor;
import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ProfilerSessionHistory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Opens a saved profiler session (XML): it becomes a FileMonitorSession in the session history,
 * whose listeners show it in the sessions view and in the profiler editor.
 */
public class OpenSessionFileHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		FileDialog dialog = new FileDialog(HandlerUtil.getActiveShellChecked(event), SWT.OPEN);
		// The second filter still lets files with other extensions be chosen.
		dialog.setFilterExtensions(new String[] { "*.xml", "*.*" }); //$NON-NLS-1$ //$NON-NLS-2$
		String path = dialog.open();
		// A null path means the dialog was cancelled; nothing is opened.
		if (path != null) {
			try {
				openSessionFile(new File(path));
			} catch (IOException | RuntimeException e) {
				throw new ExecutionException("Unable to read the profiler session " + path, e); //$NON-NLS-1$
			}
		}
		return null;
	}

	public static ISessionDescriptor openSessionFile(final File file) throws IOException {
		IProfilerModel model;
		// The stream is closed once the model is read, before the session is built.
		try (InputStream in = new FileInputStream(file)) {
			model = new ProfilerModelDeserializer().deserialize(in);
		}
		ISessionDescriptor descriptor = new MonitorSessionDescriptor(new FileMonitorSession(), model,
				new IResourceLocator() {
					@Override
					public String getResourceName() {
						return file.getName();
					}

					@Override
					public String getResourceLibrary() {
						// For /tmp/sessions/run.xml the name is run.xml and the library is
						// sessions; getAbsoluteFile gives a relative path a parent directory.
						return file.getAbsoluteFile().getParentFile().getName();
					}
				});
		// a saved session has ended
		model.setSessionStatus(ESessionStatus.TERMINATED);
		// The status is set before registration, so the history's listeners already see a
		// terminated session.
		ProfilerSessionHistory.getInstance().addSession(descriptor);
		return descriptor;
	}
}
