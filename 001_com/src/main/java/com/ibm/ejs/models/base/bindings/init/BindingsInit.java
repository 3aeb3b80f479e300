/*
 * Forces the six binding packages to exist and puts each one in the global EMF package registry,
 * keyed by its namespace URI.
 */
package com.ibm.ejs.models.base.bindings.init;

import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage;
import com.ibm.ejs.models.base.bindings.clientbnd.ClientbndPackage;
import com.ibm.ejs.models.base.bindings.commonbnd.CommonbndPackage;
import com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage;
import com.ibm.ejs.models.base.bindings.managedbeansbnd.ManagedbeansbndPackage;
import com.ibm.ejs.models.base.bindings.webappbnd.WebappbndPackage;

import org.eclipse.emf.ecore.EPackage;

/** Registers the bindings packages under their namespace URIs, once. */
public class BindingsInit {
	private static boolean initialized = false;

	public static synchronized void init() {
		if (initialized)
			return;
		// Reading each eINSTANCE triggers that package's construction if it has not happened yet.
		EPackage[] packages = { CommonbndPackage.eINSTANCE, ApplicationbndPackage.eINSTANCE, ClientbndPackage.eINSTANCE,
			EjbbndPackage.eINSTANCE, ManagedbeansbndPackage.eINSTANCE, WebappbndPackage.eINSTANCE };
		for (EPackage p : packages)
			EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
		// Set only after every put succeeds, so a failure leaves it false and the next call tries
		// again.
		initialized = true;
	}
}
