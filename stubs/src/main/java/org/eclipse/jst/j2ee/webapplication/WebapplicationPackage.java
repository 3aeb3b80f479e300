/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webapplication (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.webapplication.internal.impl.WebapplicationPackageImpl;

public interface WebapplicationPackage extends EPackage {
	String eNAME = "webapplication";
	String eNS_URI = "webapplication.xmi";
	String eNS_PREFIX = "webapplication";
	WebapplicationPackage eINSTANCE = WebapplicationPackageImpl.init();

	EClass getWebApp();
	EClass getServlet();
	EClass getFilter();
	EClass getListener();
	WebapplicationFactory getWebapplicationFactory();

	interface Literals {
		EClass WEB_APP = eINSTANCE.getWebApp();
		EClass SERVLET = eINSTANCE.getServlet();
		EClass FILTER = eINSTANCE.getFilter();
		EClass LISTENER = eINSTANCE.getListener();
	}
}
