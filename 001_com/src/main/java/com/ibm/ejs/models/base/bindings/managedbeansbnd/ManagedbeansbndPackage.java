/*
 * Names, namespace URI and class accessors of the managed-beans binding model, with eINSTANCE as
 * the one shared package.
 */
package com.ibm.ejs.models.base.bindings.managedbeansbnd;

import com.ibm.ejs.models.base.bindings.managedbeansbnd.impl.ManagedbeansbndPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface ManagedbeansbndPackage extends EPackage {
	String eNAME = "managedbeansbnd";
	String eNS_URI = "managedbeansbnd.xmi";
	String eNS_PREFIX = "managedbeansbnd";
	/**
	 * Built by ManagedbeansbndPackageImpl.init() when this interface is first initialized.
	 */
	ManagedbeansbndPackage eINSTANCE = ManagedbeansbndPackageImpl.init();

	EClass getManagedBeansBinding();
	EClass getManagedBeanBinding();
	ManagedbeansbndFactory getManagedbeansbndFactory();

	interface Literals {
		/**
		 * Filled when Literals is first used, from the already built eINSTANCE.
		 */
		EClass MANAGED_BEANS_BINDING = eINSTANCE.getManagedBeansBinding();
		EClass MANAGED_BEAN_BINDING = eINSTANCE.getManagedBeanBinding();
	}
}
