/*
 * Stand-in for the Wsclient model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webservice.wsclient.internal.impl;

public class WsclientFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements org.eclipse.jst.j2ee.webservice.wsclient.WsclientFactory {
	public org.eclipse.jst.j2ee.webservice.wsclient.ServiceRef createServiceRef() {
		return new org.eclipse.jst.j2ee.webservice.wsclient.internal.impl.ServiceRefImpl();
	}

}
