package com.ibm.ejs.models.base.bindings.commonbnd;

public interface Property extends org.eclipse.emf.ecore.EObject {
	String getName();
	void setName(String value);
	String getValue();
	void setValue(String value);
	String getDescription();
	void setDescription(String value);
}
