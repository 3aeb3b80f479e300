/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.common.ResourceEnvRef;
import stubs.emf.ModelObject;

public class ResourceEnvRefImpl extends ModelObject implements ResourceEnvRef {
	public ResourceEnvRefImpl() {
		super(CommonPackage.eINSTANCE.getResourceEnvRef());
	}

	protected ResourceEnvRefImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}
}
