package com.ibm.ejs.models.base.bindings.clientbnd.impl;

public class ClientbndFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements com.ibm.ejs.models.base.bindings.clientbnd.ClientbndFactory {
	public com.ibm.ejs.models.base.bindings.clientbnd.ApplicationClientBinding createApplicationClientBinding() {
		return new com.ibm.ejs.models.base.bindings.clientbnd.impl.ApplicationClientBindingImpl();
	}

}
