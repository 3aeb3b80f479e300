package com.zallador.naturalone.natural.common.server.internal;

import com.zallador.naturalone.natural.common.server.NdvConnection;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Opens the server environment wizard (command in plugin.xml), and opens it again with the entered
 * values and the failure until the connection succeeds or the user cancels.
 */
public class MapEnvHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		Shell shell = HandlerUtil.getActiveShell(event);
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		MapEnvWizard wizard = new MapEnvWizard(null, selection, new NdvConnection(""), //$NON-NLS-1$
				EMapServerKind.NEW_ENVIRONMENT, null);
		while (new WizardDialog(shell, wizard).open() == Window.OK && wizard.getConnectionException() != null) {
			wizard = new MapEnvWizard(null, selection, wizard.getNdvConnection(), wizard.getRetryKind(),
					wizard.getConnectionException());
		}
		return null;
	}
}
