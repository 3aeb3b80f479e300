/*
 * Hands out new ApplicationBindingImpl and SubjectImpl objects; each one picks up its EClass from
 * the package singleton in its own constructor, so this factory keeps no state.
 */
package com.ibm.ejs.models.base.bindings.applicationbnd.impl;

import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationBinding;
import com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndFactory;
import com.ibm.ejs.models.base.bindings.applicationbnd.Subject;
import stubs.emf.ModelPackage;

public class ApplicationbndFactoryImpl extends ModelPackage.Factory implements ApplicationbndFactory {
	public ApplicationBinding createApplicationBinding() {
		return new ApplicationBindingImpl();
	}

	public Subject createSubject() {
		return new SubjectImpl();
	}

}
