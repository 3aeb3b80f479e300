/*
 * Pairs an isolation level with the method elements it applies to. Both are stored as named
 * ModelObject features and are read or written by feature name.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelAttributes;
import com.ibm.ejs.models.base.extensions.ejbext.IsolationLevelKind;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.MethodElement;
import stubs.emf.ModelObject;

public class IsolationLevelAttributesImpl extends ModelObject implements IsolationLevelAttributes {
	public IsolationLevelAttributesImpl() {
		super(EjbextPackage.eINSTANCE.getIsolationLevelAttributes());
	}

	protected IsolationLevelAttributesImpl(EClass eClass) {
		super(eClass);
	}

	public IsolationLevelKind getIsolationLevel() {
		return (IsolationLevelKind) get("isolationLevel");
	}

	public void setIsolationLevel(IsolationLevelKind value) {
		set("isolationLevel", value);
	}

	public EList getMethodElements_2() {
		return list("methodElements");
	}

	/**
	 * Scans the list in order and returns the first element equivalent to the argument, or null if
	 * there is none. Later equivalent entries are never reached, so the order of the list decides
	 * which one is returned.
	 */
	public MethodElement getEquivalentMethodElement(MethodElement aMethodElement) {
		for (Object o : getMethodElements_2()) {
			MethodElement me = (MethodElement) o;
			if (me.isEquivalent(aMethodElement))
				return me;
		}
		return null;
	}
}
