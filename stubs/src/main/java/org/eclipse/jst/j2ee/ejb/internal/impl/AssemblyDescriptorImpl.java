/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.AssemblyDescriptor;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import stubs.emf.ModelObject;

public class AssemblyDescriptorImpl extends ModelObject implements AssemblyDescriptor {
	public AssemblyDescriptorImpl() {
		super(EjbPackage.eINSTANCE.getAssemblyDescriptor());
	}

	protected AssemblyDescriptorImpl(EClass eClass) {
		super(eClass);
	}

	public EList getMessageDestinations() {
		return list("messageDestinations");
	}
}
