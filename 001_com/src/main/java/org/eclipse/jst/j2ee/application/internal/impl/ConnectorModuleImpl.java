package org.eclipse.jst.j2ee.application.internal.impl;

public class ConnectorModuleImpl extends org.eclipse.jst.j2ee.application.internal.impl.ModuleImpl implements org.eclipse.jst.j2ee.application.ConnectorModule {
	public ConnectorModuleImpl() {
		super(org.eclipse.jst.j2ee.application.ApplicationPackage.eINSTANCE.getConnectorModule());
	}

	protected ConnectorModuleImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}
}
