/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

public interface EjbPackage extends org.eclipse.emf.ecore.EPackage {
	String eNAME = "ejb";
	String eNS_URI = "ejb.xmi";
	String eNS_PREFIX = "ejb";
	EjbPackage eINSTANCE = org.eclipse.jst.j2ee.ejb.internal.impl.EjbPackageImpl.init();

	org.eclipse.emf.ecore.EClass getEJBJar();
	org.eclipse.emf.ecore.EClass getInterceptors();
	org.eclipse.emf.ecore.EClass getInterceptor();
	org.eclipse.emf.ecore.EClass getAssemblyDescriptor();
	org.eclipse.emf.ecore.EClass getEnterpriseBean();
	org.eclipse.emf.ecore.EClass getSession();
	org.eclipse.emf.ecore.EClass getEntity();
	org.eclipse.emf.ecore.EClass getContainerManagedEntity();
	org.eclipse.emf.ecore.EClass getCMPAttribute();
	org.eclipse.emf.ecore.EEnum getMethodElementKind();
	org.eclipse.emf.ecore.EClass getMethodElement();
	EjbFactory getEjbFactory();

	interface Literals {
		org.eclipse.emf.ecore.EClass EJB_JAR = eINSTANCE.getEJBJar();
		org.eclipse.emf.ecore.EClass INTERCEPTORS = eINSTANCE.getInterceptors();
		org.eclipse.emf.ecore.EClass INTERCEPTOR = eINSTANCE.getInterceptor();
		org.eclipse.emf.ecore.EClass ASSEMBLY_DESCRIPTOR = eINSTANCE.getAssemblyDescriptor();
		org.eclipse.emf.ecore.EClass ENTERPRISE_BEAN = eINSTANCE.getEnterpriseBean();
		org.eclipse.emf.ecore.EClass SESSION = eINSTANCE.getSession();
		org.eclipse.emf.ecore.EClass ENTITY = eINSTANCE.getEntity();
		org.eclipse.emf.ecore.EClass CONTAINER_MANAGED_ENTITY = eINSTANCE.getContainerManagedEntity();
		org.eclipse.emf.ecore.EClass CMP_ATTRIBUTE = eINSTANCE.getCMPAttribute();
		org.eclipse.emf.ecore.EEnum METHOD_ELEMENT_KIND = eINSTANCE.getMethodElementKind();
		org.eclipse.emf.ecore.EClass METHOD_ELEMENT = eINSTANCE.getMethodElement();
	}
}
