package com.ibm.ejs.models.base.extensions.ejbext.impl;

public class AccessIntentImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.extensions.ejbext.AccessIntent {
	public AccessIntentImpl() {
		super(com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage.eINSTANCE.getAccessIntent());
	}

	protected AccessIntentImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public com.ibm.ejs.models.base.extensions.ejbext.AccessIntentKind getIntentType() {
		return (com.ibm.ejs.models.base.extensions.ejbext.AccessIntentKind) get("intentType");
	}

	public void setIntentType(com.ibm.ejs.models.base.extensions.ejbext.AccessIntentKind value) {
		set("intentType", value);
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
