/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public class MethodElementImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements org.eclipse.jst.j2ee.ejb.MethodElement {
	public MethodElementImpl() {
		super(org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getMethodElement());
	}

	protected MethodElementImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public String getParms() {
		return (String) get("parms");
	}

	public void setParms(String value) {
		set("parms", value);
	}

	public org.eclipse.jst.j2ee.ejb.MethodElementKind getType() {
		return (org.eclipse.jst.j2ee.ejb.MethodElementKind) get("type");
	}

	public void setType(org.eclipse.jst.j2ee.ejb.MethodElementKind value) {
		set("type", value);
	}

	public org.eclipse.jst.j2ee.ejb.EnterpriseBean getEnterpriseBean() {
		return (org.eclipse.jst.j2ee.ejb.EnterpriseBean) get("enterpriseBean");
	}

	public void setEnterpriseBean(org.eclipse.jst.j2ee.ejb.EnterpriseBean value) {
		set("enterpriseBean", value);
	}

	public String getSignature() {
		if (getParms() == null)
			return getName();
		return getName() + "(" + String.join(",", getParms().trim().split("\\s+")) + ")";
	}

	public boolean isEquivalent(org.eclipse.jst.j2ee.ejb.MethodElement other) {
		return other != null && java.util.Objects.equals(getSignature(), other.getSignature()) && getType() == other.getType();
	}

	public boolean uniquelyIdentifies(org.eclipse.jem.java.Method aMethod) {
		return getParms() != null && getSignature().equals(aMethod.getMethodElementSignature());
	}

	/** Of the elements that name the method, one with parameters before one by name alone. */
	public static org.eclipse.jst.j2ee.ejb.MethodElement getMostSpecificMethodElement(java.util.List elements, org.eclipse.jem.java.Method aMethod) {
		org.eclipse.jst.j2ee.ejb.MethodElement byName = null;
		for (Object o : elements) {
			org.eclipse.jst.j2ee.ejb.MethodElement me = (org.eclipse.jst.j2ee.ejb.MethodElement) o;
			if (me.uniquelyIdentifies(aMethod))
				return me;
			if (me.getParms() == null && aMethod.getName().equals(me.getName()))
				byName = me;
		}
		return byName;
	}
}
