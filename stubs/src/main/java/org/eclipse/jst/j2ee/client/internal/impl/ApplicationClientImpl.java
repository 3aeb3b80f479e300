/*
 * Stand-in for the Client model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client.internal.impl;

public class ApplicationClientImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.client.ApplicationClient {
	public ApplicationClientImpl() {
		super(org.eclipse.jst.j2ee.client.ClientPackage.eINSTANCE.getApplicationClient());
	}

	protected ApplicationClientImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public org.eclipse.emf.common.util.EList getResourceRefs_2() {
		return list("resourceRefs");
	}

	public org.eclipse.emf.common.util.EList getMessageDestinationRefs_2() {
		return list("messageDestinationRefs");
	}

	public org.eclipse.emf.common.util.EList getResourceEnvRefs_2() {
		return list("resourceEnvRefs");
	}

	public org.eclipse.emf.common.util.EList getEjbReferences() {
		return list("ejbReferences");
	}
}
