/*
 * Stand-in for the JavaRef model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jem.java;

public interface JavaRefFactory extends org.eclipse.emf.ecore.EFactory {
	JavaRefFactory eINSTANCE = JavaRefPackage.eINSTANCE.getJavaRefFactory();

	org.eclipse.jem.java.JavaClass createJavaClass();
	org.eclipse.jem.java.Method createMethod();

}
