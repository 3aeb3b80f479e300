package com.ibm.ejs.models.base.bindings.commonbnd;

public interface JaspiRefBinding extends org.eclipse.emf.ecore.EObject {
	String getProviderName();
	void setProviderName(String value);
	boolean isUseJaspi();
	void setUseJaspi(boolean value);
}
