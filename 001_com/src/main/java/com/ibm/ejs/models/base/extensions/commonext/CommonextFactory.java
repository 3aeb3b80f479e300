/*
 * Factory contract with no methods; eINSTANCE comes from the commonext package.
 */
package com.ibm.ejs.models.base.extensions.commonext;

import org.eclipse.emf.ecore.EFactory;

public interface CommonextFactory extends EFactory {
	CommonextFactory eINSTANCE = CommonextPackage.eINSTANCE.getCommonextFactory();

}
