/*
 * Stand-in for the model of org.eclipse.jem.java (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jem.java;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.jem.java.internal.impl.JavaRefPackageImpl;

public interface JavaRefPackage extends EPackage {
	String eNAME = "javaref";
	String eNS_URI = "java.xmi";
	String eNS_PREFIX = "javaref";
	JavaRefPackage eINSTANCE = JavaRefPackageImpl.init();

	EClass getJavaClass();
	EClass getMethod();
	JavaRefFactory getJavaRefFactory();

	interface Literals {
		EClass JAVA_CLASS = eINSTANCE.getJavaClass();
		EClass METHOD = eINSTANCE.getMethod();
	}
}
