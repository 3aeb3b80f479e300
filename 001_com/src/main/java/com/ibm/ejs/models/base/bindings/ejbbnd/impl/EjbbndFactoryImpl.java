package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

public class EjbbndFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndFactory {
	public com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding createEJBJarBinding() {
		return new com.ibm.ejs.models.base.bindings.ejbbnd.impl.EJBJarBindingImpl();
	}

	public com.ibm.ejs.models.base.bindings.ejbbnd.EnterpriseBeanBinding createEnterpriseBeanBinding() {
		return new com.ibm.ejs.models.base.bindings.ejbbnd.impl.EnterpriseBeanBindingImpl();
	}

	public com.ibm.ejs.models.base.bindings.ejbbnd.InterceptorBinding createInterceptorBinding() {
		return new com.ibm.ejs.models.base.bindings.ejbbnd.impl.InterceptorBindingImpl();
	}

}
