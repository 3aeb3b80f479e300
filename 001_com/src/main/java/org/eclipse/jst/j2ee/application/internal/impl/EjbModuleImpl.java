/*
 * A concrete EJB module. The public constructor binds it to the EjbModule class, and the protected
 * one takes a subclass's EClass.
 */
package org.eclipse.jst.j2ee.application.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.application.ApplicationPackage;
import org.eclipse.jst.j2ee.application.EjbModule;

public class EjbModuleImpl extends ModuleImpl implements EjbModule {
	public EjbModuleImpl() {
		super(ApplicationPackage.eINSTANCE.getEjbModule());
	}

	protected EjbModuleImpl(EClass eClass) {
		super(eClass);
	}
}
