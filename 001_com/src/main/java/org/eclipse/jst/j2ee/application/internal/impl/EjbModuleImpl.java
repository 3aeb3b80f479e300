package org.eclipse.jst.j2ee.application.internal.impl;

public class EjbModuleImpl extends org.eclipse.jst.j2ee.application.internal.impl.ModuleImpl implements org.eclipse.jst.j2ee.application.EjbModule {
	public EjbModuleImpl() {
		super(org.eclipse.jst.j2ee.application.ApplicationPackage.eINSTANCE.getEjbModule());
	}

	protected EjbModuleImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}
}
