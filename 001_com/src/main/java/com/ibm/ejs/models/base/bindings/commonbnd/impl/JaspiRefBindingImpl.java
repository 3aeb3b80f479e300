package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class JaspiRefBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.commonbnd.JaspiRefBinding {
	public JaspiRefBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getJaspiRefBinding());
	}

	protected JaspiRefBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getProviderName() {
		return (String) get("providerName");
	}

	public void setProviderName(String value) {
		set("providerName", value);
	}

	public boolean isUseJaspi() {
		return Boolean.TRUE.equals(get("useJaspi"));
	}

	public void setUseJaspi(boolean value) {
		set("useJaspi", Boolean.valueOf(value));
	}
}
