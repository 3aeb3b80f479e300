package com.ibm.ejs.models.base.bindings.applicationbnd.impl;

public class ApplicationbndPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage {
	private static com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage instance;

	public static synchronized com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage init() {
		if (instance == null) {
			ApplicationbndPackageImpl p = new ApplicationbndPackageImpl();
			instance = p;
			p.build();
		}
		return instance;
	}

	private ApplicationbndPackageImpl() {
		super("applicationbnd", com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage.eNS_URI, new com.ibm.ejs.models.base.bindings.applicationbnd.impl.ApplicationbndFactoryImpl());
	}

	private void build() {
		classifier(false, "ApplicationBinding", com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationBinding.class);
		classifier(false, "Subject", com.ibm.ejs.models.base.bindings.applicationbnd.Subject.class);
		reference("ApplicationBinding", "application", org.eclipse.jst.j2ee.application.ApplicationPackage.eINSTANCE.getApplication(), false, false, null);
		reference("ApplicationBinding", "subjects", eclass("Subject"), true, true, null);
		attribute("Subject", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("Subject", "accessId", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getApplicationBinding()) return new com.ibm.ejs.models.base.bindings.applicationbnd.impl.ApplicationBindingImpl();
		if (eClass == getSubject()) return new com.ibm.ejs.models.base.bindings.applicationbnd.impl.SubjectImpl();
		return null;
	}

	public com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndFactory getApplicationbndFactory() {
		return (com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getApplicationBinding() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ApplicationBinding");
	}

	public org.eclipse.emf.ecore.EClass getSubject() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Subject");
	}
}
