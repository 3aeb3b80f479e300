package com.ibm.ejs.models.base.extensions.commonext.impl;

public class CommonextFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements com.ibm.ejs.models.base.extensions.commonext.CommonextFactory {
	public com.ibm.ejs.models.base.extensions.commonext.ResourceRefExtension createResourceRefExtension() {
		return new com.ibm.ejs.models.base.extensions.commonext.impl.ResourceRefExtensionImpl();
	}

}
