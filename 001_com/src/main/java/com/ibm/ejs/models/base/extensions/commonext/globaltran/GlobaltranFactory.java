/*
 * Factory contract with no methods; eINSTANCE comes from the globaltran package.
 */
package com.ibm.ejs.models.base.extensions.commonext.globaltran;

import org.eclipse.emf.ecore.EFactory;

public interface GlobaltranFactory extends EFactory {
	GlobaltranFactory eINSTANCE = GlobaltranPackage.eINSTANCE.getGlobaltranFactory();

}
