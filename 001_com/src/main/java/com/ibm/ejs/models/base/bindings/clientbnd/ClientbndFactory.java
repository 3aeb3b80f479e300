/*
 * Clientbnd factory contract that declares no create methods of its own.
 */
package com.ibm.ejs.models.base.bindings.clientbnd;

import org.eclipse.emf.ecore.EFactory;

public interface ClientbndFactory extends EFactory {
	ClientbndFactory eINSTANCE = ClientbndPackage.eINSTANCE.getClientbndFactory();

}
