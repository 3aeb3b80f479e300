/*
 * Stand-in for the JavaRef model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jem.java.internal.impl;

public class JavaRefFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements org.eclipse.jem.java.JavaRefFactory {
	public org.eclipse.jem.java.JavaClass createJavaClass() {
		return new org.eclipse.jem.java.internal.impl.JavaClassImpl();
	}

	public org.eclipse.jem.java.Method createMethod() {
		return new org.eclipse.jem.java.internal.impl.MethodImpl();
	}

}
