/*
 * Stand-in for the model of org.eclipse.jst.j2ee.managedbean (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jst.j2ee.managedbean.internal.impl.ManagedbeanPackageImpl;

public interface ManagedbeanPackage extends EPackage {
	String eNAME = "managedbean";
	String eNS_URI = "managedbean.xmi";
	String eNS_PREFIX = "managedbean";
	ManagedbeanPackage eINSTANCE = ManagedbeanPackageImpl.init();

	EClass getManagedBeans();
	EClass getManagedBean();
	ManagedbeanFactory getManagedbeanFactory();

	interface Literals {
		EClass MANAGED_BEANS = eINSTANCE.getManagedBeans();
		EClass MANAGED_BEAN = eINSTANCE.getManagedBean();
	}
}
