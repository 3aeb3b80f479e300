/*
 * Stand-in for the Client model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client;

public interface ClientPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "client";
	String eNS_URI = "client.xmi";
	String eNS_PREFIX = "client";
	ClientPackage eINSTANCE = org.eclipse.jst.j2ee.client.internal.impl.ClientPackageImpl.init();

	org.eclipse.emf.ecore.EClass getApplicationClient();
	ClientFactory getClientFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass APPLICATION_CLIENT = eINSTANCE.getApplicationClient();
	}
}
