/*
 * Implements EJBJarBinding over ModelObject, reading the EJBJar link with get and the interceptors
 * and messageDestinations collections with list.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

import com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import stubs.emf.ModelObject;

public class EJBJarBindingImpl extends ModelObject implements EJBJarBinding {
	public EJBJarBindingImpl() {
		// Takes its class from EjbbndPackage.eINSTANCE, so the first construction initializes that
		// package.
		super(EjbbndPackage.eINSTANCE.getEJBJarBinding());
	}

	protected EJBJarBindingImpl(EClass eClass) {
		super(eClass);
	}

	public EJBJar getEjbJar() {
		return (EJBJar) get("ejbJar");
	}

	public void setEjbJar(EJBJar value) {
		set("ejbJar", value);
	}

	public EList getInterceptors() {
		return list("interceptors");
	}

	public EList getMessageDestinations() {
		return list("messageDestinations");
	}
}
