/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jem.java.Method;

public interface MethodElement extends EObject {
	String getName();
	void setName(String value);
	String getParms();
	void setParms(String value);
	MethodElementKind getType();
	void setType(MethodElementKind value);
	EnterpriseBean getEnterpriseBean();
	void setEnterpriseBean(EnterpriseBean value);
	/** name(parm,parm), or the name alone when no parameters are given. */
	String getSignature();

	boolean isEquivalent(MethodElement anotherMethodElement);

	/** True when this element names exactly that method, parameters included. */
	boolean uniquelyIdentifies(Method aMethod);
}
