package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationRefBinding;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.MessageDestinationRef;
import org.eclipse.wst.common.internal.emf.utilities.ModelObject;

public class MessageDestinationRefBindingImpl extends ModelObject implements MessageDestinationRefBinding {
	public MessageDestinationRefBindingImpl() {
		super(CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding());
	}

	protected MessageDestinationRefBindingImpl(EClass eClass) {
		super(eClass);
	}

	public String getJndiName() {
		return (String) get("jndiName");
	}

	public void setJndiName(String value) {
		set("jndiName", value);
	}

	public MessageDestinationRef getBindingMessageDestinationRef() {
		return (MessageDestinationRef) get("bindingMessageDestinationRef");
	}

	public void setBindingMessageDestinationRef(MessageDestinationRef value) {
		set("bindingMessageDestinationRef", value);
	}
}
