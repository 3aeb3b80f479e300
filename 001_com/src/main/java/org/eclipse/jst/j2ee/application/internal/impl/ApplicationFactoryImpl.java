package org.eclipse.jst.j2ee.application.internal.impl;

public class ApplicationFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements org.eclipse.jst.j2ee.application.ApplicationFactory {
	public org.eclipse.jst.j2ee.application.Application createApplication() {
		return new org.eclipse.jst.j2ee.application.internal.impl.ApplicationImpl();
	}

	public org.eclipse.jst.j2ee.application.WebModule createWebModule() {
		return new org.eclipse.jst.j2ee.application.internal.impl.WebModuleImpl();
	}

	public org.eclipse.jst.j2ee.application.EjbModule createEjbModule() {
		return new org.eclipse.jst.j2ee.application.internal.impl.EjbModuleImpl();
	}

	public org.eclipse.jst.j2ee.application.ConnectorModule createConnectorModule() {
		return new org.eclipse.jst.j2ee.application.internal.impl.ConnectorModuleImpl();
	}

	public org.eclipse.jst.j2ee.application.JavaClientModule createJavaClientModule() {
		return new org.eclipse.jst.j2ee.application.internal.impl.JavaClientModuleImpl();
	}

}
