/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.common.EJBLocalRef;

public class EJBLocalRefImpl extends EjbRefImpl implements EJBLocalRef {
	public EJBLocalRefImpl() {
		super(CommonPackage.eINSTANCE.getEJBLocalRef());
	}

	protected EJBLocalRefImpl(EClass eClass) {
		super(eClass);
	}
}
