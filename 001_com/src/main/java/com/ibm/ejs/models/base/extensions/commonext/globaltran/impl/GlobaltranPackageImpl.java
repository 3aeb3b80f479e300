/*
 * Builds and shares the single globaltran package. init() constructs it once, build() declares
 * GlobalTransaction with an int timeout and a boolean flag, and create() maps that class to
 * GlobalTransactionImpl.
 */
package com.ibm.ejs.models.base.extensions.commonext.globaltran.impl;

import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobalTransaction;
import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranFactory;
import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import stubs.emf.ModelPackage;

public class GlobaltranPackageImpl extends ModelPackage implements GlobaltranPackage {
	private static GlobaltranPackage instance;

	public static synchronized GlobaltranPackage init() {
		if (instance == null) {
			GlobaltranPackageImpl p = new GlobaltranPackageImpl();
			// Published before build(), so a same-thread nested init() during building reuses this
			// object.
			instance = p;
			p.build();
		}
		return instance;
	}

	private GlobaltranPackageImpl() {
		super("globaltran", GlobaltranPackage.eNS_URI, new GlobaltranFactoryImpl());
	}

	private void build() {
		classifier(false, "GlobalTransaction", GlobalTransaction.class);
		// Typed as Ecore EINT and EBOOLEAN, so the values are Java int and boolean rather than
		// strings.
		attribute("GlobalTransaction", "componentTransactionTimeout", EcorePackage.Literals.EINT, false);
		attribute("GlobalTransaction", "sendWSATContext", EcorePackage.Literals.EBOOLEAN, false);
	}

	public EObject create(EClass eClass) {
		if (eClass == getGlobalTransaction()) return new GlobalTransactionImpl();
		// Null for any EClass not identical to this package's one.
		return null;
	}

	public GlobaltranFactory getGlobaltranFactory() {
		return (GlobaltranFactory) getEFactoryInstance();
	}

	public EClass getGlobalTransaction() {
		return (EClass) getEClassifier("GlobalTransaction");
	}
}
