package com.ibm.ejs.models.base.extensions.commonext.globaltran;

public interface GlobaltranFactory extends org.eclipse.emf.ecore.EFactory {
	GlobaltranFactory eINSTANCE = GlobaltranPackage.eINSTANCE.getGlobaltranFactory();

	com.ibm.ejs.models.base.extensions.commonext.globaltran.GlobalTransaction createGlobalTransaction();

}
