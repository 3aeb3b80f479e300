package com.ibm.ejs.models.base.extensions.commonext.globaltran;

public interface GlobaltranPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "globaltran";
	String eNS_URI = "commonext.globaltran.xmi";
	String eNS_PREFIX = "globaltran";
	GlobaltranPackage eINSTANCE = com.ibm.ejs.models.base.extensions.commonext.globaltran.impl.GlobaltranPackageImpl.init();

	org.eclipse.emf.ecore.EClass getGlobalTransaction();
	GlobaltranFactory getGlobaltranFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass GLOBAL_TRANSACTION = eINSTANCE.getGlobalTransaction();
	}
}
