package com.ibm.ejs.models.base.bindings.commonbnd;

public interface MessageDestinationBinding extends org.eclipse.emf.ecore.EObject {
	String getJndiName();
	void setJndiName(String value);
	com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination getBindingMessageDestination();
	void setBindingMessageDestination(com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination value);
}
