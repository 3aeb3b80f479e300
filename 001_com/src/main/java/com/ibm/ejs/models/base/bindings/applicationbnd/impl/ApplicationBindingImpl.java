/*
 * Implements ApplicationBinding on top of ModelObject, reading and writing its features through
 * string-keyed get, set and list calls.
 */
package com.ibm.ejs.models.base.bindings.applicationbnd.impl;

import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationBinding;
import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.jst.j2ee.application.Application;
import stubs.emf.ModelObject;

public class ApplicationBindingImpl extends ModelObject implements ApplicationBinding {
	public ApplicationBindingImpl() {
		// Takes its EClass from the package singleton, so the first construction forces the
		// applicationbnd package to initialize.
		super(ApplicationbndPackage.eINSTANCE.getApplicationBinding());
	}

	protected ApplicationBindingImpl(EClass eClass) {
		super(eClass);
	}

	public Application getApplication() {
		// The key "application" is the same name the package registers for this reference.
		return (Application) get("application");
	}

	public void setApplication(Application value) {
		set("application", value);
	}

	public EList getSubjects() {
		return list("subjects");
	}
}
