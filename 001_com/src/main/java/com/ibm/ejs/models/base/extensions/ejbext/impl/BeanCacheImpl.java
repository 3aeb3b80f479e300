/*
 * Model object for BeanCache with no typed accessors. The public constructor takes its class from
 * the package singleton; the protected one accepts a subclass's class.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.BeanCache;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class BeanCacheImpl extends ModelObject implements BeanCache {
	public BeanCacheImpl() {
		super(EjbextPackage.eINSTANCE.getBeanCache());
	}

	protected BeanCacheImpl(EClass eClass) {
		super(eClass);
	}
}
