/*
 * Holds a name and a list of method elements in ModelObject features named as EjbextPackageImpl
 * declares them. The public constructor binds the object to the package's ContainerActivitySession
 * class; the protected one takes a subclass's class.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.ContainerActivitySession;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class ContainerActivitySessionImpl extends ModelObject implements ContainerActivitySession {
	public ContainerActivitySessionImpl() {
		super(EjbextPackage.eINSTANCE.getContainerActivitySession());
	}

	protected ContainerActivitySessionImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String value) {
		set("name", value);
	}

	public EList getMethodElements_2() {
		return list("methodElements");
	}
}
