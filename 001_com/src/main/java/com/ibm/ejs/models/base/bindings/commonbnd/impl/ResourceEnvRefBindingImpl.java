package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class ResourceEnvRefBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.commonbnd.ResourceEnvRefBinding {
	public ResourceEnvRefBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceEnvRefBinding());
	}

	protected ResourceEnvRefBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getJndiName() {
		return (String) get("jndiName");
	}

	public void setJndiName(String value) {
		set("jndiName", value);
	}

	public org.eclipse.jst.j2ee.common.ResourceEnvRef getBindingResourceEnvRef() {
		return (org.eclipse.jst.j2ee.common.ResourceEnvRef) get("bindingResourceEnvRef");
	}

	public void setBindingResourceEnvRef(org.eclipse.jst.j2ee.common.ResourceEnvRef value) {
		set("bindingResourceEnvRef", value);
	}
}
