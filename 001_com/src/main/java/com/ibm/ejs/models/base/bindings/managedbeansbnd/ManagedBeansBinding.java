package com.ibm.ejs.models.base.bindings.managedbeansbnd;

public interface ManagedBeansBinding extends org.eclipse.emf.ecore.EObject {
	org.eclipse.jst.j2ee.managedbean.ManagedBeans getDescriptor();
	void setDescriptor(org.eclipse.jst.j2ee.managedbean.ManagedBeans value);
	org.eclipse.emf.common.util.EList getManagedBeanBindings();
	org.eclipse.emf.common.util.EList getInterceptors();
}
