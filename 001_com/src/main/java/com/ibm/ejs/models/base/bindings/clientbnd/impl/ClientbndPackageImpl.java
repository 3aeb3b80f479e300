package com.ibm.ejs.models.base.bindings.clientbnd.impl;

public class ClientbndPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements com.ibm.ejs.models.base.bindings.clientbnd.ClientbndPackage {
	private static com.ibm.ejs.models.base.bindings.clientbnd.ClientbndPackage instance;

	public static synchronized com.ibm.ejs.models.base.bindings.clientbnd.ClientbndPackage init() {
		if (instance == null) {
			ClientbndPackageImpl p = new ClientbndPackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private ClientbndPackageImpl() {
		super("clientbnd", com.ibm.ejs.models.base.bindings.clientbnd.ClientbndPackage.eNS_URI, new com.ibm.ejs.models.base.bindings.clientbnd.impl.ClientbndFactoryImpl());
	}

	private void build() {
		classifier(false, "ApplicationClientBinding", com.ibm.ejs.models.base.bindings.clientbnd.ApplicationClientBinding.class);
		reference("ApplicationClientBinding", "applicationClient", org.eclipse.jst.j2ee.client.ClientPackage.eINSTANCE.getApplicationClient(), false, false, null);
		reference("ApplicationClientBinding", "resourceRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getResourceRefBinding(), true, true, null);
		reference("ApplicationClientBinding", "ejbRefBindings", com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage.eINSTANCE.getEjbRefBinding(), true, true, null);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getApplicationClientBinding()) return new com.ibm.ejs.models.base.bindings.clientbnd.impl.ApplicationClientBindingImpl();
		return null;
	}

	public com.ibm.ejs.models.base.bindings.clientbnd.ClientbndFactory getClientbndFactory() {
		return (com.ibm.ejs.models.base.bindings.clientbnd.ClientbndFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getApplicationClientBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ApplicationClientBinding");
	}
}
