/*
 * Factory contract with no methods; eINSTANCE comes from the localtran package.
 */
package com.ibm.ejs.models.base.extensions.commonext.localtran;

import org.eclipse.emf.ecore.EFactory;

public interface LocaltranFactory extends EFactory {
	LocaltranFactory eINSTANCE = LocaltranPackage.eINSTANCE.getLocaltranFactory();

}
