package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

public class EJBJarBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding {
	public EJBJarBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage.eINSTANCE.getEJBJarBinding());
	}

	protected EJBJarBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public org.eclipse.jst.j2ee.ejb.EJBJar getEjbJar() {
		return (org.eclipse.jst.j2ee.ejb.EJBJar) get("ejbJar");
	}

	public void setEjbJar(org.eclipse.jst.j2ee.ejb.EJBJar value) {
		set("ejbJar", value);
	}

	public org.eclipse.emf.common.util.EList getEjbBindings() {
		return list("ejbBindings");
	}

	public org.eclipse.emf.common.util.EList getInterceptors() {
		return list("interceptors");
	}

	public org.eclipse.emf.common.util.EList getMessageDestinations() {
		return list("messageDestinations");
	}
}
