package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class MessageDestinationBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding {
	public MessageDestinationBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getMessageDestinationBinding());
	}

	protected MessageDestinationBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getJndiName() {
		return (String) get("jndiName");
	}

	public void setJndiName(String value) {
		set("jndiName", value);
	}

	public com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination getBindingMessageDestination() {
		return (com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination) get("bindingMessageDestination");
	}

	public void setBindingMessageDestination(com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination value) {
		set("bindingMessageDestination", value);
	}
}
