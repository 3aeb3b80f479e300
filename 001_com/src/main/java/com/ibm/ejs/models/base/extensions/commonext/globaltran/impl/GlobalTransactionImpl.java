/*
 * Model object for a global transaction; it adds no accessors of its own, and its EClass comes
 * from the globaltran package singleton.
 */
package com.ibm.ejs.models.base.extensions.commonext.globaltran.impl;

import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobalTransaction;
import com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranPackage;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class GlobalTransactionImpl extends ModelObject implements GlobalTransaction {
	public GlobalTransactionImpl() {
		super(GlobaltranPackage.eINSTANCE.getGlobalTransaction());
	}

	/**
	 * For subclasses with their own EClass.
	 */
	protected GlobalTransactionImpl(EClass eClass) {
		super(eClass);
	}
}
