/*
 * Stand-in for the Wsclient model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webservice.wsclient.internal.impl;

public class ServiceRefImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.webservice.wsclient.ServiceRef {
	public ServiceRefImpl() {
		super(org.eclipse.jst.j2ee.webservice.wsclient.WsclientPackage.eINSTANCE.getServiceRef());
	}

	protected ServiceRefImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getServiceRefName() {
		return (String) get("serviceRefName");
	}

	public void setServiceRefName(String value) {
		set("serviceRefName", value);
	}

	public String getServiceInterface() {
		return (String) get("serviceInterface");
	}

	public void setServiceInterface(String value) {
		set("serviceInterface", value);
	}
}
