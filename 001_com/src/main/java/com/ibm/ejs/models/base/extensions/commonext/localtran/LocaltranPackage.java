package com.ibm.ejs.models.base.extensions.commonext.localtran;

public interface LocaltranPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "localtran";
	String eNS_URI = "commonext.localtran.xmi";
	String eNS_PREFIX = "localtran";
	LocaltranPackage eINSTANCE = com.ibm.ejs.models.base.extensions.commonext.localtran.impl.LocaltranPackageImpl.init();

	org.eclipse.emf.ecore.EClass getLocalTransaction();
	LocaltranFactory getLocaltranFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass LOCAL_TRANSACTION = eINSTANCE.getLocalTransaction();
	}
}
