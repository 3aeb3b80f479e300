/*
 * Stand-in for the Managedbean model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean;

public interface ManagedbeanPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "managedbean";
	String eNS_URI = "managedbean.xmi";
	String eNS_PREFIX = "managedbean";
	ManagedbeanPackage eINSTANCE = org.eclipse.jst.j2ee.managedbean.internal.impl.ManagedbeanPackageImpl.init();

	org.eclipse.emf.ecore.EClass getManagedBeans();
	org.eclipse.emf.ecore.EClass getManagedBean();
	ManagedbeanFactory getManagedbeanFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass MANAGED_BEANS = eINSTANCE.getManagedBeans();
		org.eclipse.emf.ecore.EClass MANAGED_BEAN = eINSTANCE.getManagedBean();
	}
}
