package com.ibm.ejs.models.base.bindings.managedbeansbnd.impl;

import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeanBinding;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeansBinding;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndFactory;
import org.eclipse.wst.common.internal.emf.utilities.ModelPackage;

public class ManagedbeansbndFactoryImpl extends ModelPackage.Factory implements ManagedbeansbndFactory {
	public ManagedBeansBinding createManagedBeansBinding() {
		return new ManagedBeansBindingImpl();
	}

	public ManagedBeanBinding createManagedBeanBinding() {
		return new ManagedBeanBindingImpl();
	}

}
