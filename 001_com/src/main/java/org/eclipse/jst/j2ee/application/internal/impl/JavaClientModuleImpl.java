/*
 * A concrete Java client module. The public constructor binds it to the JavaClientModule class,
 * and the protected one takes a subclass's EClass.
 */
package org.eclipse.jst.j2ee.application.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.application.ApplicationPackage;
import org.eclipse.jst.j2ee.application.JavaClientModule;

public class JavaClientModuleImpl extends ModuleImpl implements JavaClientModule {
	public JavaClientModuleImpl() {
		super(ApplicationPackage.eINSTANCE.getJavaClientModule());
	}

	protected JavaClientModuleImpl(EClass eClass) {
		super(eClass);
	}
}
