package com.ibm.ejs.models.base.bindings.commonbnd.impl;

import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.DataSourceType;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.wst.common.internal.emf.utilities.ModelObject;

public class DataSourceTypeImpl extends ModelObject implements DataSourceType {
	public DataSourceTypeImpl() {
		super(CommonbndPackage.eINSTANCE.getDataSourceType());
	}

	protected DataSourceTypeImpl(EClass eClass) {
		super(eClass);
	}
}
