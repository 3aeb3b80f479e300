/*
 * Model object for DataCache with no typed accessors. The public constructor takes its class from
 * the package singleton; the protected one accepts another class.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.DataCache;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class DataCacheImpl extends ModelObject implements DataCache {
	public DataCacheImpl() {
		super(EjbextPackage.eINSTANCE.getDataCache());
	}

	protected DataCacheImpl(EClass eClass) {
		super(eClass);
	}
}
