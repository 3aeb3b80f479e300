package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class IsolationLevelAttributesImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelAttributes {
	public IsolationLevelAttributesImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getIsolationLevelAttributes());
	}

	protected IsolationLevelAttributesImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelKind getIsolationLevel() {
		return (com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelKind) get("isolationLevel");
	}

	public void setIsolationLevel(com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelKind value) {
		set("isolationLevel", value);
	}

	public org.eclipse.emf.common.util.EList getMethodElements_2() {
		return list("methodElements");
	}

	public org.eclipse.jst.j2ee.ejb.MethodElement getEquivalentMethodElement(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement) {
		for (Object o : getMethodElements_2()) {
			org.eclipse.jst.j2ee.ejb.MethodElement me = (org.eclipse.jst.j2ee.ejb.MethodElement) o;
			if (me.isEquivalent(aMethodElement))
				return me;
		}
		return null;
	}
}
