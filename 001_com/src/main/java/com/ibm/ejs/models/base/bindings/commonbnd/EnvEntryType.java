package com.ibm.ejs.models.base.bindings.commonbnd;

public interface EnvEntryType extends org.eclipse.emf.ecore.EObject {
	String getName();
	void setName(String value);
	String getValue();
	void setValue(String value);
	String getType();
	void setType(String value);
}
