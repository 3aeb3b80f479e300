package com.ibm.ejs.models.base.extensions.commonext.globaltran.impl;

public class GlobaltranFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobaltranFactory {
	public com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobalTransaction createGlobalTransaction() {
		return new com.ibm.ejs.models.base.extensions.commonext.globaltran.impl.GlobalTransactionImpl();
	}

}
