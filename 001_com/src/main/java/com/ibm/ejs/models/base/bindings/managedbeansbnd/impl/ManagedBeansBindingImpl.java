package com.ibm.ejs.models.base.bindings.managedbeansbnd.impl;

public class ManagedBeansBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeansBinding {
	public ManagedBeansBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage.eINSTANCE.getManagedBeansBinding());
	}

	protected ManagedBeansBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public org.eclipse.jst.j2ee.managedbean.ManagedBeans getDescriptor() {
		return (org.eclipse.jst.j2ee.managedbean.ManagedBeans) get("descriptor");
	}

	public void setDescriptor(org.eclipse.jst.j2ee.managedbean.ManagedBeans value) {
		set("descriptor", value);
	}

	public org.eclipse.emf.common.util.EList getManagedBeanBindings() {
		return list("managedBeanBindings");
	}

	public org.eclipse.emf.common.util.EList getInterceptors() {
		return list("interceptors");
	}
}
