/*
 * Builds and holds the single applicationbnd package: init() creates it once and runs build(),
 * which registers the ApplicationBinding and Subject classes with their features; create() maps
 * those classes to new Impl objects, and the getters fetch them back by the names build() used.
 */
package com.ibm.ejs.models.base.bindings.applicationbnd.impl;

import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationBinding;
import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndFactory;
import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage;
import com.ibm.ejs.models.base.bindings.applicationbnd.Subject;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jst.j2ee.application.ApplicationPackage;
import stubs.emf.ModelPackage;

public class ApplicationbndPackageImpl extends ModelPackage implements ApplicationbndPackage {
	private static ApplicationbndPackage instance;

	public static synchronized ApplicationbndPackage init() {
		if (instance == null) {
			ApplicationbndPackageImpl p = new ApplicationbndPackageImpl();
			// Published before build() so that a re-entrant init() on the same thread during
			// building returns this object rather than creating a second package.
			instance = p;
			p.build();
		}
		return instance;
	}

	private ApplicationbndPackageImpl() {
		super("applicationbnd", ApplicationbndPackage.eNS_URI, new ApplicationbndFactoryImpl());
	}

	/**
	 * Classes come before features because the subjects reference fetches Subject by name through
	 * eclass(...); the flags are true, true only for subjects, the one feature read with list.
	 */
	private void build() {
		classifier(false, "ApplicationBinding", ApplicationBinding.class);
		classifier(false, "Subject", Subject.class);
		reference("ApplicationBinding", "application", ApplicationPackage.eINSTANCE.getApplication(), false, false, null);
		reference("ApplicationBinding", "subjects", eclass("Subject"), true, true, null);
		attribute("Subject", "name", EcorePackage.Literals.ESTRING, false);
		attribute("Subject", "accessId", EcorePackage.Literals.ESTRING, false);
	}

	public EObject create(EClass eClass) {
		if (eClass == getApplicationBinding()) return new ApplicationBindingImpl();
		if (eClass == getSubject()) return new SubjectImpl();
		// Any other EClass, such as one from another package, gives null.
		return null;
	}

	public ApplicationbndFactory getApplicationbndFactory() {
		return (ApplicationbndFactory) getEFactoryInstance();
	}

	public EClass getApplicationBinding() {
		return (EClass) getEClassifier("ApplicationBinding");
	}

	public EClass getSubject() {
		return (EClass) getEClassifier("Subject");
	}
}
