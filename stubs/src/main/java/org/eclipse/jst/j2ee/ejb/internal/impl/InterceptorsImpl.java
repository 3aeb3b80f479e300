/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import org.eclipse.jst.j2ee.ejb.Interceptors;
import stubs.emf.ModelObject;

public class InterceptorsImpl extends ModelObject implements Interceptors {
	public InterceptorsImpl() {
		super(EjbPackage.eINSTANCE.getInterceptors());
	}

	protected InterceptorsImpl(EClass eClass) {
		super(eClass);
	}

	public EList getInterceptorList() {
		return list("interceptorList");
	}
}
