/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public class EjbFactoryImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage.Factory implements org.eclipse.jst.j2ee.ejb.EjbFactory {
	public org.eclipse.jst.j2ee.ejb.EJBJar createEJBJar() {
		return new org.eclipse.jst.j2ee.ejb.internal.impl.EJBJarImpl();
	}

	public org.eclipse.jst.j2ee.ejb.Interceptors createInterceptors() {
		return new org.eclipse.jst.j2ee.ejb.internal.impl.InterceptorsImpl();
	}

	public org.eclipse.jst.j2ee.ejb.Interceptor createInterceptor() {
		return new org.eclipse.jst.j2ee.ejb.internal.impl.InterceptorImpl();
	}

	public org.eclipse.jst.j2ee.ejb.AssemblyDescriptor createAssemblyDescriptor() {
		return new org.eclipse.jst.j2ee.ejb.internal.impl.AssemblyDescriptorImpl();
	}

	public org.eclipse.jst.j2ee.ejb.Session createSession() {
		return new org.eclipse.jst.j2ee.ejb.internal.impl.SessionImpl();
	}

	public org.eclipse.jst.j2ee.ejb.Entity createEntity() {
		return new org.eclipse.jst.j2ee.ejb.internal.impl.EntityImpl();
	}

	public org.eclipse.jst.j2ee.ejb.ContainerManagedEntity createContainerManagedEntity() {
		return new org.eclipse.jst.j2ee.ejb.internal.impl.ContainerManagedEntityImpl();
	}

	public org.eclipse.jst.j2ee.ejb.CMPAttribute createCMPAttribute() {
		return new org.eclipse.jst.j2ee.ejb.internal.impl.CMPAttributeImpl();
	}

	public org.eclipse.jst.j2ee.ejb.MethodElement createMethodElement() {
		return new org.eclipse.jst.j2ee.ejb.internal.impl.MethodElementImpl();
	}

}
