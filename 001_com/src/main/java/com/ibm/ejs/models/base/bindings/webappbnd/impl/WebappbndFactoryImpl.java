/*
 * Factory for the web-app binding model; createWebAppBinding() returns a new WebAppBindingImpl on
 * every call, and nothing is shared.
 */
package com.ibm.ejs.models.base.bindings.webappbnd.impl;

import com.ibm.ejs.models.base.bindings.webappbnd.WebAppBinding;
import com.ibm.ejs.models.base.bindings.webappbnd.WebappbndFactory;
import stubs.emf.ModelPackage;

public class WebappbndFactoryImpl extends ModelPackage.Factory implements WebappbndFactory {
	public WebAppBinding createWebAppBinding() {
		return new WebAppBindingImpl();
	}

}
