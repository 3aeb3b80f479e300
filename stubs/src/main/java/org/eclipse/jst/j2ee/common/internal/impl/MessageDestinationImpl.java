/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.common.MessageDestination;
import stubs.emf.ModelObject;

public class MessageDestinationImpl extends ModelObject implements MessageDestination {
	public MessageDestinationImpl() {
		super(CommonPackage.eINSTANCE.getMessageDestination());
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
