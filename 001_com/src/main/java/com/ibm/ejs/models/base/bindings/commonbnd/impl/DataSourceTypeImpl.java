package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class DataSourceTypeImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.commonbnd.DataSourceType {
	public DataSourceTypeImpl() {
		super(com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getDataSourceType());
	}

	protected DataSourceTypeImpl(org.eclipse.emf.ecore.EClass eClass) {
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
}
