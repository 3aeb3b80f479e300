package com.ibm.ejs.models.base.extensions.commonext;

public interface ResourceRefExtension extends org.eclipse.emf.ecore.EObject {
	org.eclipse.jst.j2ee.common.ResourceRef getResourceRef();
	void setResourceRef(org.eclipse.jst.j2ee.common.ResourceRef value);
	String getIsolationLevel();
	void setIsolationLevel(String value);
	String getConnectionManagementPolicy();
	void setConnectionManagementPolicy(String value);
}
