/*
 * Accessor-free ModelObject for MessageDestinationRefBinding; its jndiName and
 * destination-reference link are declared by the package but have no typed accessors here.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestinationRefBinding;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class MessageDestinationRefBindingImpl extends ModelObject implements MessageDestinationRefBinding {
	public MessageDestinationRefBindingImpl() {
		super(CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding());
	}

	protected MessageDestinationRefBindingImpl(EClass eClass) {
		super(eClass);
	}
}
