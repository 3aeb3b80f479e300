package com.ibm.ejs.models.base.extensions.commonext.impl;

public class CommonextPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements com.ibm.ejs.models.base.extensions.commonext.CommonextPackage {
	private static com.ibm.ejs.models.base.extensions.commonext.CommonextPackage instance;

	public static synchronized com.ibm.ejs.models.base.extensions.commonext.CommonextPackage init() {
		if (instance == null) {
			CommonextPackageImpl p = new CommonextPackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private CommonextPackageImpl() {
		super("commonext", com.ibm.ejs.models.base.extensions.commonext.CommonextPackage.eNS_URI, new com.ibm.ejs.models.base.extensions.commonext.impl.CommonextFactoryImpl());
	}

	private void build() {
		classifier(false, "ResourceRefExtension", com.ibm.ejs.models.base.extensions.commonext.ResourceRefExtension.class);
		reference("ResourceRefExtension", "resourceRef", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceRef(), false, false, null);
		attribute("ResourceRefExtension", "isolationLevel", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("ResourceRefExtension", "connectionManagementPolicy", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getResourceRefExtension()) return new com.ibm.ejs.models.base.extensions.commonext.impl.ResourceRefExtensionImpl();
		return null;
	}

	public com.ibm.ejs.models.base.extensions.commonext.CommonextFactory getCommonextFactory() {
		return (com.ibm.ejs.models.base.extensions.commonext.CommonextFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getResourceRefExtension() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ResourceRefExtension");
	}
}
