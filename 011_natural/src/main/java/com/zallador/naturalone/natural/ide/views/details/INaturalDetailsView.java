/*
 * Contract for the Natural details view part, identified by VIEW_ID_DETAILS. It exposes pin and
 * auto-refresh flags, a selection listener, the selection it currently shows, a change-monitor
 * switch and an explicit refresh.
 */
package com.zallador.naturalone.natural.ide.views.details;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IViewPart;

public interface INaturalDetailsView extends IViewPart {

	public static final String VIEW_ID_DETAILS = "com.zallador.naturalone.natural.ide.detailsview"; //$NON-NLS-1$

	public abstract boolean isPinned();

	public abstract void setPinned(boolean pinned);
	
	public abstract ISelectionListener getSelectionListener();
	
	/**
	 * Gives the currently set selection on which the detail view is based.
	 * @return The associated selection
	 */
	public abstract ISelection getSelection();

	public abstract boolean isAutoRefresh();

	public abstract void setAutoRefresh(boolean autoRefresh);

	public abstract void setChangeMonitor(boolean show);

    public abstract void refresh();

}
