/*
 * Pairs an isolation level with the method elements it covers. getEquivalentMethodElement searches
 * those elements for a match.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.ejb.MethodElement;

public interface IsolationLevelAttributes extends EObject {
	IsolationLevelKind getIsolationLevel();
	void setIsolationLevel(IsolationLevelKind value);
	EList getMethodElements_2();
	MethodElement getEquivalentMethodElement(MethodElement aMethodElement);
}
