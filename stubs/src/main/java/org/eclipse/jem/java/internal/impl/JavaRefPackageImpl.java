/*
 * Stand-in for the JavaRef model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jem.java.internal.impl;

public class JavaRefPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements org.eclipse.jem.java.JavaRefPackage {
	private static org.eclipse.jem.java.JavaRefPackage instance;

	public static synchronized org.eclipse.jem.java.JavaRefPackage init() {
		if (instance == null) {
			JavaRefPackageImpl p = new JavaRefPackageImpl();
			instance = p;
			p.build();
			org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put(org.eclipse.jem.java.JavaRefPackage.eNS_URI, p);
		}
		return instance;
	}

	private JavaRefPackageImpl() {
		super("javaref", org.eclipse.jem.java.JavaRefPackage.eNS_URI, new org.eclipse.jem.java.internal.impl.JavaRefFactoryImpl());
	}

	private void build() {
		classifier(false, "JavaClass", org.eclipse.jem.java.JavaClass.class);
		classifier(false, "Method", org.eclipse.jem.java.Method.class);
		attribute("JavaClass", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("JavaClass", "methods", eclass("Method"), true, true, null);
		attribute("Method", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Method", "parameterTypes", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, true);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getJavaClass()) return new org.eclipse.jem.java.internal.impl.JavaClassImpl();
		if (eClass == getMethod()) return new org.eclipse.jem.java.internal.impl.MethodImpl();
		return null;
	}

	public org.eclipse.jem.java.JavaRefFactory getJavaRefFactory() {
		return (org.eclipse.jem.java.JavaRefFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getJavaClass() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("JavaClass");
	}

	public org.eclipse.emf.ecore.EClass getMethod() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Method");
	}
}
