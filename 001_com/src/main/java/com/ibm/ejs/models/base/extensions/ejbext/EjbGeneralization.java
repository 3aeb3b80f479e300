package com.ibm.ejs.models.base.extensions.ejbext;

public interface EjbGeneralization extends org.eclipse.emf.ecore.EObject {
	org.eclipse.jst.j2ee.ejb.EnterpriseBean getSubtype();
	void setSubtype(org.eclipse.jst.j2ee.ejb.EnterpriseBean value);
	org.eclipse.jst.j2ee.ejb.EnterpriseBean getSupertype();
	void setSupertype(org.eclipse.jst.j2ee.ejb.EnterpriseBean value);
}
