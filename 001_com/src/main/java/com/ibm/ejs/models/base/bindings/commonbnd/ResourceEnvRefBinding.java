package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;

public interface ResourceEnvRefBinding extends EObject {
	String getJndiName();
	void setJndiName(String value);
	ResourceEnvRef getBindingResourceEnvRef();
	void setBindingResourceEnvRef(ResourceEnvRef value);
}
