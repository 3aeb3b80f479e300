/*
 * Metadata contract for the applicationbnd model: name, namespace and prefix constants, lookups
 * for its two classes, and its factory.
 */
package com.ibm.ejs.models.base.bindings.applicationbnd;

import com.ibm.ejs.models.base.bindings.applicationbnd.impl.ApplicationbndPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

public interface ApplicationbndPackage extends EPackage {
	String eNAME = "applicationbnd";
	String eNS_URI = "applicationbnd.xmi";
	String eNS_PREFIX = "applicationbnd";
	/**
	 * Holds the object that init() returns after build() has registered the classes, so the
	 * Literals constants below read a built package.
	 */
	ApplicationbndPackage eINSTANCE = ApplicationbndPackageImpl.init();

	EClass getApplicationBinding();
	EClass getSubject();
	ApplicationbndFactory getApplicationbndFactory();

	interface Literals {
		EClass APPLICATION_BINDING = eINSTANCE.getApplicationBinding();
		EClass SUBJECT = eINSTANCE.getSubject();
	}
}
