/*
 * Creates each concrete application model object with its public no-argument constructor, so every
 * result is bound to its EClass from ApplicationPackage.eINSTANCE. It extends
 * ModelPackage.Factory, and ApplicationPackageImpl passes a new instance of it to its superclass
 * constructor.
 */
package org.eclipse.jst.j2ee.application.internal.impl;

import org.eclipse.jst.j2ee.application.Application;
import org.eclipse.jst.j2ee.application.ApplicationFactory;
import org.eclipse.jst.j2ee.application.ConnectorModule;
import org.eclipse.jst.j2ee.application.EjbModule;
import org.eclipse.jst.j2ee.application.JavaClientModule;
import org.eclipse.jst.j2ee.application.WebModule;
import stubs.emf.ModelPackage;

public class ApplicationFactoryImpl extends ModelPackage.Factory implements ApplicationFactory {
	public Application createApplication() {
		return new ApplicationImpl();
	}

	public WebModule createWebModule() {
		return new WebModuleImpl();
	}

	public EjbModule createEjbModule() {
		return new EjbModuleImpl();
	}

	public ConnectorModule createConnectorModule() {
		return new ConnectorModuleImpl();
	}

	public JavaClientModule createJavaClientModule() {
		return new JavaClientModuleImpl();
	}

}
