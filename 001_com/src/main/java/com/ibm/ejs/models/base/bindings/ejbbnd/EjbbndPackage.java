package com.ibm.ejs.models.base.bindings.ejbbnd;

public interface EjbbndPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "ejbbnd";
	String eNS_URI = "ejbbnd.xmi";
	String eNS_PREFIX = "ejbbnd";
	EjbbndPackage eINSTANCE = com.ibm.ejs.models.base.bindings.ejbbnd.impl.EjbbndPackageImpl.init();

	org.eclipse.emf.ecore.EClass getEJBJarBinding();
	org.eclipse.emf.ecore.EClass getEnterpriseBeanBinding();
	org.eclipse.emf.ecore.EClass getInterceptorBinding();
	EjbbndFactory getEjbbndFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass EJB_JAR_BINDING = eINSTANCE.getEJBJarBinding();
		org.eclipse.emf.ecore.EClass ENTERPRISE_BEAN_BINDING = eINSTANCE.getEnterpriseBeanBinding();
		org.eclipse.emf.ecore.EClass INTERCEPTOR_BINDING = eINSTANCE.getInterceptorBinding();
	}
}
