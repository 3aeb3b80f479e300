package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

public class EjbbndPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage {
	private static com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage instance;

	public static synchronized com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage init() {
		if (instance == null) {
			EjbbndPackageImpl p = new EjbbndPackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private EjbbndPackageImpl() {
		super("ejbbnd", com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage.eNS_URI, new com.ibm.ejs.models.base.bindings.ejbbnd.impl.EjbbndFactoryImpl());
	}

	private void build() {
		classifier(false, "EJBJarBinding", com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding.class);
		classifier(false, "EnterpriseBeanBinding", com.ibm.ejs.models.base.bindings.ejbbnd.EnterpriseBeanBinding.class);
		classifier(false, "InterceptorBinding", com.ibm.ejs.models.base.bindings.ejbbnd.InterceptorBinding.class);
		reference("EJBJarBinding", "ejbJar", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getEJBJar(), false, false, null);
		reference("EJBJarBinding", "ejbBindings", eclass("EnterpriseBeanBinding"), true, true, null);
		reference("EJBJarBinding", "interceptors", eclass("InterceptorBinding"), true, true, null);
		reference("EJBJarBinding", "messageDestinations", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getMessageDestinationBinding(), true, true, null);
		attribute("EnterpriseBeanBinding", "jndiName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("EnterpriseBeanBinding", "enterpriseBean", org.eclipse.jst.j2ee.ejb.EjbPackage.eINSTANCE.getEnterpriseBean(), false, false, null);
		reference("EnterpriseBeanBinding", "resourceRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceRefBinding(), true, true, null);
		reference("EnterpriseBeanBinding", "ejbRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getEjbRefBinding(), true, true, null);
		reference("EnterpriseBeanBinding", "resourceEnvRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceEnvRefBinding(), true, true, null);
		reference("EnterpriseBeanBinding", "messageDestinationRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding(), true, true, null);
		attribute("InterceptorBinding", "className", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("InterceptorBinding", "resourceRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceRefBinding(), true, true, null);
		reference("InterceptorBinding", "ejbRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getEjbRefBinding(), true, true, null);
		reference("InterceptorBinding", "resourceEnvRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceEnvRefBinding(), true, true, null);
		reference("InterceptorBinding", "messageDestinationRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding(), true, true, null);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getEJBJarBinding()) return new com.ibm.ejs.models.base.bindings.ejbbnd.impl.EJBJarBindingImpl();
		if (eClass == getEnterpriseBeanBinding()) return new com.ibm.ejs.models.base.bindings.ejbbnd.impl.EnterpriseBeanBindingImpl();
		if (eClass == getInterceptorBinding()) return new com.ibm.ejs.models.base.bindings.ejbbnd.impl.InterceptorBindingImpl();
		return null;
	}

	public com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndFactory getEjbbndFactory() {
		return (com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getEJBJarBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EJBJarBinding");
	}

	public org.eclipse.emf.ecore.EClass getEnterpriseBeanBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EnterpriseBeanBinding");
	}

	public org.eclipse.emf.ecore.EClass getInterceptorBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("InterceptorBinding");
	}
}
