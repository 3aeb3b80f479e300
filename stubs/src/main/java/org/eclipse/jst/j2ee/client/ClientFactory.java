/*
 * Stand-in for the model of org.eclipse.jst.j2ee.client (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client;

import org.eclipse.emf.ecore.EFactory;

public interface ClientFactory extends EFactory {
	ClientFactory eINSTANCE = ClientPackage.eINSTANCE.getClientFactory();

}
