package com.ibm.ejs.models.base.extensions.ejbext;

public interface AccessIntent extends org.eclipse.emf.ecore.EObject {
	com.ibm.ejs.models.base.extensions.ejbext.AccessIntentKind getIntentType();
	void setIntentType(com.ibm.ejs.models.base.extensions.ejbext.AccessIntentKind value);
	org.eclipse.emf.common.util.EList getMethodElements_2();
	org.eclipse.jst.j2ee.ejb.MethodElement getEquivalentMethodElement(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement);
}
