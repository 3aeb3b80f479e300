/*
 * A concrete connector module. The public constructor binds it to the ConnectorModule class of the
 * application package, and the protected one takes a subclass's EClass.
 */
package org.eclipse.jst.j2ee.application.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.application.ApplicationPackage;
import org.eclipse.jst.j2ee.application.ConnectorModule;

public class ConnectorModuleImpl extends ModuleImpl implements ConnectorModule {
	public ConnectorModuleImpl() {
		super(ApplicationPackage.eINSTANCE.getConnectorModule());
	}

	protected ConnectorModuleImpl(EClass eClass) {
		super(eClass);
	}
}
