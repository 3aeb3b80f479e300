package org.eclipse.jst.j2ee.application.internal.impl;

public class JavaClientModuleImpl extends org.eclipse.jst.j2ee.application.internal.impl.ModuleImpl implements org.eclipse.jst.j2ee.application.JavaClientModule {
	public JavaClientModuleImpl() {
		super(org.eclipse.jst.j2ee.application.ApplicationPackage.eINSTANCE.getJavaClientModule());
	}

	protected JavaClientModuleImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}
}
