/*
 * Puts the commonext, globaltran, localtran and ejbext packages into the global EPackage registry,
 * keyed by each package's namespace URI.
 */
package com.ibm.ejs.models.base.extensions.init;

import com.ibm.ejs.models.base.extensions.commonext.CommonextPackage;
import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranPackage;
import com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranPackage;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;

import org.eclipse.emf.ecore.EPackage;

/** Registers the extensions packages under their namespace URIs, once. */
public class ExtensionsInit {
	/**
	 * Read and written only inside the synchronized init. It is set only after every put has run,
	 * so if a registration throws it stays false and the next call tries again.
	 */
	private static boolean initialized = false;

	public static synchronized void init() {
		if (initialized)
			return;
		EPackage[] packages = { CommonextPackage.eINSTANCE, GlobaltranPackage.eINSTANCE, LocaltranPackage.eINSTANCE,
			EjbextPackage.eINSTANCE };
		for (EPackage p : packages)
			EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
		initialized = true;
	}
}
