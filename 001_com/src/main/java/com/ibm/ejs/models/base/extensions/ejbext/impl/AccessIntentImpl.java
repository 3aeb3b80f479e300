/*
 * Stores an intent kind and a method element list in ModelObject features named as
 * EjbextPackageImpl declares them. The public constructor binds the object to the package's
 * AccessIntent class; the protected one lets a subclass pass its own class.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.AccessIntent;
import com.ibm.ejs.models.base.extensions.ejbext.AccessIntentKind;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.MethodElement;
import stubs.emf.ModelObject;

public class AccessIntentImpl extends ModelObject implements AccessIntent {
	public AccessIntentImpl() {
		super(EjbextPackage.eINSTANCE.getAccessIntent());
	}

	protected AccessIntentImpl(EClass eClass) {
		super(eClass);
	}

	public AccessIntentKind getIntentType() {
		return (AccessIntentKind) get("intentType");
	}

	public void setIntentType(AccessIntentKind value) {
		set("intentType", value);
	}

	public EList getMethodElements_2() {
		return list("methodElements");
	}

	/**
	 * Linear scan that returns the first listed element reporting itself equivalent to the
	 * argument. It returns null when none matches or the list is empty.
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
