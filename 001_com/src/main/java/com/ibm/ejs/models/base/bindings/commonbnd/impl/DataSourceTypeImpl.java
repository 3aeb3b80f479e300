/*
 * ModelObject implementation with no accessors of its own; its no-arg constructor binds it to the
 * DataSourceType class from the package singleton.
 */
package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.DataSourceType;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class DataSourceTypeImpl extends ModelObject implements DataSourceType {
	public DataSourceTypeImpl() {
		super(CommonbndPackage.eINSTANCE.getDataSourceType());
	}

	protected DataSourceTypeImpl(EClass eClass) {
		super(eClass);
	}
}
