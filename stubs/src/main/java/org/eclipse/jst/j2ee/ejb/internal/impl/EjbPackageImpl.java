/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

public class EjbPackageImpl extends org.eclipse.wst.common.internal.emf.utilities.ModelPackage implements org.eclipse.jst.j2ee.ejb.EjbPackage {
	private static org.eclipse.jst.j2ee.ejb.EjbPackage instance;

	public static synchronized org.eclipse.jst.j2ee.ejb.EjbPackage init() {
		if (instance == null) {
			EjbPackageImpl p = new EjbPackageImpl();
			instance = p;
			p.build();
			org.eclipse.emf.ecore.EPackage.Registry.INSTANCE.put(org.eclipse.jst.j2ee.ejb.EjbPackage.eNS_URI, p);
		}
		return instance;
	}

	private EjbPackageImpl() {
		super("ejb", org.eclipse.jst.j2ee.ejb.EjbPackage.eNS_URI, new org.eclipse.jst.j2ee.ejb.internal.impl.EjbFactoryImpl());
	}

	private void build() {
		classifier(false, "EJBJar", org.eclipse.jst.j2ee.ejb.EJBJar.class);
		classifier(false, "Interceptors", org.eclipse.jst.j2ee.ejb.Interceptors.class);
		classifier(false, "Interceptor", org.eclipse.jst.j2ee.ejb.Interceptor.class);
		classifier(false, "AssemblyDescriptor", org.eclipse.jst.j2ee.ejb.AssemblyDescriptor.class);
		classifier(true, "EnterpriseBean", org.eclipse.jst.j2ee.ejb.EnterpriseBean.class);
		classifier(false, "Session", org.eclipse.jst.j2ee.ejb.Session.class);
		classifier(false, "Entity", org.eclipse.jst.j2ee.ejb.Entity.class);
		classifier(false, "ContainerManagedEntity", org.eclipse.jst.j2ee.ejb.ContainerManagedEntity.class);
		classifier(false, "CMPAttribute", org.eclipse.jst.j2ee.ejb.CMPAttribute.class);
		enumeration("MethodElementKind", org.eclipse.jst.j2ee.ejb.MethodElementKind.class, org.eclipse.jst.j2ee.ejb.MethodElementKind.values());
		classifier(false, "MethodElement", org.eclipse.jst.j2ee.ejb.MethodElement.class);
		attribute("EJBJar", "version", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("EJBJar", "metadataComplete", org.eclipse.emf.ecore.EcorePackage.Literals.EBOOLEAN, false);
		reference("EJBJar", "enterpriseBeans", eclass("EnterpriseBean"), true, true, null);
		reference("EJBJar", "assemblyDescriptor", eclass("AssemblyDescriptor"), false, true, null);
		reference("EJBJar", "interceptors", eclass("Interceptors"), false, true, null);
		reference("Interceptors", "interceptorList", eclass("Interceptor"), true, true, null);
		reference("Interceptor", "interceptorClass", org.eclipse.jem.java.JavaRefPackage.eINSTANCE.getJavaClass(), false, false, null);
		reference("Interceptor", "resourceRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("Interceptor", "ejbRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
		reference("Interceptor", "ejbLocalRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEJBLocalRef(), true, true, null);
		reference("Interceptor", "messageDestinationRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("Interceptor", "resourceEnvRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
		reference("AssemblyDescriptor", "messageDestinations", org.eclipse.emf.ecore.EcorePackage.Literals.EOBJECT, true, true, null);
		attribute("EnterpriseBean", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("EnterpriseBean", "homeInterface", org.eclipse.jem.java.JavaRefPackage.eINSTANCE.getJavaClass(), false, false, null);
		reference("EnterpriseBean", "remoteInterface", org.eclipse.jem.java.JavaRefPackage.eINSTANCE.getJavaClass(), false, false, null);
		reference("EnterpriseBean", "resourceRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("EnterpriseBean", "ejbRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
		reference("EnterpriseBean", "ejbLocalRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getEJBLocalRef(), true, true, null);
		reference("EnterpriseBean", "messageDestinationRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("EnterpriseBean", "resourceEnvRefs", org.eclipse.jst.j2ee.common.CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
		superType("Session", eclass("EnterpriseBean"));
		superType("Entity", eclass("EnterpriseBean"));
		superType("ContainerManagedEntity", eclass("Entity"));
		attribute("ContainerManagedEntity", "primaryKeyName", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		reference("ContainerManagedEntity", "persistentAttributes", eclass("CMPAttribute"), true, true, null);
		reference("ContainerManagedEntity", "keyAttributes", eclass("CMPAttribute"), true, false, null);
		attribute("CMPAttribute", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("MethodElement", "name", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("MethodElement", "parms", org.eclipse.emf.ecore.EcorePackage.Literals.ESTRING, false);
		attribute("MethodElement", "type", getEClassifier("MethodElementKind"), false);
		reference("MethodElement", "enterpriseBean", eclass("EnterpriseBean"), false, false, null);
	}

	public org.eclipse.emf.ecore.EObject create(org.eclipse.emf.ecore.EClass eClass) {
		if (eClass == getEJBJar()) return new org.eclipse.jst.j2ee.ejb.internal.impl.EJBJarImpl();
		if (eClass == getInterceptors()) return new org.eclipse.jst.j2ee.ejb.internal.impl.InterceptorsImpl();
		if (eClass == getInterceptor()) return new org.eclipse.jst.j2ee.ejb.internal.impl.InterceptorImpl();
		if (eClass == getAssemblyDescriptor()) return new org.eclipse.jst.j2ee.ejb.internal.impl.AssemblyDescriptorImpl();
		if (eClass == getSession()) return new org.eclipse.jst.j2ee.ejb.internal.impl.SessionImpl();
		if (eClass == getEntity()) return new org.eclipse.jst.j2ee.ejb.internal.impl.EntityImpl();
		if (eClass == getContainerManagedEntity()) return new org.eclipse.jst.j2ee.ejb.internal.impl.ContainerManagedEntityImpl();
		if (eClass == getCMPAttribute()) return new org.eclipse.jst.j2ee.ejb.internal.impl.CMPAttributeImpl();
		if (eClass == getMethodElement()) return new org.eclipse.jst.j2ee.ejb.internal.impl.MethodElementImpl();
		return null;
	}

	public org.eclipse.jst.j2ee.ejb.EjbFactory getEjbFactory() {
		return (org.eclipse.jst.j2ee.ejb.EjbFactory) getEFactoryInstance();
	}

	public org.eclipse.emf.ecore.EClass getEJBJar() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EJBJar");
	}

	public org.eclipse.emf.ecore.EClass getInterceptors() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Interceptors");
	}

	public org.eclipse.emf.ecore.EClass getInterceptor() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Interceptor");
	}

	public org.eclipse.emf.ecore.EClass getAssemblyDescriptor() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("AssemblyDescriptor");
	}

	public org.eclipse.emf.ecore.EClass getEnterpriseBean() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("EnterpriseBean");
	}

	public org.eclipse.emf.ecore.EClass getSession() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Session");
	}

	public org.eclipse.emf.ecore.EClass getEntity() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("Entity");
	}

	public org.eclipse.emf.ecore.EClass getContainerManagedEntity() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("ContainerManagedEntity");
	}

	public org.eclipse.emf.ecore.EClass getCMPAttribute() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("CMPAttribute");
	}

	public org.eclipse.emf.ecore.EEnum getMethodElementKind() {
		return (org.eclipse.emf.ecore.EEnum) getEClassifier("MethodElementKind");
	}

	public org.eclipse.emf.ecore.EClass getMethodElement() {
		return (org.eclipse.emf.ecore.EClass) getEClassifier("MethodElement");
	}
}
