/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public class SessionImpl extends org.eclipse.jst.j2ee.ejb.internal.impl.EnterpriseBeanImpl implements org.eclipse.jst.j2ee.ejb.Session {
	public SessionImpl() {
		super(org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getSession());
	}

	protected SessionImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}
}
