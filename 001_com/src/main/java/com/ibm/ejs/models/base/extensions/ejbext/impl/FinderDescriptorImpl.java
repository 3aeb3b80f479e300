package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class FinderDescriptorImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.FinderDescriptor {
	public FinderDescriptorImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getFinderDescriptor());
	}

	protected FinderDescriptorImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getQuery() {
		return (String) get("query");
	}

	public void setQuery(String value) {
		set("query", value);
	}

	public org.eclipse.emf.common.util.EList getFinderMethodElements() {
		return list("finderMethodElements");
	}

	public org.eclipse.jst.j2ee.ejb.MethodElement getFinderMethodElement(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement) {
		for (Object o : getFinderMethodElements()) {
			org.eclipse.jst.j2ee.ejb.MethodElement me = (org.eclipse.jst.j2ee.ejb.MethodElement) o;
			if (me.isEquivalent(aMethodElement))
				return me;
		}
		return null;
	}
}
