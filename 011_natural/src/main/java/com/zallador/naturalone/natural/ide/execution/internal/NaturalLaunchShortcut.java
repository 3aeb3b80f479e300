/*
 * Serves Run As and Debug As on a Natural source: it adapts the selection or the editor input to a
 * file and passes it to NaturalExecutionFactory, with a listener that shows an error dialog when
 * the execution ends with an exception.
 */
package com.zallador.naturalone.natural.ide.execution.internal;

import com.zallador.naturalone.natural.ide.execution.external.INaturalExecutionListener;
import com.zallador.naturalone.natural.ide.execution.external.NaturalExecuteException;
import com.zallador.naturalone.natural.ide.execution.external.NaturalExecutionFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;

/**
 * Run As / Debug As "Natural Object" on a Natural source: executes it through NaturalExecutionFactory.
 */
public class NaturalLaunchShortcut implements ILaunchShortcut {

	public void launch(ISelection selection, String mode) {
		if (selection instanceof IStructuredSelection) {
			// Only the first selected element is run. An element that does not adapt to IFile is
			// passed on as null.
			execute(Adapters.adapt(((IStructuredSelection) selection).getFirstElement(), IFile.class), mode);
		}
	}

	public void launch(IEditorPart editor, String mode) {
		execute(Adapters.adapt(editor.getEditorInput(), IFile.class), mode);
	}

	private void execute(IFile file, String mode) {
		INaturalExecutionListener listener = new INaturalExecutionListener() {
			public boolean displayError() {
				return true;
			}

			// A null exception means success, and nothing is shown.
			public void terminated(final NaturalExecuteException executeException) {
				if (executeException != null) {
					// Termination may be reported from a job or a launch listener thread, so the
					// dialog is opened on the UI thread.
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							MessageDialog.openError(null, "Natural execution", executeException.getMessage());
						}
					});
				}
			}
		};
		try {
			NaturalExecutionFactory.create().execute(file, listener, mode);
		} catch (NaturalExecuteException e) {
			// Failures raised before the execution starts are shown at once, on the shortcut's
			// calling thread.
			MessageDialog.openError(null, "Natural execution", e.getMessage());
		}
	}
}
