package com.ibm.ejs.models.base.bindings.ejbbnd;

public interface EjbbndFactory extends org.eclipse.emf.ecore.EFactory {
	EjbbndFactory eINSTANCE = EjbbndPackage.eINSTANCE.getEjbbndFactory();

	com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding createEJBJarBinding();
	com.ibm.ejs.models.base.bindings.ejbbnd.EnterpriseBeanBinding createEnterpriseBeanBinding();
	com.ibm.ejs.models.base.bindings.ejbbnd.InterceptorBinding createInterceptorBinding();

}
