/*
 * Model object for BeanInternationalization with no typed accessors. The public constructor takes
 * its class from the package singleton; the protected one accepts a subclass's class.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.BeanInternationalization;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class BeanInternationalizationImpl extends ModelObject implements BeanInternationalization {
	public BeanInternationalizationImpl() {
		super(EjbextPackage.eINSTANCE.getBeanInternationalization());
	}

	protected BeanInternationalizationImpl(EClass eClass) {
		super(eClass);
	}
}
