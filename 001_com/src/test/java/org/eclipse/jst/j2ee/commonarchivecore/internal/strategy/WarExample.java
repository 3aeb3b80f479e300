package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import org.eclipse.jst.j2ee.commonarchivecore.internal.Archive;
import org.eclipse.jst.j2ee.commonarchivecore.internal.CommonarchiveFactory;
import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.WARFileImpl;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.WebApp;

/**
 * The example of README: opens a WAR folder and prints the version and servlets of its descriptor
 * as written and as merged with its web fragments.
 */
public class WarExample {
	public static void main(String[] args) throws Exception {
		Archive archive = CommonarchiveFactory.eINSTANCE.openArchive(args[0]);
		WARFileImpl war = (WARFileImpl) archive;
		print("As written", war.getDeploymentDescriptor(false));
		print("Merged", war.getDeploymentDescriptor(true));
		archive.close();
	}

	private static void print(String title, WebApp webApp) {
		System.out.println(title + ": web module version " + webApp.getVersionID() + " (" + webApp.eResource().getURI() + ")");
		for (Object o : webApp.getServlets())
			System.out.println("  servlet " + ((Servlet) o).getServletName() + " " + ((Servlet) o).getServletClass());
	}
}
