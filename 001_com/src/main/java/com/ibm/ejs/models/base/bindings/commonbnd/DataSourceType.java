package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;

public interface DataSourceType extends EObject {
	String getJndiName();
	void setJndiName(String value);
	AbstractAuthData getDefaultAuth();
	void setDefaultAuth(AbstractAuthData value);
}
