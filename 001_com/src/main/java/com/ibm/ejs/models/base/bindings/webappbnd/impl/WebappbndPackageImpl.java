package com.ibm.ejs.models.base.bindings.webappbnd.impl;

public class WebappbndPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements com.ibm.ejs.models.base.bindings.webappbnd.WebappbndPackage {
	private static com.ibm.ejs.models.base.bindings.webappbnd.WebappbndPackage instance;

	public static synchronized com.ibm.ejs.models.base.bindings.webappbnd.WebappbndPackage init() {
		if (instance == null) {
			WebappbndPackageImpl p = new WebappbndPackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private WebappbndPackageImpl() {
		super("webappbnd", com.ibm.ejs.models.base.bindings.webappbnd.WebappbndPackage.eNS_URI, new com.ibm.ejs.models.base.bindings.webappbnd.impl.WebappbndFactoryImpl());
	}

	private void build() {
		classifier(false, "WebAppBinding", com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding.class);
		reference("WebAppBinding", "webapp", org.eclipse.jst.j2ee.webapplication.WebapplicationPackage.eINSTANCE.getWebApp(), false, false, null);
		attribute("WebAppBinding", "virtualHostName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("WebAppBinding", "resourceRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceRefBinding(), true, true, null);
		reference("WebAppBinding", "ejbRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getEjbRefBinding(), true, true, null);
		reference("WebAppBinding", "resourceEnvRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceEnvRefBinding(), true, true, null);
		reference("WebAppBinding", "messageDestinationRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getMessageDestinationRefBinding(), true, true, null);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getWebAppBinding()) return new com.ibm.ejs.models.base.bindings.webappbnd.impl.WebAppBindingImpl();
		return null;
	}

	public com.ibm.ejs.models.base.bindings.webappbnd.WebappbndFactory getWebappbndFactory() {
		return (com.ibm.ejs.models.base.bindings.webappbnd.WebappbndFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getWebAppBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("WebAppBinding");
	}
}
