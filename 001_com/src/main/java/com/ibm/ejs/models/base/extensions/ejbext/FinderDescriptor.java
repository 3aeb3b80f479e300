package com.ibm.ejs.models.base.extensions.ejbext;

public interface FinderDescriptor extends org.eclipse.emf.ecore.EObject {
	String getQuery();
	void setQuery(String value);
	org.eclipse.emf.common.util.EList getFinderMethodElements();
	/** The element of this finder equivalent to the given one, or null. */
	org.eclipse.jst.j2ee.ejb.MethodElement getFinderMethodElement(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement);
}
