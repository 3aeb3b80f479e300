package com.ibm.ejs.models.base.bindings.applicationbnd.impl;

public class ApplicationbndFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationbndFactory {
	public com.ibm.ejs.models.base.bindings.applicationbnd.ApplicationBinding createApplicationBinding() {
		return new com.ibm.ejs.models.base.bindings.applicationbnd.impl.ApplicationBindingImpl();
	}

	public com.ibm.ejs.models.base.bindings.applicationbnd.Subject createSubject() {
		return new com.ibm.ejs.models.base.bindings.applicationbnd.impl.SubjectImpl();
	}

}
