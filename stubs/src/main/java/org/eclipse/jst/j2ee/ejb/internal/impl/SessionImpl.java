/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import org.eclipse.jst.j2ee.ejb.Session;

public class SessionImpl extends EnterpriseBeanImpl implements Session {
	public SessionImpl() {
		super(EjbPackage.eINSTANCE.getSession());
	}

	protected SessionImpl(EClass eClass) {
		super(eClass);
	}
}
