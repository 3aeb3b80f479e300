/*
 * Metadata contract for the clientbnd model: name, namespace and prefix constants, the
 * ApplicationClientBinding class lookup, and the factory.
 */
package com.ibm.ejs.models.base.bindings.clientbnd;

import com.ibm.ejs.models.base.bindings.clientbnd.impl.ClientbndPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface ClientbndPackage extends EPackage {
	String eNAME = "clientbnd";
	String eNS_URI = "clientbnd.xmi";
	String eNS_PREFIX = "clientbnd";
	/**
	 * Literals reads its class from this instance, so touching Literals also initializes the
	 * package.
	 */
	ClientbndPackage eINSTANCE = ClientbndPackageImpl.init();

	EClass getApplicationClientBinding();
	ClientbndFactory getClientbndFactory();

	interface Literals {
		EClass APPLICATION_CLIENT_BINDING = eINSTANCE.getApplicationClientBinding();
	}
}
