/*
 * Model object for BeanStructure with no typed accessors. The public constructor takes its class
 * from the package singleton; the protected one accepts another class.
 */
package com.ibm.ejs.models.base.extensions.ejbext.impl;

import com.ibm.ejs.models.base.extensions.ejbext.BeanStructure;
import com.ibm.ejs.models.base.extensions.ejbext.EjbextPackage;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class BeanStructureImpl extends ModelObject implements BeanStructure {
	public BeanStructureImpl() {
		super(EjbextPackage.eINSTANCE.getBeanStructure());
	}

	protected BeanStructureImpl(EClass eClass) {
		super(eClass);
	}
}
