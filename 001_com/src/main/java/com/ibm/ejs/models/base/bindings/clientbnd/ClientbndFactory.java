package com.ibm.ejs.models.base.bindings.clientbnd;

public interface ClientbndFactory extends org.eclipse.emf.ecore.EFactory {
	ClientbndFactory eINSTANCE = ClientbndPackage.eINSTANCE.getClientbndFactory();

	com.ibm.ejs.models.base.bindings.clientbnd.ApplicationClientBinding createApplicationClientBinding();

}
