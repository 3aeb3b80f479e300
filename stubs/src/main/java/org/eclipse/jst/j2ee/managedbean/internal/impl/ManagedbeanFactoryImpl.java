/*
 * Stand-in for the Managedbean model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean.internal.impl;

public class ManagedbeanFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements org.eclipse.jst.j2ee.managedbean.ManagedbeanFactory {
	public org.eclipse.jst.j2ee.managedbean.ManagedBeans createManagedBeans() {
		return new org.eclipse.jst.j2ee.managedbean.internal.impl.ManagedBeansImpl();
	}

	public org.eclipse.jst.j2ee.managedbean.ManagedBean createManagedBean() {
		return new org.eclipse.jst.j2ee.managedbean.internal.impl.ManagedBeanImpl();
	}

}
