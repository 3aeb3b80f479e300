/*
 * Stores a generalization's two beans in ModelObject features named subtype and supertype, as
 * EjbextPackageImpl declares them. EJBJarExtensionImpl compares both sides by identity when it
 * walks its generalizations.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.EjbGeneralization;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import stubs.emf.ModelObject;

public class EjbGeneralizationImpl extends ModelObject implements EjbGeneralization {
	public EjbGeneralizationImpl() {
		super(EjbextPackage.eINSTANCE.getEjbGeneralization());
	}

	protected EjbGeneralizationImpl(EClass eClass) {
		super(eClass);
	}

	public EnterpriseBean getSubtype() {
		return (EnterpriseBean) get("subtype");
	}

	public void setSubtype(EnterpriseBean value) {
		set("subtype", value);
	}

	public EnterpriseBean getSupertype() {
		return (EnterpriseBean) get("supertype");
	}

	public void setSupertype(EnterpriseBean value) {
		set("supertype", value);
	}
}
