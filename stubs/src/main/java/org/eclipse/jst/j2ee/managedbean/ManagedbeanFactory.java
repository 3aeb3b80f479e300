/*
 * Stand-in for the model of org.eclipse.jst.j2ee.managedbean (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean;

import org.eclipse.emf.ecore.EFactory;

public interface ManagedbeanFactory extends EFactory {
	ManagedbeanFactory eINSTANCE = ManagedbeanPackage.eINSTANCE.getManagedbeanFactory();

	ManagedBeans createManagedBeans();
	ManagedBean createManagedBean();

}
