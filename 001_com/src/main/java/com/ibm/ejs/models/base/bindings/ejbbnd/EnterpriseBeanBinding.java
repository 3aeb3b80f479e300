/*
 * Binding for one enterprise bean: an EnterpriseBean link plus lists of resource and EJB reference
 * bindings.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;

public interface EnterpriseBeanBinding extends EObject {
	EnterpriseBean getEnterpriseBean();
	void setEnterpriseBean(EnterpriseBean value);
	EList getResourceRefBindings();
	EList getEjbRefBindings();
}
