package com.ibm.ejs.models.base.bindings.managedbeansbnd;

public interface ManagedBeanBinding extends org.eclipse.emf.ecore.EObject {
	String getClassName();
	void setClassName(String value);
	org.eclipse.emf.common.util.EList getResourceRefBindings();
	org.eclipse.emf.common.util.EList getEjbRefBindings();
	org.eclipse.emf.common.util.EList getResourceEnvRefBindings();
	org.eclipse.emf.common.util.EList getMessageDestinationRefBindings();
}
