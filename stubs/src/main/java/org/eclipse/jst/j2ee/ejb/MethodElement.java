/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

public interface MethodElement extends org.eclipse.emf.ecore.EObject {
	String getName();
	void setName(String value);
	String getParms();
	void setParms(String value);
	org.eclipse.jst.j2ee.ejb.MethodElementKind getType();
	void setType(org.eclipse.jst.j2ee.ejb.MethodElementKind value);
	org.eclipse.jst.j2ee.ejb.EnterpriseBean getEnterpriseBean();
	void setEnterpriseBean(org.eclipse.jst.j2ee.ejb.EnterpriseBean value);
	/** name(parm,parm), or the name alone when no parameters are given. */
	String getSignature();

	boolean isEquivalent(MethodElement anotherMethodElement);

	/** True when this element names exactly that method, parameters included. */
	boolean uniquelyIdentifies(org.eclipse.jem.java.Method aMethod);
}
