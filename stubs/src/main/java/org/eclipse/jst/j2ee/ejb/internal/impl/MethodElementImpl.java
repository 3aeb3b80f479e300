/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import java.util.List;
import java.util.Objects;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jem.java.Method;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.MethodElement;
import org.eclipse.jst.j2ee.ejb.MethodElementKind;
import stubs.emf.ModelObject;

public class MethodElementImpl extends ModelObject implements MethodElement {
	public MethodElementImpl() {
		super(EjbPackage.eINSTANCE.getMethodElement());
	}

	protected MethodElementImpl(EClass eClass) {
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

	public MethodElementKind getType() {
		return (MethodElementKind) get("type");
	}

	public void setType(MethodElementKind value) {
		set("type", value);
	}

	public EnterpriseBean getEnterpriseBean() {
		return (EnterpriseBean) get("enterpriseBean");
	}

	public void setEnterpriseBean(EnterpriseBean value) {
		set("enterpriseBean", value);
	}

	public String getSignature() {
		if (getParms() == null)
			return getName();
		return getName() + "(" + String.join(",", getParms().trim().split("\\s+")) + ")";
	}

	public boolean isEquivalent(MethodElement other) {
		return other != null && Objects.equals(getSignature(), other.getSignature()) && getType() == other.getType();
	}

	public boolean uniquelyIdentifies(Method aMethod) {
		return getParms() != null && getSignature().equals(aMethod.getMethodElementSignature());
	}

	/** Of the elements that name the method, one with parameters before one by name alone. */
	public static MethodElement getMostSpecificMethodElement(List elements, Method aMethod) {
		MethodElement byName = null;
		for (Object o : elements) {
			MethodElement me = (MethodElement) o;
			if (me.uniquelyIdentifies(aMethod))
				return me;
			// Matching by name alone needs the exact method name here, and a later match replaces
			// an earlier one; in the library an element named "*" also stands for any method of
			// the bean.
			if (me.getParms() == null && aMethod.getName().equals(me.getName()))
				byName = me;
		}
		return byName;
	}
}
