/*
 * Builds and hands out the single ejbbnd model package. The first init() call constructs it with
 * its factory, then build() declares three classes with their attributes and references by name.
 * The getters look classes up by those same name strings, and create() maps each of those classes
 * to its implementation object, so a name changed in one place must change in all of them.
 * References reach into the EJB and common-binding packages, so building this package also pulls
 * in those packages' instances.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndFactory;
import com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage;
import com.ibm.ejs.models.base.bindings.ejbbnd.EnterpriseBeanBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.InterceptorBinding;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import stubs.emf.ModelPackage;

public class EjbbndPackageImpl extends ModelPackage implements EjbbndPackage {
	/**
	 * Set once by init() and never cleared; every caller of init() gets this same object.
	 */
	private static EjbbndPackage instance;

	public static synchronized EjbbndPackage init() {
		if (instance == null) {
			EjbbndPackageImpl p = new EjbbndPackageImpl();
			// Published before build() runs, so a nested init() on the same thread during building
			// gets this object instead of constructing a second one, for example through a package
			// that refers back here.
			instance = p;
			p.build();
		}
		return instance;
	}

	private EjbbndPackageImpl() {
		super("ejbbnd", EjbbndPackage.eNS_URI, new EjbbndFactoryImpl());
	}

	private void build() {
		// The classes are declared before any reference that names them through eclass(), which
		// resolves these same strings.
		classifier(false, "EJBJarBinding", EJBJarBinding.class);
		classifier(false, "EnterpriseBeanBinding", EnterpriseBeanBinding.class);
		classifier(false, "InterceptorBinding", InterceptorBinding.class);
		reference("EJBJarBinding", "ejbJar", EjbPackage.eINSTANCE.getEJBJar(), false, false, null);
		reference("EJBJarBinding", "ejbBindings", eclass("EnterpriseBeanBinding"), true, true, null);
		reference("EJBJarBinding", "interceptors", eclass("InterceptorBinding"), true, true, null);
		reference("EJBJarBinding", "messageDestinations", CommonbndPackage.eINSTANCE.getMessageDestinationBinding(), true, true, null);
		attribute("EnterpriseBeanBinding", "jndiName", EcorePackage.Literals.ESTRING, false);
		reference("EnterpriseBeanBinding", "enterpriseBean", EjbPackage.eINSTANCE.getEnterpriseBean(), false, false, null);
		reference("EnterpriseBeanBinding", "resourceRefBindings", CommonbndPackage.eINSTANCE.getResourceRefBinding(), true, true, null);
		reference("EnterpriseBeanBinding", "ejbRefBindings", CommonbndPackage.eINSTANCE.getEjbRefBinding(), true, true, null);
		reference("EnterpriseBeanBinding", "resourceEnvRefBindings", CommonbndPackage.eINSTANCE.getResourceEnvRefBinding(), true, true, null);
		reference("EnterpriseBeanBinding", "messageDestinationRefBindings", CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding(), true, true, null);
		attribute("InterceptorBinding", "className", EcorePackage.Literals.ESTRING, false);
		reference("InterceptorBinding", "resourceRefBindings", CommonbndPackage.eINSTANCE.getResourceRefBinding(), true, true, null);
		reference("InterceptorBinding", "ejbRefBindings", CommonbndPackage.eINSTANCE.getEjbRefBinding(), true, true, null);
		reference("InterceptorBinding", "resourceEnvRefBindings", CommonbndPackage.eINSTANCE.getResourceEnvRefBinding(), true, true, null);
		reference("InterceptorBinding", "messageDestinationRefBindings", CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding(), true, true, null);
	}

	public EObject create(EClass eClass) {
		// Compares by identity, so only the exact EClass objects held by this package match; any
		// other class gives null, including one with the same name from another package.
		if (eClass == getEJBJarBinding()) return new EJBJarBindingImpl();
		if (eClass == getEnterpriseBeanBinding()) return new EnterpriseBeanBindingImpl();
		if (eClass == getInterceptorBinding()) return new InterceptorBindingImpl();
		return null;
	}

	public EjbbndFactory getEjbbndFactory() {
		return (EjbbndFactory) getEFactoryInstance();
	}

	public EClass getEJBJarBinding() {
		return (EClass) getEClassifier("EJBJarBinding");
	}

	public EClass getEnterpriseBeanBinding() {
		return (EClass) getEClassifier("EnterpriseBeanBinding");
	}

	public EClass getInterceptorBinding() {
		return (EClass) getEClassifier("InterceptorBinding");
	}
}
