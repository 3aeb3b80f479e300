package org.eclipse.jst.j2ee.application.internal.impl;

import org.eclipse.jst.j2ee.application.ApplicationPackage;
import org.eclipse.jst.j2ee.application.WebModule;

/**
 * A web module. Its context root may be computed on first request by a getter handed in when the
 * module is made; a context root that is set wins over the getter.
 */
public class WebModuleImpl extends ModuleImpl implements WebModule {

	/** Computes a web module's context root when it is first asked for. */
	public interface DeferredContextRootGetter {
		String getContextRoot();
	}

	protected DeferredContextRootGetter contextRootGetter;

	public WebModuleImpl() {
		super(ApplicationPackage.eINSTANCE.getWebModule());
	}

	public void setContextRootGetter(DeferredContextRootGetter getter) {
		contextRootGetter = getter;
	}

	public String getContextRoot() {
		String contextRoot = (String) get("contextRoot");
		if (contextRoot == null && contextRootGetter != null) {
			DeferredContextRootGetter getter = contextRootGetter;
			contextRootGetter = null;
			contextRoot = getter.getContextRoot();
			set("contextRoot", contextRoot);
		}
		return contextRoot;
	}

	public void setContextRoot(String value) {
		set("contextRoot", value);
	}
}
