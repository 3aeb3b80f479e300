/*
 * Model object for a local transaction; it adds no accessors of its own, and its EClass comes from
 * the localtran package singleton.
 */
package com.ibm.ejs.models.base.extensions.commonext.localtran.impl;

import com.ibm.ejs.models.base.extensions.commonext.localtran.LocalTransaction;
import com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranPackage;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class LocalTransactionImpl extends ModelObject implements LocalTransaction {
	public LocalTransactionImpl() {
		super(LocaltranPackage.eINSTANCE.getLocalTransaction());
	}

	/**
	 * For subclasses with their own EClass.
	 */
	protected LocalTransactionImpl(EClass eClass) {
		super(eClass);
	}
}
