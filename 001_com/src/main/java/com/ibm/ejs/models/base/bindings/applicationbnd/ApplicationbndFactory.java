/*
 * Creation contract for the two applicationbnd model types, reached through a shared instance
 * taken from the package.
 */
package com.ibm.ejs.models.base.bindings.applicationbnd;

import org.eclipse.emf.ecore.EFactory;

public interface ApplicationbndFactory extends EFactory {
	ApplicationbndFactory eINSTANCE = ApplicationbndPackage.eINSTANCE.getApplicationbndFactory();

	ApplicationBinding createApplicationBinding();
	Subject createSubject();

}
