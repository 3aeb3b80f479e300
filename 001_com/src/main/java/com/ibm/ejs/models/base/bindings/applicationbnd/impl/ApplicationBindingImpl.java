package com.ibm.ejs.models.base.bindings.applicationbnd.impl;

public class ApplicationBindingImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelObject implements com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationBinding {
	public ApplicationBindingImpl() {
		super(com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage.eINSTANCE.getApplicationBinding());
	}

	protected ApplicationBindingImpl(org.eclipse.emf.ecore.EClass eClass) {
		super(eClass);
	}

	public org.eclipse.jst.j2ee.application.Application getApplication() {
		return (org.eclipse.jst.j2ee.application.Application) get("application");
	}

	public void setApplication(org.eclipse.jst.j2ee.application.Application value) {
		set("application", value);
	}

	public org.eclipse.emf.common.util.EList getSubjects() {
		return list("subjects");
	}
}
