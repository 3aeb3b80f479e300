package com.ibm.ejs.models.base.extensions.commonext.localtran.impl;

public class LocaltranPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranPackage {
	private static com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranPackage instance;

	public static synchronized com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranPackage init() {
		if (instance == null) {
			LocaltranPackageImpl p = new LocaltranPackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private LocaltranPackageImpl() {
		super("localtran", com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranPackage.eNS_URI, new com.ibm.ejs.models.base.extensions.commonext.localtran.impl.LocaltranFactoryImpl());
	}

	private void build() {
		classifier(false, "LocalTransaction", com.ibm.ejs.models.base.extensions.commonext.localtran.LocalTransaction.class);
		attribute("LocalTransaction", "boundary", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("LocalTransaction", "resolver", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("LocalTransaction", "unresolvedAction", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getLocalTransaction()) return new com.ibm.ejs.models.base.extensions.commonext.localtran.impl.LocalTransactionImpl();
		return null;
	}

	public com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranFactory getLocaltranFactory() {
		return (com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getLocalTransaction() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("LocalTransaction");
	}
}
