package com.ibm.ejs.models.base.bindings.commonbnd;

public interface MessageDestinationRefBinding extends org.eclipse.emf.ecore.EObject {
	String getJndiName();
	void setJndiName(String value);
	org.eclipse.jst.j2ee.common.MessageDestinationRef getBindingMessageDestinationRef();
	void setBindingMessageDestinationRef(org.eclipse.jst.j2ee.common.MessageDestinationRef value);
}
