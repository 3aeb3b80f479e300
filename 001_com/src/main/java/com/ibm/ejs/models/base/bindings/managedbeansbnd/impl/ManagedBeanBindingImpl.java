package com.ibm.ejs.models.base.bindings.managedbeansbnd.impl;

public class ManagedBeanBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeanBinding {
	public ManagedBeanBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage.eINSTANCE.getManagedBeanBinding());
	}

	protected ManagedBeanBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getClassName() {
		return (String) get("className");
	}

	public void setClassName(String value) {
		set("className", value);
	}

	public org.eclipse.emf.common.util.EList getResourceRefBindings() {
		return list("resourceRefBindings");
	}

	public org.eclipse.emf.common.util.EList getEjbRefBindings() {
		return list("ejbRefBindings");
	}

	public org.eclipse.emf.common.util.EList getResourceEnvRefBindings() {
		return list("resourceEnvRefBindings");
	}

	public org.eclipse.emf.common.util.EList getMessageDestinationRefBindings() {
		return list("messageDestinationRefBindings");
	}
}
