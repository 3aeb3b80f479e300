package com.ibm.ejs.models.base.extensions.ejbext;

public interface BeanInternationalization extends org.eclipse.emf.ecore.EObject {
	String getInvocationLocale();
	void setInvocationLocale(String value);
}
