/*
 * Names, namespace URI and class accessor of the localtran model, whose eINSTANCE is built by
 * LocaltranPackageImpl.init().
 */
package com.ibm.ejs.models.base.extensions.commonext.localtran;

import com.ibm.ejs.models.base.extensions.commonext.localtran.impl.LocaltranPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface LocaltranPackage extends EPackage {
	String eNAME = "localtran";
	String eNS_URI = "commonext.localtran.xmi";
	String eNS_PREFIX = "localtran";
	LocaltranPackage eINSTANCE = LocaltranPackageImpl.init();

	EClass getLocalTransaction();
	LocaltranFactory getLocaltranFactory();

	interface Literals {
		/**
		 * Read from the built eINSTANCE when Literals is first used.
		 */
		EClass LOCAL_TRANSACTION = eINSTANCE.getLocalTransaction();
	}
}
