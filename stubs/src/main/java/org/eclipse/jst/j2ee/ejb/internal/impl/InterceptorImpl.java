/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public class InterceptorImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.ejb.Interceptor {
	public InterceptorImpl() {
		super(org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getInterceptor());
	}

	protected InterceptorImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public org.eclipse.jem.java.JavaClass getInterceptorClass() {
		return (org.eclipse.jem.java.JavaClass) get("interceptorClass");
	}

	public void setInterceptorClass(org.eclipse.jem.java.JavaClass value) {
		set("interceptorClass", value);
	}

	public org.eclipse.emf.common.util.EList getResourceRefs() {
		return list("resourceRefs");
	}

	public org.eclipse.emf.common.util.EList getEjbRefs() {
		return list("ejbRefs");
	}

	public org.eclipse.emf.common.util.EList getEjbLocalRefs() {
		return list("ejbLocalRefs");
	}

	public org.eclipse.emf.common.util.EList getMessageDestinationRefs() {
		return list("messageDestinationRefs");
	}

	public org.eclipse.emf.common.util.EList getResourceEnvRefs() {
		return list("resourceEnvRefs");
	}
}
