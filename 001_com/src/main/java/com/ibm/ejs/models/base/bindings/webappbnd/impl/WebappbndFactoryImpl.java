package com.ibm.ejs.models.base.bindings.webappbnd.impl;

public class WebappbndFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements com.ibm.ejs.models.base.bindings.webappbnd.WebappbndFactory {
	public com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding createWebAppBinding() {
		return new com.ibm.ejs.models.base.bindings.webappbnd.impl.WebAppBindingImpl();
	}

}
