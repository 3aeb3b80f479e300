/*
 * Stand-in for the model of org.eclipse.jst.j2ee.client (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.client.internal.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.client.ApplicationClient;
import org.eclipse.jst.j2ee.client.ClientPackage;
import stubs.emf.ModelObject;

public class ApplicationClientImpl extends ModelObject implements ApplicationClient {
	public ApplicationClientImpl() {
		super(ClientPackage.eINSTANCE.getApplicationClient());
	}

	protected ApplicationClientImpl(EClass eClass) {
		super(eClass);
	}

	public EList getResourceRefs_2() {
		return list("resourceRefs");
	}

	public EList getMessageDestinationRefs_2() {
		return list("messageDestinationRefs");
	}

	public EList getResourceEnvRefs_2() {
		return list("resourceEnvRefs");
	}

	public EList getEjbReferences() {
		return list("ejbReferences");
	}
}
