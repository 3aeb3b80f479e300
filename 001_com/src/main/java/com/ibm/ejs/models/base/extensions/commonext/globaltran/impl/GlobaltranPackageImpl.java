package com.ibm.ejs.models.base.extensions.commonext.globaltran.impl;

public class GlobaltranPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranPackage {
	private static com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranPackage instance;

	public static synchronized com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranPackage init() {
		if (instance == null) {
			GlobaltranPackageImpl p = new GlobaltranPackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private GlobaltranPackageImpl() {
		super("globaltran", com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranPackage.eNS_URI, new com.ibm.ejs.models.base.extensions.commonext.globaltran.impl.GlobaltranFactoryImpl());
	}

	private void build() {
		classifier(false, "GlobalTransaction", com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobalTransaction.class);
		attribute("GlobalTransaction", "componentTransactionTimeout", org.eclipse.emf.ecore.EcorePackage.Literals.EINT, false);
		attribute("GlobalTransaction", "sendWSATContext", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getGlobalTransaction()) return new com.ibm.ejs.models.base.extensions.commonext.globaltran.impl.GlobalTransactionImpl();
		return null;
	}

	public com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranFactory getGlobaltranFactory() {
		return (com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getGlobalTransaction() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("GlobalTransaction");
	}
}
