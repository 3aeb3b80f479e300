/*
 * Factory contract declaring no methods; eINSTANCE comes from the package singleton.
 */
package com.ibm.ejs.models.base.bindings.managedbeansbnd;

import org.eclipse.emf.ecore.EFactory;

public interface ManagedbeansbndFactory extends EFactory {
	ManagedbeansbndFactory eINSTANCE = ManagedbeansbndPackage.eINSTANCE.getManagedbeansbndFactory();

}
