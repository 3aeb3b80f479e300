/*
 * A finder descriptor whose finder method elements are kept in ModelObject's named list feature,
 * with a lookup that scans them in order.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.MethodElement;
import stubs.emf.ModelObject;

public class FinderDescriptorImpl extends ModelObject implements FinderDescriptor {
	public FinderDescriptorImpl() {
		super(EjbextPackage.eINSTANCE.getFinderDescriptor());
	}

	protected FinderDescriptorImpl(EClass eClass) {
		super(eClass);
	}

	public EList getFinderMethodElements() {
		return list("finderMethodElements");
	}

	/**
	 * Returns the first stored element that isEquivalent to the argument, or null if none matches
	 * or the list is empty; matching is by equivalence, not identity.
	 */
	public MethodElement getFinderMethodElement(MethodElement aMethodElement) {
		for (Object o : getFinderMethodElements()) {
			MethodElement me = (MethodElement) o;
			if (me.isEquivalent(aMethodElement))
				return me;
		}
		return null;
	}
}
