/*
 * Stand-in for the Webapplication model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication;

public interface WebapplicationFactory extends org.eclipse.emf.ecore.EFactory {
	WebapplicationFactory eINSTANCE = WebapplicationPackage.eINSTANCE.getWebapplicationFactory();

	org.eclipse.jst.j2ee.webapplication.WebApp createWebApp();
	org.eclipse.jst.j2ee.webapplication.Servlet createServlet();
	org.eclipse.jst.j2ee.webapplication.Filter createFilter();
	org.eclipse.jst.j2ee.webapplication.Listener createListener();

}
