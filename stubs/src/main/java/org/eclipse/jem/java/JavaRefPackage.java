/*
 * Stand-in for the JavaRef model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jem.java;

public interface JavaRefPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "javaref";
	String eNS_URI = "java.xmi";
	String eNS_PREFIX = "javaref";
	JavaRefPackage eINSTANCE = org.eclipse.jem.java.internal.impl.JavaRefPackageImpl.init();

	org.eclipse.emf.ecore.EClass getJavaClass();
	org.eclipse.emf.ecore.EClass getMethod();
	JavaRefFactory getJavaRefFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass JAVA_CLASS = eINSTANCE.getJavaClass();
		org.eclipse.emf.ecore.EClass METHOD = eINSTANCE.getMethod();
	}
}
