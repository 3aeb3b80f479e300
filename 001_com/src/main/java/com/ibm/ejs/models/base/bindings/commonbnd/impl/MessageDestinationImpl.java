/*
 * Implements MessageDestination over ModelObject and keeps its name under the "name" key;
 * MessageDestinationBindingImpl links to objects of this class.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.MessageDestination;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class MessageDestinationImpl extends ModelObject implements MessageDestination {
	public MessageDestinationImpl() {
		// Binds to the MessageDestination class, the target type of the bindingMessageDestination
		// reference.
		super(CommonbndPackage.eINSTANCE.getMessageDestination());
	}

	protected MessageDestinationImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}
}
