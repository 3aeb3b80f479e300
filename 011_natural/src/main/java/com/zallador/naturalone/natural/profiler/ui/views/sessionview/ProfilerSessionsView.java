/*
 * Lists the sessions held by ProfilerSessionHistory in a single-selection table and keeps it
 * current by listening to that history. createPartControl sets the table's input once, exposes its
 * selection to the workbench for the session commands and opens the context menu to contributions.
 * Every history event only schedules a refresh on the UI thread, and dispose stops the listening.
 */
package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import com.zallador.naturalone.natural.profiler.handlers.profilesessionview.OpenHandler;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * The profiler sessions view: the sessions of ProfilerSessionHistory, decorated by
 * ProfileSessionDecorator; a double-click opens the session in the profiler editor, the commands
 * on a session are in the view's menus (plugin.xml).
 */
public class ProfilerSessionsView extends ViewPart implements IProfilerSessionHistoryListener {

	public static final String ID = "com.zallador.naturalone.natural.profiler.ui.views.profilersessions"; //$NON-NLS-1$

	private TableViewer viewer;

	@Override
	public void createPartControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.SINGLE | SWT.V_SCROLL);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new DecoratingLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((ISessionDescriptor) element).getName();
			}
		}, PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator()));
		// The input is the collection returned here. Later refreshes re-read this same object and
		// never call getSessions again.
		viewer.setInput(ProfilerSessionHistory.getInstance().getSessions());
		viewer.addDoubleClickListener(new ExecuteCommandOnDoubleClickListener(this, OpenHandler.COMMAND_ID));
		getSite().setSelectionProvider(viewer);
		MenuManager menuManager = new MenuManager();
		// Contributed commands are placed in the additions group of the context menu.
		menuManager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		viewer.getControl().setMenu(menuManager.createContextMenu(viewer.getControl()));
		getSite().registerContextMenu(menuManager, viewer);
		// Registered last, so a history event can never reach refresh before the viewer exists.
		ProfilerSessionHistory.getInstance().addListener(this);
	}

	@Override
	public void dispose() {
		ProfilerSessionHistory.getInstance().removeListener(this);
		super.dispose();
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	private void refresh() {
		Control control = viewer.getControl();
		// A disposed control throws on getDisplay, so this check must come first.
		if (control.isDisposed()) {
			return;
		}
		control.getDisplay().asyncExec(() -> {
			// Checked again because the view may close between scheduling and running.
			// refresh(true) also updates labels, so decorator changes show.
			if (!control.isDisposed()) {
				viewer.refresh(true);
			}
		});
	}

	@Override
	public void sessionAdded(ISessionDescriptor descriptor) {
		refresh();
	}

	@Override
	public void sessionRemoved(ISessionDescriptor descriptor) {
		refresh();
	}

	@Override
	public void sessionStopped(ISessionDescriptor descriptor) {
		refresh();
	}

	@Override
	public void sessionStatusChanged(ISessionDescriptor descriptor) {
		refresh();
	}
}
