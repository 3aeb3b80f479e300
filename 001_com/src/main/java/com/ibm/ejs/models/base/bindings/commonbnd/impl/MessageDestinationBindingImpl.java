/*
 * Implements MessageDestinationBinding over ModelObject and stores the linked MessageDestination
 * under bindingMessageDestination, the reference name the package registers.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationBinding;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class MessageDestinationBindingImpl extends ModelObject implements MessageDestinationBinding {
	public MessageDestinationBindingImpl() {
		super(CommonbndPackage.eINSTANCE.getMessageDestinationBinding());
	}

	protected MessageDestinationBindingImpl(EClass eClass) {
		super(eClass);
	}

	public MessageDestination getBindingMessageDestination() {
		// The cast throws ClassCastException if some other kind of object is stored under this
		// key.
		return (MessageDestination) get("bindingMessageDestination");
	}

	public void setBindingMessageDestination(MessageDestination value) {
		set("bindingMessageDestination", value);
	}
}
