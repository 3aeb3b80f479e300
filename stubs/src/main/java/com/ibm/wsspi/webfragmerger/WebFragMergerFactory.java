/*
 * Stand-in for the web-fragment merger (outside code that no registry serves): has the WAR merge
 * its annotations (its processAnnotations), then merges the servlets, filters and listeners of each
 * fragment's descriptor into the web application's descriptor copy, skipping those it already names.
 */
package com.ibm.wsspi.webfragmerger;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jst.j2ee.webapplication.Filter;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.WebApp;

public class WebFragMergerFactory {

	/**
	 * A merger for the WAR's annotations and its fragments; each fragment hands its descriptor through
	 * {@link Supplier} (a fragment that is not one, or has no descriptor, adds nothing).
	 */
	public static WebFragMerger getFragMerger(EObject war, WebApp webApp, List<?> fragments, boolean fragmentsPresent) {
		return () -> {
			// Called by name: the WAR's classes are built on this module, not known to it.
			try {
				war.getClass().getMethod("processAnnotations", WebApp.class).invoke(war, webApp);
			} catch (ReflectiveOperationException e) {
				throw new WebFragMergerException("Annotations failed to merge: " + war, e);
			}
			if (!fragmentsPresent || fragments == null)
				return;
			for (Object f : fragments) {
				Object dd;
				try {
					dd = f instanceof Supplier ? ((Supplier<?>) f).get() : null;
				} catch (RuntimeException e) {
					throw new WebFragMergerException("Fragment descriptor failed to load: " + f, e);
				}
				if (dd instanceof WebApp)
					merge(webApp, (WebApp) dd);
			}
		};
	}

	private static void merge(WebApp target, WebApp fragment) {
		List<String> names = new ArrayList<>();
		for (Object o : target.getServlets())
			names.add(((Servlet) o).getServletName());
		for (Object o : fragment.getServlets())
			if (!names.contains(((Servlet) o).getServletName()))
				target.getServlets().add(EcoreUtil.copy((EObject) o));
		names.clear();
		for (Object o : target.getFilters())
			names.add(((Filter) o).getFilterName());
		for (Object o : fragment.getFilters())
			if (!names.contains(((Filter) o).getFilterName()))
				target.getFilters().add(EcoreUtil.copy((EObject) o));
		for (Object o : fragment.getListeners())
			target.getListeners().add(EcoreUtil.copy((EObject) o));
	}
}
