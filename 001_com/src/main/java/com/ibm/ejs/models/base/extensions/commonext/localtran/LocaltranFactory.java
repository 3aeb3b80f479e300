package com.ibm.ejs.models.base.extensions.commonext.localtran;

public interface LocaltranFactory extends org.eclipse.emf.ecore.EFactory {
	LocaltranFactory eINSTANCE = LocaltranPackage.eINSTANCE.getLocaltranFactory();

	com.ibm.ejs.models.base.extensions.commonext.localtran.LocalTransaction createLocalTransaction();

}
