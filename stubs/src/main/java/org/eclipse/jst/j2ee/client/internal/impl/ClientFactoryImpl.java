/*
 * Stand-in for the Client model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client.internal.impl;

public class ClientFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements org.eclipse.jst.j2ee.client.ClientFactory {
	public org.eclipse.jst.j2ee.client.ApplicationClient createApplicationClient() {
		return new org.eclipse.jst.j2ee.client.internal.impl.ApplicationClientImpl();
	}

}
