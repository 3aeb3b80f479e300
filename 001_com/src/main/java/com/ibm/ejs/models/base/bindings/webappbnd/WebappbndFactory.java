/*
 * Factory contract whose one method makes WebAppBinding objects; eINSTANCE comes from the package.
 */
package com.ibm.ejs.models.base.bindings.webappbnd;

import org.eclipse.emf.ecore.EFactory;

public interface WebappbndFactory extends EFactory {
	WebappbndFactory eINSTANCE = WebappbndPackage.eINSTANCE.getWebappbndFactory();

	WebAppBinding createWebAppBinding();

}
