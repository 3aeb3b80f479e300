/*
 * Builds and shares the single managed-beans binding package. init() constructs it once with a
 * factory that has no typed methods, and build() declares two classes along with their className
 * attribute and their references. The root class holds the descriptor, its managed-bean bindings,
 * and interceptor bindings borrowed from the ejbbnd package. create() maps each class to its
 * implementation.
 */
package com.ibm.ejs.models.base.bindings.managedbeansbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeanBinding;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeansBinding;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndFactory;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage;
import stubs.emf.ModelPackage;

public class ManagedbeansbndPackageImpl extends ModelPackage implements ManagedbeansbndPackage {
	private static ManagedbeansbndPackage instance;

	public static synchronized ManagedbeansbndPackage init() {
		if (instance == null) {
			ManagedbeansbndPackageImpl p = new ManagedbeansbndPackageImpl();
			// Stored before build(), so a nested init() on this thread while other packages are
			// being built returns this object rather than a second one.
			instance = p;
			p.build();
		}
		return instance;
	}

	private ManagedbeansbndPackageImpl() {
		super("managedbeansbnd", ManagedbeansbndPackage.eNS_URI, new ManagedbeansbndFactoryImpl());
	}

	private void build() {
		classifier(false, "ManagedBeansBinding", ManagedBeansBinding.class);
		classifier(false, "ManagedBeanBinding", ManagedBeanBinding.class);
		// Reaching other packages' eINSTANCE here builds those packages if they are not built yet.
		reference("ManagedBeansBinding", "descriptor", ManagedbeanPackage.eINSTANCE.getManagedBeans(), false, false, null);
		reference("ManagedBeansBinding", "managedBeanBindings", eclass("ManagedBeanBinding"), true, true, null);
		// Interceptors reuse the ejbbnd InterceptorBinding class, so managed-bean and EJB bindings
		// share one interceptor model.
		reference("ManagedBeansBinding", "interceptors", EjbbndPackage.eINSTANCE.getInterceptorBinding(), true, true, null);
		attribute("ManagedBeanBinding", "className", EcorePackage.Literals.ESTRING, false);
		reference("ManagedBeanBinding", "resourceRefBindings", CommonbndPackage.eINSTANCE.getResourceRefBinding(), true, true, null);
		reference("ManagedBeanBinding", "ejbRefBindings", CommonbndPackage.eINSTANCE.getEjbRefBinding(), true, true, null);
		reference("ManagedBeanBinding", "resourceEnvRefBindings", CommonbndPackage.eINSTANCE.getResourceEnvRefBinding(), true, true, null);
		reference("ManagedBeanBinding", "messageDestinationRefBindings", CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding(), true, true, null);
	}

	/**
	 * Identity comparison against this package's two classes.
	 */
	public EObject create(EClass eClass) {
		if (eClass == getManagedBeansBinding()) return new ManagedBeansBindingImpl();
		if (eClass == getManagedBeanBinding()) return new ManagedBeanBindingImpl();
		// Returns null, not an exception, for a class this package does not own.
		return null;
	}

	public ManagedbeansbndFactory getManagedbeansbndFactory() {
		return (ManagedbeansbndFactory) getEFactoryInstance();
	}

	public EClass getManagedBeansBinding() {
		return (EClass) getEClassifier("ManagedBeansBinding");
	}

	public EClass getManagedBeanBinding() {
		return (EClass) getEClassifier("ManagedBeanBinding");
	}
}
