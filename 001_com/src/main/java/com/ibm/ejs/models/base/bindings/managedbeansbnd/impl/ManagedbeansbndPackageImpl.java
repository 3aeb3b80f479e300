package com.ibm.ejs.models.base.bindings.managedbeansbnd.impl;

public class ManagedbeansbndPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage {
	private static com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage instance;

	public static synchronized com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage init() {
		if (instance == null) {
			ManagedbeansbndPackageImpl p = new ManagedbeansbndPackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private ManagedbeansbndPackageImpl() {
		super("managedbeansbnd", com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage.eNS_URI, new com.ibm.ejs.models.base.bindings.managedbeansbnd.impl.ManagedbeansbndFactoryImpl());
	}

	private void build() {
		classifier(false, "ManagedBeansBinding", com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeansBinding.class);
		classifier(false, "ManagedBeanBinding", com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedBeanBinding.class);
		reference("ManagedBeansBinding", "descriptor", org.eclipse.jst.j2ee.managedbean.ManagedbeanPackage.eINSTANCE.getManagedBeans(), false, false, null);
		reference("ManagedBeansBinding", "managedBeanBindings", eclass("ManagedBeanBinding"), true, true, null);
		reference("ManagedBeansBinding", "interceptors", com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage.eINSTANCE.getInterceptorBinding(), true, true, null);
		attribute("ManagedBeanBinding", "className", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("ManagedBeanBinding", "resourceRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceRefBinding(), true, true, null);
		reference("ManagedBeanBinding", "ejbRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getEjbRefBinding(), true, true, null);
		reference("ManagedBeanBinding", "resourceEnvRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceEnvRefBinding(), true, true, null);
		reference("ManagedBeanBinding", "messageDestinationRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding(), true, true, null);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getManagedBeansBinding()) return new com.ibm.ejs.models.base.bindings.managedbeansbnd.impl.ManagedBeansBindingImpl();
		if (eClass == getManagedBeanBinding()) return new com.ibm.ejs.models.base.bindings.managedbeansbnd.impl.ManagedBeanBindingImpl();
		return null;
	}

	public com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndFactory getManagedbeansbndFactory() {
		return (com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getManagedBeansBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ManagedBeansBinding");
	}

	public org.eclipse.emf.ecore.EClass getManagedBeanBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ManagedBeanBinding");
	}
}
