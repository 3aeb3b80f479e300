package com.ibm.ejs.models.base.bindings.managedbeansbnd;

public interface ManagedbeansbndPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "managedbeansbnd";
	String eNS_URI = "managedbeansbnd.xmi";
	String eNS_PREFIX = "managedbeansbnd";
	ManagedbeansbndPackage eINSTANCE = com.ibm.ejs.models.base.bindings.managedbeansbnd.impl.ManagedbeansbndPackageImpl.init();

	org.eclipse.emf.ecore.EClass getManagedBeansBinding();
	org.eclipse.emf.ecore.EClass getManagedBeanBinding();
	ManagedbeansbndFactory getManagedbeansbndFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass MANAGED_BEANS_BINDING = eINSTANCE.getManagedBeansBinding();
		org.eclipse.emf.ecore.EClass MANAGED_BEAN_BINDING = eINSTANCE.getManagedBeanBinding();
	}
}
