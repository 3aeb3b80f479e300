/*
 * A local transaction settings object with no accessors of its own. The public constructor binds
 * it to the package's LocalTran class, and the protected one lets a subclass pass its own EClass.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import com.ibm.ejs.models.base.extensions.ejbext.LocalTran;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class LocalTranImpl extends ModelObject implements LocalTran {
	public LocalTranImpl() {
		super(EjbextPackage.eINSTANCE.getLocalTran());
	}

	protected LocalTranImpl(EClass eClass) {
		super(eClass);
	}
}
