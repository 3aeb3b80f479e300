/*
 * Model object for one enterprise-bean binding whose accessors read and write features by the
 * names declared in EjbbndPackageImpl.build().
 */
package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

import com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage;
import com.ibm.ejs.models.base.bindings.ejbbnd.EnterpriseBeanBinding;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import stubs.emf.ModelObject;

public class EnterpriseBeanBindingImpl extends ModelObject implements EnterpriseBeanBinding {
	public EnterpriseBeanBindingImpl() {
		// The EClass comes from the shared package instance, so the object is tied to the class
		// declared in build().
		super(EjbbndPackage.eINSTANCE.getEnterpriseBeanBinding());
	}

	/**
	 * Lets a subclass supply its own EClass.
	 */
	protected EnterpriseBeanBindingImpl(EClass eClass) {
		super(eClass);
	}

	public EnterpriseBean getEnterpriseBean() {
		return (EnterpriseBean) get("enterpriseBean");
	}

	public void setEnterpriseBean(EnterpriseBean value) {
		set("enterpriseBean", value);
	}

	public EList getResourceRefBindings() {
		return list("resourceRefBindings");
	}

	public EList getEjbRefBindings() {
		return list("ejbRefBindings");
	}
}
