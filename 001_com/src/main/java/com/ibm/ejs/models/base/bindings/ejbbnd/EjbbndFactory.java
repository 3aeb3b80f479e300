/*
 * Creation contract for ejbbnd, limited to EJBJarBinding, with a shared instance provided by the
 * package.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd;

import org.eclipse.emf.ecore.EFactory;

public interface EjbbndFactory extends EFactory {
	EjbbndFactory eINSTANCE = EjbbndPackage.eINSTANCE.getEjbbndFactory();

	EJBJarBinding createEJBJarBinding();

}
