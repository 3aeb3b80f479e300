/*
 * Stand-in for the model of org.eclipse.jem.java (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jem.java.internal.impl;

import org.eclipse.jem.java.JavaClass;
import org.eclipse.jem.java.JavaRefFactory;
import org.eclipse.jem.java.Method;
import stubs.emf.ModelPackage;

public class JavaRefFactoryImpl extends ModelPackage.Factory implements JavaRefFactory {
	public JavaClass createJavaClass() {
		return new JavaClassImpl();
	}

	public Method createMethod() {
		return new MethodImpl();
	}

}
