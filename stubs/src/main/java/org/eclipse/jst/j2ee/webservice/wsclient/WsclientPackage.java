/*
 * Stand-in for the Wsclient model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webservice.wsclient;

public interface WsclientPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "wsclient";
	String eNS_URI = "webservice_client.xmi";
	String eNS_PREFIX = "wsclient";
	WsclientPackage eINSTANCE = org.eclipse.jst.j2ee.webservice.wsclient.internal.impl.WsclientPackageImpl.init();

	org.eclipse.emf.ecore.EClass getServiceRef();
	WsclientFactory getWsclientFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass SERVICE_REF = eINSTANCE.getServiceRef();
	}
}
