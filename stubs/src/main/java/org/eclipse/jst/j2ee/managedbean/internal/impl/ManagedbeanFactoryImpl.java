/*
 * Stand-in for the model of org.eclipse.jst.j2ee.managedbean (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.managedbean.internal.impl;

import org.eclipse.jst.j2ee.managedbean.ManagedBean;
import org.eclipse.jst.j2ee.managedbean.ManagedBeans;
import org.eclipse.jst.j2ee.managedbean.ManagedbeanFactory;
import stubs.emf.ModelPackage;

public class ManagedbeanFactoryImpl extends ModelPackage.Factory implements ManagedbeanFactory {
	public ManagedBeans createManagedBeans() {
		return new ManagedBeansImpl();
	}

	public ManagedBean createManagedBean() {
		return new ManagedBeanImpl();
	}

}
