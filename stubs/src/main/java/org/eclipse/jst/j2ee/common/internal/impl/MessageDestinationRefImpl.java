/*
 * Stand-in for the Common model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

public class MessageDestinationRefImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.common.MessageDestinationRef {
	public MessageDestinationRefImpl() {
		super(org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getMessageDestinationRef());
	}

	protected MessageDestinationRefImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getType() {
		return (String) get("type");
	}

	public void setType(String value) {
		set("type", value);
	}

	public String getLink() {
		return (String) get("link");
	}

	public void setLink(String value) {
		set("link", value);
	}
}
