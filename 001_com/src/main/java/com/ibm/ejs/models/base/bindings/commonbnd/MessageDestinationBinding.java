/*
 * Binding that links to one MessageDestination; its jndiName has no accessor here.
 */
package com.ibm.ejs.models.base.bindings.commonbnd;

import org.eclipse.emf.ecore.EObject;

public interface MessageDestinationBinding extends EObject {
	MessageDestination getBindingMessageDestination();
	void setBindingMessageDestination(MessageDestination value);
}
