package com.ibm.ejs.models.base.bindings.managedbeansbnd;

public interface ManagedbeansbndFactory extends org.eclipse.emf.ecore.EFactory {
	ManagedbeansbndFactory eINSTANCE = ManagedbeansbndPackage.eINSTANCE.getManagedbeansbndFactory();

	com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeansBinding createManagedBeansBinding();
	com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeanBinding createManagedBeanBinding();

}
