package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class ResourceRefBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.commonbnd.ResourceRefBinding {
	public ResourceRefBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceRefBinding());
	}

	protected ResourceRefBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getJndiName() {
		return (String) get("jndiName");
	}

	public void setJndiName(String value) {
		set("jndiName", value);
	}

	public com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData getDefaultAuth() {
		return (com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData) get("defaultAuth");
	}

	public void setDefaultAuth(com.ibm.ejs.models.base.bindings.commonbnd.AbstractAuthData value) {
		set("defaultAuth", value);
	}

	public org.eclipse.jst.j2ee.common.ResourceRef getBindingResourceRef() {
		return (org.eclipse.jst.j2ee.common.ResourceRef) get("bindingResourceRef");
	}

	public void setBindingResourceRef(org.eclipse.jst.j2ee.common.ResourceRef value) {
		set("bindingResourceRef", value);
	}

	public org.eclipse.emf.common.util.EList getProperties() {
		return list("properties");
	}
}
