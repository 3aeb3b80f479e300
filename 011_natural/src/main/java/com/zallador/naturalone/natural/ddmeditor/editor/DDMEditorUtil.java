package com.zallador.naturalone.natural.ddmeditor.editor;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Helpers of the DDM editor.
 */
public final class DDMEditorUtil
{
	private DDMEditorUtil()
	{
	}

	/**
	 * Write an error message to the status line: that of the view with the given id, or that of
	 * the active editor when the id is null.
	 * 
	 * @param errorMessage Error message
	 * @param viewId Id of the active view, or null
	 */
	public static void writeErrorToStatusLine(final String errorMessage, final String viewId)
	{
		IWorkbenchWindow window = PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench().getActiveWorkbenchWindow() : null;
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		if (page == null)
		{
			return;
		}
		IStatusLineManager statusLine = null;
		if (viewId != null)
		{
			IViewPart view = page.findView(viewId);
			if (view != null)
			{
				statusLine = view.getViewSite().getActionBars().getStatusLineManager();
			}
		}
		else
		{
			IEditorPart editor = page.getActiveEditor();
			if (editor != null)
			{
				statusLine = editor.getEditorSite().getActionBars().getStatusLineManager();
			}
		}
		if (statusLine != null)
		{
			statusLine.setErrorMessage(errorMessage);
		}
	}
}
