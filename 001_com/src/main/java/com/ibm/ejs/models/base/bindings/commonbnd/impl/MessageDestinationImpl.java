package com.ibm.ejs.models.base.bindings.commonbnd.impl;

public class MessageDestinationImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination {
	public MessageDestinationImpl() {
		super(com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getMessageDestination());
	}

	protected MessageDestinationImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}
}
