/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

public interface EjbFactory extends org.eclipse.emf.ecore.EFactory {
	EjbFactory eINSTANCE = EjbPackage.eINSTANCE.getEjbFactory();

	org.eclipse.jst.j2ee.ejb.EJBJar createEJBJar();
	org.eclipse.jst.j2ee.ejb.Interceptors createInterceptors();
	org.eclipse.jst.j2ee.ejb.Interceptor createInterceptor();
	org.eclipse.jst.j2ee.ejb.AssemblyDescriptor createAssemblyDescriptor();
	org.eclipse.jst.j2ee.ejb.Session createSession();
	org.eclipse.jst.j2ee.ejb.Entity createEntity();
	org.eclipse.jst.j2ee.ejb.ContainerManagedEntity createContainerManagedEntity();
	org.eclipse.jst.j2ee.ejb.CMPAttribute createCMPAttribute();
	org.eclipse.jst.j2ee.ejb.MethodElement createMethodElement();

}
