/*
 * Factory for the ejbbnd model whose only typed method builds a new EJBJarBindingImpl on each
 * call.
 */
package com.ibm.ejs.models.base.bindings.ejbbnd.impl;

import com.ibm.ejs.models.base.bindings.ejbbnd.EJBJarBinding;
import com.ibm.ejs.models.base.bindings.ejbbnd.EjbbndFactory;
import stubs.emf.ModelPackage;

public class EjbbndFactoryImpl extends ModelPackage.Factory implements EjbbndFactory {
	public EJBJarBinding createEJBJarBinding() {
		return new EJBJarBindingImpl();
	}

}
