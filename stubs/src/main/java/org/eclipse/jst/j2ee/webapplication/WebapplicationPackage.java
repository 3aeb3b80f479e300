/*
 * Stand-in for the Webapplication model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication;

public interface WebapplicationPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "webapplication";
	String eNS_URI = "webapplication.xmi";
	String eNS_PREFIX = "webapplication";
	WebapplicationPackage eINSTANCE = org.eclipse.jst.j2ee.webapplication.internal.impl.WebapplicationPackageImpl.init();

	org.eclipse.emf.ecore.EClass getWebApp();
	org.eclipse.emf.ecore.EClass getServlet();
	org.eclipse.emf.ecore.EClass getFilter();
	org.eclipse.emf.ecore.EClass getListener();
	WebapplicationFactory getWebapplicationFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass WEB_APP = eINSTANCE.getWebApp();
		org.eclipse.emf.ecore.EClass SERVLET = eINSTANCE.getServlet();
		org.eclipse.emf.ecore.EClass FILTER = eINSTANCE.getFilter();
		org.eclipse.emf.ecore.EClass LISTENER = eINSTANCE.getListener();
	}
}
