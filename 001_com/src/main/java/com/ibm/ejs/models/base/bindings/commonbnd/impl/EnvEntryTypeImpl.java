package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class EnvEntryTypeImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.commonbnd.EnvEntryType {
	public EnvEntryTypeImpl() {
		super(com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getEnvEntryType());
	}

	protected EnvEntryTypeImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getValue() {
		return (String) get("value");
	}

	public void setValue(String value) {
		set("value", value);
	}

	public String getType() {
		return (String) get("type");
	}

	public void setType(String value) {
		set("type", value);
	}
}
