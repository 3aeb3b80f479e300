package com.zallador.naturalone.natural.ide.tools.internal;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Helpers for the workbench's pages.
 */
public class Workbench {

	private Workbench() {
	}

	/** The view of the page, or null when the page shows none. */
	public static IViewPart findViewInOpenPerspectives(IWorkbenchPage page, String viewId) {
		return page.findView(viewId);
	}
}
