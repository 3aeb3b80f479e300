/*
 * Stand-in for the model of org.eclipse.jem.java (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jem.java.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jem.java.JavaClass;
import org.eclipse.jem.java.JavaRefFactory;
import org.eclipse.jem.java.JavaRefPackage;
import org.eclipse.jem.java.Method;
import stubs.emf.ModelPackage;

public class JavaRefPackageImpl extends ModelPackage implements JavaRefPackage {
	private static JavaRefPackage instance;

	public static synchronized JavaRefPackage init() {
		if (instance == null) {
			JavaRefPackageImpl p = new JavaRefPackageImpl();
			instance = p;
			p.build();
			EPackage.Registry.INSTANCE.put(JavaRefPackage.eNS_URI, p);
		}
		return instance;
	}

	private JavaRefPackageImpl() {
		super("javaref", JavaRefPackage.eNS_URI, new JavaRefFactoryImpl());
	}

	/**
	 * Types here are plain strings: a method's parameters are just type names, whereas the real
	 * model holds JavaParameter objects with their own types.
	 */
	private void build() {
		classifier(false, "JavaClass", JavaClass.class);
		classifier(false, "Method", Method.class);
		attribute("JavaClass", "name", EcorePackage.Literals.ESTRING, false);
		reference("JavaClass", "methods", eclass("Method"), true, true, null);
		attribute("Method", "name", EcorePackage.Literals.ESTRING, false);
		attribute("Method", "parameterTypes", EcorePackage.Literals.ESTRING, true);
	}

	public EObject create(EClass eClass) {
		if (eClass == getJavaClass()) return new JavaClassImpl();
		if (eClass == getMethod()) return new MethodImpl();
		return null;
	}

	public JavaRefFactory getJavaRefFactory() {
		return (JavaRefFactory) getEFactoryInstance();
	}

	public EClass getJavaClass() {
		return (EClass) getEClassifier("JavaClass");
	}

	public EClass getMethod() {
		return (EClass) getEClassifier("Method");
	}
}
