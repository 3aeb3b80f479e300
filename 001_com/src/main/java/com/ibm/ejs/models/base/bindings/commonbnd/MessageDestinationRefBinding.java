package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;

public interface MessageDestinationRefBinding extends EObject {
	String getJndiName();
	void setJndiName(String value);
	MessageDestinationRef getBindingMessageDestinationRef();
	void setBindingMessageDestinationRef(MessageDestinationRef value);
}
