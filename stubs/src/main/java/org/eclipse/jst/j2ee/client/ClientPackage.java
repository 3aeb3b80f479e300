/*
 * Stand-in for the model of org.eclipse.jst.j2ee.client (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.client.internal.impl.ClientPackageImpl;

public interface ClientPackage extends EPackage {
	String eNAME = "client";
	String eNS_URI = "client.xmi";
	String eNS_PREFIX = "client";
	ClientPackage eINSTANCE = ClientPackageImpl.init();

	EClass getApplicationClient();
	ClientFactory getClientFactory();

	interface Literals {
		EClass APPLICATION_CLIENT = eINSTANCE.getApplicationClient();
	}
}
