/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jem.java.JavaClass;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import org.eclipse.jst.j2ee.ejb.Interceptor;
import stubs.emf.ModelObject;

public class InterceptorImpl extends ModelObject implements Interceptor {
	public InterceptorImpl() {
		super(EjbPackage.eINSTANCE.getInterceptor());
	}

	protected InterceptorImpl(EClass eClass) {
		super(eClass);
	}

	public JavaClass getInterceptorClass() {
		return (JavaClass) get("interceptorClass");
	}

	public EList getResourceRefs() {
		return list("resourceRefs");
	}

	public EList getEjbRefs() {
		return list("ejbRefs");
	}

	public EList getEjbLocalRefs() {
		return list("ejbLocalRefs");
	}

	public EList getMessageDestinationRefs() {
		return list("messageDestinationRefs");
	}

	public EList getResourceEnvRefs() {
		return list("resourceEnvRefs");
	}
}
