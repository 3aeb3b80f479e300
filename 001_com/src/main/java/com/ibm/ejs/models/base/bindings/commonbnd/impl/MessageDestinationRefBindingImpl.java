package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class MessageDestinationRefBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationRefBinding {
	public MessageDestinationRefBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding());
	}

	protected MessageDestinationRefBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getJndiName() {
		return (String) get("jndiName");
	}

	public void setJndiName(String value) {
		set("jndiName", value);
	}

	public org.eclipse.jst.j2ee.common.MessageDestinationRef getBindingMessageDestinationRef() {
		return (org.eclipse.jst.j2ee.common.MessageDestinationRef) get("bindingMessageDestinationRef");
	}

	public void setBindingMessageDestinationRef(org.eclipse.jst.j2ee.common.MessageDestinationRef value) {
		set("bindingMessageDestinationRef", value);
	}
}
