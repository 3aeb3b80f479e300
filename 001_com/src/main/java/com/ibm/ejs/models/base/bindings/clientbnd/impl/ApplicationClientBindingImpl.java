package com.ibm.ejs.models.base.bindings.clientbnd.impl;

public class ApplicationClientBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.clientbnd.ApplicationClientBinding {
	public ApplicationClientBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.clientbnd.ClientbndPackage.eINSTANCE.getApplicationClientBinding());
	}

	protected ApplicationClientBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public org.eclipse.jst.j2ee.client.ApplicationClient getApplicationClient() {
		return (org.eclipse.jst.j2ee.client.ApplicationClient) get("applicationClient");
	}

	public void setApplicationClient(org.eclipse.jst.j2ee.client.ApplicationClient value) {
		set("applicationClient", value);
	}

	public org.eclipse.emf.common.util.EList getResourceRefBindings() {
		return list("resourceRefBindings");
	}

	public org.eclipse.emf.common.util.EList getEjbRefBindings() {
		return list("ejbRefBindings");
	}
}
