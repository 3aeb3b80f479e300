package com.ibm.ejs.models.base.bindings.ejbbnd;

public interface EnterpriseBeanBinding extends org.eclipse.emf.ecore.EObject {
	String getJndiName();
	void setJndiName(String value);
	org.eclipse.jst.j2ee.ejb.EnterpriseBean getEnterpriseBean();
	void setEnterpriseBean(org.eclipse.jst.j2ee.ejb.EnterpriseBean value);
	org.eclipse.emf.common.util.EList getResourceRefBindings();
	org.eclipse.emf.common.util.EList getEjbRefBindings();
	org.eclipse.emf.common.util.EList getResourceEnvRefBindings();
	org.eclipse.emf.common.util.EList getMessageDestinationRefBindings();
}
