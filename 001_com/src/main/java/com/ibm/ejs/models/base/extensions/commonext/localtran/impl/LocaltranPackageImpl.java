/*
 * Builds and shares the single localtran package. init() constructs it once, build() declares
 * LocalTransaction with three string attributes (boundary, resolver, unresolvedAction), and
 * create() maps that class to LocalTransactionImpl.
 */
package com.ibm.ejs.models.base.extensions.commonext.localtran.impl;

import com.ibm.ejs.models.base.extensions.commonext.localtran.LocalTransaction;
import com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranFactory;
import com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import stubs.emf.ModelPackage;

public class LocaltranPackageImpl extends ModelPackage implements LocaltranPackage {
	private static LocaltranPackage instance;

	public static synchronized LocaltranPackage init() {
		if (instance == null) {
			LocaltranPackageImpl p = new LocaltranPackageImpl();
			// Published before build(), so a nested same-thread init() during building reuses this
			// object instead of making a second.
			instance = p;
			p.build();
		}
		return instance;
	}

	private LocaltranPackageImpl() {
		super("localtran", LocaltranPackage.eNS_URI, new LocaltranFactoryImpl());
	}

	private void build() {
		classifier(false, "LocalTransaction", LocalTransaction.class);
		// Only Ecore string types are used, so this build reaches no other model package.
		attribute("LocalTransaction", "boundary", EcorePackage.Literals.ESTRING, false);
		attribute("LocalTransaction", "resolver", EcorePackage.Literals.ESTRING, false);
		attribute("LocalTransaction", "unresolvedAction", EcorePackage.Literals.ESTRING, false);
	}

	public EObject create(EClass eClass) {
		if (eClass == getLocalTransaction()) return new LocalTransactionImpl();
		// Any other EClass gives null.
		return null;
	}

	public LocaltranFactory getLocaltranFactory() {
		return (LocaltranFactory) getEFactoryInstance();
	}

	public EClass getLocalTransaction() {
		// Looked up by the name given in build().
		return (EClass) getEClassifier("LocalTransaction");
	}
}
