/*
 * Model link stating that its subtype bean extends its supertype bean. EJBJarExtension keeps these
 * links in its generalizations list.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;

public interface EjbGeneralization extends EObject {
	EnterpriseBean getSubtype();
	void setSubtype(EnterpriseBean value);
	EnterpriseBean getSupertype();
	void setSupertype(EnterpriseBean value);
}
