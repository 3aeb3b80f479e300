package com.ibm.ejs.models.base.extensions.ejbext;

public interface PersistenceSecurityIdentity extends org.eclipse.emf.ecore.EObject {
	String getDescription();
	void setDescription(String value);
	String getRunAsRoleName();
	void setRunAsRoleName(String value);
}
