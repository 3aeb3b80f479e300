package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class EjbRefBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.commonbnd.EjbRefBinding {
	public EjbRefBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getEjbRefBinding());
	}

	protected EjbRefBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getJndiName() {
		return (String) get("jndiName");
	}

	public void setJndiName(String value) {
		set("jndiName", value);
	}

	public org.eclipse.jst.j2ee.common.EjbRef getBindingEjbRef() {
		return (org.eclipse.jst.j2ee.common.EjbRef) get("bindingEjbRef");
	}

	public void setBindingEjbRef(org.eclipse.jst.j2ee.common.EjbRef value) {
		set("bindingEjbRef", value);
	}
}
