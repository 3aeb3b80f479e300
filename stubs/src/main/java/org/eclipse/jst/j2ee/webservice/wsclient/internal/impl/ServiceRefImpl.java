/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webservice.wsclient (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webservice.wsclient.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.webservice.wsclient.ServiceRef;
import org.eclipse.jst.j2ee.webservice.wsclient.WsclientPackage;
import stubs.emf.ModelObject;

public class ServiceRefImpl extends ModelObject implements ServiceRef {
	public ServiceRefImpl() {
		super(WsclientPackage.eINSTANCE.getServiceRef());
	}

	protected ServiceRefImpl(EClass eClass) {
		super(eClass);
	}
}
