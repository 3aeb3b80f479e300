/*
 * Model object for one interceptor binding: the class name is a string feature, and the two lists
 * are fetched by feature name with list().
 */
package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

import com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndPackage;
import com.ibm.ejs.models.base.bindings.ejbbnd.InterceptorBinding;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import stubs.emf.ModelObject;

public class InterceptorBindingImpl extends ModelObject implements InterceptorBinding {
	public InterceptorBindingImpl() {
		super(EjbbndPackage.eINSTANCE.getInterceptorBinding());
	}

	protected InterceptorBindingImpl(EClass eClass) {
		super(eClass);
	}

	public String getClassName() {
		// Returns whatever is stored under className; the cast is to String because build()
		// declares it as an EString attribute.
		return (String) get("className");
	}

	public void setClassName(String value) {
		set("className", value);
	}

	public EList getResourceRefBindings() {
		return list("resourceRefBindings");
	}

	public EList getEjbRefBindings() {
		return list("ejbRefBindings");
	}
}
