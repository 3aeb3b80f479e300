/*
 * Model object with two string features: a description and a run-as role name.
 */
package com.ibm.ejs.models.base.extensions.ejbext;

import org.eclipse.emf.ecore.EObject;

public interface PersistenceSecurityIdentity extends EObject {
	String getDescription();
	void setDescription(String value);
	String getRunAsRoleName();
	void setRunAsRoleName(String value);
}
