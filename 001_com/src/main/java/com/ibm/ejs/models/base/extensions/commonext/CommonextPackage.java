/*
 * Names, namespace URI and the ResourceRefExtension class accessor of the commonext model;
 * eINSTANCE is made by CommonextPackageImpl.init().
 */
package com.ibm.ejs.models.base.extensions.commonext;

import com.ibm.ejs.models.base.extensions.commonext.impl.CommonextPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface CommonextPackage extends EPackage {
	String eNAME = "commonext";
	String eNS_URI = "commonext.xmi";
	String eNS_PREFIX = "commonext";
	CommonextPackage eINSTANCE = CommonextPackageImpl.init();

	EClass getResourceRefExtension();
	CommonextFactory getCommonextFactory();

	interface Literals {
		/**
		 * Evaluated on first use of Literals, from the built eINSTANCE.
		 */
		EClass RESOURCE_REF_EXTENSION = eINSTANCE.getResourceRefExtension();
	}
}
