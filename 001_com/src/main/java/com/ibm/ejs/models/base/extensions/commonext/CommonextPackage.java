package com.ibm.ejs.models.base.extensions.commonext;

public interface CommonextPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "commonext";
	String eNS_URI = "commonext.xmi";
	String eNS_PREFIX = "commonext";
	CommonextPackage eINSTANCE = com.ibm.ejs.models.base.extensions.commonext.impl.CommonextPackageImpl.init();

	org.eclipse.emf.ecore.EClass getResourceRefExtension();
	CommonextFactory getCommonextFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass RESOURCE_REF_EXTENSION = eINSTANCE.getResourceRefExtension();
	}
}
