package com.ibm.ejs.models.base.extensions.commonext.impl;

public class ResourceRefExtensionImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.commonext.ResourceRefExtension {
	public ResourceRefExtensionImpl() {
		super(com.ibm.ejs.models.base.extensions.commonext.CommonextPackage.eINSTANCE.getResourceRefExtension());
	}

	protected ResourceRefExtensionImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public org.eclipse.jst.j2ee.common.ResourceRef getResourceRef() {
		return (org.eclipse.jst.j2ee.common.ResourceRef) get("resourceRef");
	}

	public void setResourceRef(org.eclipse.jst.j2ee.common.ResourceRef value) {
		set("resourceRef", value);
	}

	public String getIsolationLevel() {
		return (String) get("isolationLevel");
	}

	public void setIsolationLevel(String value) {
		set("isolationLevel", value);
	}

	public String getConnectionManagementPolicy() {
		return (String) get("connectionManagementPolicy");
	}

	public void setConnectionManagementPolicy(String value) {
		set("connectionManagementPolicy", value);
	}
}
