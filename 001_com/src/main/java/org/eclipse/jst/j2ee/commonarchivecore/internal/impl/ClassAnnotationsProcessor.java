/*
 * Adds servlets to a web descriptor from WebServlet annotations found in WEB-INF/classes class
 * files, reading them through WARFileAnnotationsDetector.typeNames; the descriptor is changed in
 * place.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jst.j2ee.commonarchivecore.internal.AnnotationsProcessor;
import org.eclipse.jst.j2ee.commonarchivecore.internal.File;
import org.eclipse.jst.j2ee.commonarchivecore.internal.MergeData;
import org.eclipse.jst.j2ee.commonarchivecore.internal.ModuleFile;
import org.eclipse.jst.j2ee.commonarchivecore.internal.helpers.WARFileAnnotationsDetector;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.WebapplicationPackage;

/**
 * Merges the servlets that a web module's classes declare by annotation into its descriptor copy:
 * each annotated class that the descriptor does not name yet becomes a servlet named by its class
 * name. Other descriptors have nothing merged.
 */
public class ClassAnnotationsProcessor implements AnnotationsProcessor {
	static final String WEB_SERVLET = "Ljavax/servlet/annotation/WebServlet;";

	public void merge(MergeData mergeData) throws IOException {
		if (!(mergeData.getDescriptor() instanceof WebApp))
			return;
		WebApp webApp = (WebApp) mergeData.getDescriptor();
		ModuleFile module = mergeData.getModuleFile();
		Set<String> named = new HashSet<String>();
		// Class names already in the descriptor are skipped, so running merge twice adds no
		// duplicate servlet.
		for (Object o : webApp.getServlets())
			named.add(((Servlet) o).getServletClass());
		for (Object o : module.getFiles()) {
			String uri = ((File) o).getURI();
			if (!uri.startsWith("WEB-INF/classes/") || !uri.endsWith(".class"))
				continue;
			// Example: WEB-INF/classes/com/x/A.class gives com.x.A, and a nested class file
			// com/x/A$B.class gives com.x.A$B.
			String className = uri.substring("WEB-INF/classes/".length(), uri.length() - ".class".length()).replace('/', '.');
			if (named.contains(className))
				continue;
			// An IOException while reading, or an unknown constant pool tag, stops the merge and
			// leaves any servlets added so far in the descriptor.
			try (InputStream in = module.getInputStream(uri)) {
				if (!WARFileAnnotationsDetector.typeNames(in).contains(WEB_SERVLET))
					continue;
			}
			// Only the name and class are set, both to the class name; no mapping is added.
			Servlet servlet = WebapplicationPackage.eINSTANCE.getWebapplicationFactory().createServlet();
			servlet.setServletName(className);
			servlet.setServletClass(className);
			webApp.getServlets().add(servlet);
		}
	}
}
