/*
 * Metadata contract for ejbbnd: name, namespace and prefix constants, lookups for three classes,
 * and the factory, which has a create method only for EJBJarBinding.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd;

import com.ibm.ejs.models.base.bindings.ejbbnd.impl.EjbbndPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface EjbbndPackage extends EPackage {
	String eNAME = "ejbbnd";
	String eNS_URI = "ejbbnd.xmi";
	String eNS_PREFIX = "ejbbnd";
	/**
	 * Literals reads this instance, so touching Literals initializes the package.
	 */
	EjbbndPackage eINSTANCE = EjbbndPackageImpl.init();

	EClass getEJBJarBinding();
	EClass getEnterpriseBeanBinding();
	EClass getInterceptorBinding();
	EjbbndFactory getEjbbndFactory();

	interface Literals {
		EClass EJB_JAR_BINDING = eINSTANCE.getEJBJarBinding();
		EClass ENTERPRISE_BEAN_BINDING = eINSTANCE.getEnterpriseBeanBinding();
		EClass INTERCEPTOR_BINDING = eINSTANCE.getInterceptorBinding();
	}
}
