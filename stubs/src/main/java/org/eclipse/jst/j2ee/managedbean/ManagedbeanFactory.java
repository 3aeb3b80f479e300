/*
 * Stand-in for the Managedbean model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean;

public interface ManagedbeanFactory extends org.eclipse.emf.ecore.EFactory {
	ManagedbeanFactory eINSTANCE = ManagedbeanPackage.eINSTANCE.getManagedbeanFactory();

	org.eclipse.jst.j2ee.managedbean.ManagedBeans createManagedBeans();
	org.eclipse.jst.j2ee.managedbean.ManagedBean createManagedBean();

}
