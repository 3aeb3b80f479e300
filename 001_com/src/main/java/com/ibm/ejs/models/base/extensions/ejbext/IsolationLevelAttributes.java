package com.ibm.ejs.models.base.extensions.ejbext;

public interface IsolationLevelAttributes extends org.eclipse.emf.ecore.EObject {
	com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelKind getIsolationLevel();
	void setIsolationLevel(com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelKind value);
	org.eclipse.emf.common.util.EList getMethodElements_2();
	org.eclipse.jst.j2ee.ejb.MethodElement getEquivalentMethodElement(org.eclipse.jst.j2ee.ejb.MethodElement aMethodElement);
}
