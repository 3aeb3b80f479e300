package com.ibm.ejs.models.base.bindings.managedbeansbnd.impl;

public class ManagedbeansbndFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndFactory {
	public com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeansBinding createManagedBeansBinding() {
		return new com.ibm.ejs.models.base.bindings.managedbeansbnd.impl.ManagedBeansBindingImpl();
	}

	public com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeanBinding createManagedBeanBinding() {
		return new com.ibm.ejs.models.base.bindings.managedbeansbnd.impl.ManagedBeanBindingImpl();
	}

}
