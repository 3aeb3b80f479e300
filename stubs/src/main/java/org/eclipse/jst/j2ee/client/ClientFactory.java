/*
 * Stand-in for the Client model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client;

public interface ClientFactory extends org.eclipse.emf.ecore.EFactory {
	ClientFactory eINSTANCE = ClientPackage.eINSTANCE.getClientFactory();

	org.eclipse.jst.j2ee.client.ApplicationClient createApplicationClient();

}
