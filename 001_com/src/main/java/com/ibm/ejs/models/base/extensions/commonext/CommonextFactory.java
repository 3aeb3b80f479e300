package com.ibm.ejs.models.base.extensions.commonext;

public interface CommonextFactory extends org.eclipse.emf.ecore.EFactory {
	CommonextFactory eINSTANCE = CommonextPackage.eINSTANCE.getCommonextFactory();

	com.ibm.ejs.models.base.extensions.commonext.ResourceRefExtension createResourceRefExtension();

}
