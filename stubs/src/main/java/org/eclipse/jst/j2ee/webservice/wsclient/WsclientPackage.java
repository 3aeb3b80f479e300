/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webservice.wsclient (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webservice.wsclient;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.webservice.wsclient.internal.impl.WsclientPackageImpl;

public interface WsclientPackage extends EPackage {
	String eNAME = "wsclient";
	String eNS_URI = "webservice_client.xmi";
	String eNS_PREFIX = "wsclient";
	WsclientPackage eINSTANCE = WsclientPackageImpl.init();

	EClass getServiceRef();
	WsclientFactory getWsclientFactory();

	interface Literals {
		EClass SERVICE_REF = eINSTANCE.getServiceRef();
	}
}
