/*
 * Turns a viewer double-click into the execution of one fixed command id. It uses the handler
 * service from the given view's site. Any exception from the execution is rethrown as a
 * RuntimeException that wraps the cause.
 */
package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Listener that executes a command when the viewer is double-clicked.
 */
public class ExecuteCommandOnDoubleClickListener implements
		IDoubleClickListener {

	private IViewPart view;
	private final String commandId;

	public ExecuteCommandOnDoubleClickListener(IViewPart view, String commandId) {
		this.view = view;
		this.commandId = commandId;
	}

	@Override
	public void doubleClick(DoubleClickEvent event) {
		executeCommand();
	}

	/**
	 * Execute the command.
	 */
	protected void executeCommand() {
		// The service is looked up on each double-click rather than cached.
		IHandlerService handlerService = view.getSite()
				.getService(IHandlerService.class);
		try {
			// Runs with no triggering event, so the handler gets only the command id.
			handlerService.executeCommand(commandId, null);
		} catch (Exception ex) {
			// Checked exceptions such as an unhandled or undefined command are wrapped, because
			// doubleClick cannot declare them.
			throw new RuntimeException("Unable to execute command", ex); //$NON-NLS-1$
		}
	}

}
