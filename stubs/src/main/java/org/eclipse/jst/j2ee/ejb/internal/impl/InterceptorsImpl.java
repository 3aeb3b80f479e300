/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public class InterceptorsImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.ejb.Interceptors {
	public InterceptorsImpl() {
		super(org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getInterceptors());
	}

	protected InterceptorsImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public org.eclipse.emf.common.util.EList getInterceptorList() {
		return list("interceptorList");
	}
}
