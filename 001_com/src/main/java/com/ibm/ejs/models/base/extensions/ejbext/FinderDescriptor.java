package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.ejb.MethodElement;

public interface FinderDescriptor extends EObject {
	EList getFinderMethodElements();
	/** The element of this finder equivalent to the given one, or null. */
	MethodElement getFinderMethodElement(MethodElement aMethodElement);
}
