/*
 * Names, namespace URI and class accessor of the globaltran model, whose eINSTANCE is built by
 * GlobaltranPackageImpl.init().
 */
package com.ibm.ejs.models.base.extensions.commonext.globaltran;

import com.ibm.ejs.models.base.extensions.commonext.globaltran.impl.GlobaltranPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface GlobaltranPackage extends EPackage {
	String eNAME = "globaltran";
	String eNS_URI = "commonext.globaltran.xmi";
	String eNS_PREFIX = "globaltran";
	GlobaltranPackage eINSTANCE = GlobaltranPackageImpl.init();

	EClass getGlobalTransaction();
	GlobaltranFactory getGlobaltranFactory();

	interface Literals {
		/**
		 * Read from the built eINSTANCE when Literals is first used.
		 */
		EClass GLOBAL_TRANSACTION = eINSTANCE.getGlobalTransaction();
	}
}
