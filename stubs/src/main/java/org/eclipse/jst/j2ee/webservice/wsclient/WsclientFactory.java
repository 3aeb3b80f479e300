/*
 * Stand-in for the Wsclient model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webservice.wsclient;

public interface WsclientFactory extends org.eclipse.emf.ecore.EFactory {
	WsclientFactory eINSTANCE = WsclientPackage.eINSTANCE.getWsclientFactory();

	org.eclipse.jst.j2ee.webservice.wsclient.ServiceRef createServiceRef();

}
