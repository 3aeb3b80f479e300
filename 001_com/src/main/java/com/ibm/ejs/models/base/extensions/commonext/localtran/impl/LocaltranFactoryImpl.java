package com.ibm.ejs.models.base.extensions.commonext.localtran.impl;

public class LocaltranFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements com.ibm.ejs.models.base.extensions.commonext.localtran.LocaltranFactory {
	public com.ibm.ejs.models.base.extensions.commonext.localtran.LocalTransaction createLocalTransaction() {
		return new com.ibm.ejs.models.base.extensions.commonext.localtran.impl.LocalTransactionImpl();
	}

}
