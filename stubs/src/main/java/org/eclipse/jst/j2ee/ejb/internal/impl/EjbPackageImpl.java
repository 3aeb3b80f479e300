/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.jem.java.JavaRefPackage;
import org.eclipse.jst.j2ee.common.CommonPackage;
import org.eclipse.jst.j2ee.ejb.AssemblyDescriptor;
import org.eclipse.jst.j2ee.ejb.CMPAttribute;
import org.eclipse.jst.j2ee.ejb.ContainerManagedEntity;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EjbFactory;
import org.eclipse.jst.j2ee.ejb.EjbPackage;
import org.eclipse.jst.j2ee.ejb.EnterpriseBean;
import org.eclipse.jst.j2ee.ejb.Entity;
import org.eclipse.jst.j2ee.ejb.Interceptor;
import org.eclipse.jst.j2ee.ejb.Interceptors;
import org.eclipse.jst.j2ee.ejb.MethodElement;
import org.eclipse.jst.j2ee.ejb.MethodElementKind;
import org.eclipse.jst.j2ee.ejb.Session;
import stubs.emf.ModelPackage;

public class EjbPackageImpl extends ModelPackage implements EjbPackage {
	private static EjbPackage instance;

	public static synchronized EjbPackage init() {
		if (instance == null) {
			EjbPackageImpl p = new EjbPackageImpl();
			instance = p;
			p.build();
			EPackage.Registry.INSTANCE.put(EjbPackage.eNS_URI, p);
		}
		return instance;
	}

	private EjbPackageImpl() {
		super("ejb", EjbPackage.eNS_URI, new EjbFactoryImpl());
	}

	/**
	 * Only these eleven classifiers and the features below are built. The real EJB package also
	 * models classes such as MessageDriven, EJBRelation and EJBRelationshipRole, and more features
	 * on each bean, such as the local and local home interfaces.
	 */
	private void build() {
		classifier(false, "EJBJar", EJBJar.class);
		classifier(false, "Interceptors", Interceptors.class);
		classifier(false, "Interceptor", Interceptor.class);
		classifier(false, "AssemblyDescriptor", AssemblyDescriptor.class);
		classifier(true, "EnterpriseBean", EnterpriseBean.class);
		classifier(false, "Session", Session.class);
		classifier(false, "Entity", Entity.class);
		classifier(false, "ContainerManagedEntity", ContainerManagedEntity.class);
		classifier(false, "CMPAttribute", CMPAttribute.class);
		enumeration("MethodElementKind", MethodElementKind.class, MethodElementKind.values());
		classifier(false, "MethodElement", MethodElement.class);
		attribute("EJBJar", "version", EcorePackage.Literals.ESTRING, false);
		attribute("EJBJar", "metadataComplete", EcorePackage.Literals.EBOOLEAN, false);
		reference("EJBJar", "enterpriseBeans", eclass("EnterpriseBean"), true, true, null);
		reference("EJBJar", "assemblyDescriptor", eclass("AssemblyDescriptor"), false, true, null);
		reference("EJBJar", "interceptors", eclass("Interceptors"), false, true, null);
		reference("Interceptors", "interceptorList", eclass("Interceptor"), true, true, null);
		reference("Interceptor", "interceptorClass", JavaRefPackage.eINSTANCE.getJavaClass(), false, false, null);
		reference("Interceptor", "resourceRefs", CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("Interceptor", "ejbRefs", CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
		reference("Interceptor", "ejbLocalRefs", CommonPackage.eINSTANCE.getEJBLocalRef(), true, true, null);
		reference("Interceptor", "messageDestinationRefs", CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("Interceptor", "resourceEnvRefs", CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
		reference("AssemblyDescriptor", "messageDestinations", EcorePackage.Literals.EOBJECT, true, true, null);
		attribute("EnterpriseBean", "name", EcorePackage.Literals.ESTRING, false);
		reference("EnterpriseBean", "homeInterface", JavaRefPackage.eINSTANCE.getJavaClass(), false, false, null);
		reference("EnterpriseBean", "remoteInterface", JavaRefPackage.eINSTANCE.getJavaClass(), false, false, null);
		reference("EnterpriseBean", "resourceRefs", CommonPackage.eINSTANCE.getResourceRef(), true, true, null);
		reference("EnterpriseBean", "ejbRefs", CommonPackage.eINSTANCE.getEjbRef(), true, true, null);
		reference("EnterpriseBean", "ejbLocalRefs", CommonPackage.eINSTANCE.getEJBLocalRef(), true, true, null);
		reference("EnterpriseBean", "messageDestinationRefs", CommonPackage.eINSTANCE.getMessageDestinationRef(), true, true, null);
		reference("EnterpriseBean", "resourceEnvRefs", CommonPackage.eINSTANCE.getResourceEnvRef(), true, true, null);
		superType("Session", eclass("EnterpriseBean"));
		superType("Entity", eclass("EnterpriseBean"));
		superType("ContainerManagedEntity", eclass("Entity"));
		attribute("ContainerManagedEntity", "primaryKeyName", EcorePackage.Literals.ESTRING, false);
		reference("ContainerManagedEntity", "persistentAttributes", eclass("CMPAttribute"), true, true, null);
		reference("ContainerManagedEntity", "keyAttributes", eclass("CMPAttribute"), true, false, null);
		attribute("CMPAttribute", "name", EcorePackage.Literals.ESTRING, false);
		attribute("MethodElement", "name", EcorePackage.Literals.ESTRING, false);
		attribute("MethodElement", "parms", EcorePackage.Literals.ESTRING, false);
		attribute("MethodElement", "type", getEClassifier("MethodElementKind"), false);
		reference("MethodElement", "enterpriseBean", eclass("EnterpriseBean"), false, false, null);
	}

	public EObject create(EClass eClass) {
		if (eClass == getEJBJar()) return new EJBJarImpl();
		if (eClass == getInterceptors()) return new InterceptorsImpl();
		if (eClass == getInterceptor()) return new InterceptorImpl();
		if (eClass == getAssemblyDescriptor()) return new AssemblyDescriptorImpl();
		if (eClass == getSession()) return new SessionImpl();
		if (eClass == getEntity()) return new EntityImpl();
		if (eClass == getContainerManagedEntity()) return new ContainerManagedEntityImpl();
		if (eClass == getCMPAttribute()) return new CMPAttributeImpl();
		if (eClass == getMethodElement()) return new MethodElementImpl();
		return null;
	}

	public EjbFactory getEjbFactory() {
		return (EjbFactory) getEFactoryInstance();
	}

	public EClass getEJBJar() {
		return (EClass) getEClassifier("EJBJar");
	}

	public EClass getInterceptors() {
		return (EClass) getEClassifier("Interceptors");
	}

	public EClass getInterceptor() {
		return (EClass) getEClassifier("Interceptor");
	}

	public EClass getAssemblyDescriptor() {
		return (EClass) getEClassifier("AssemblyDescriptor");
	}

	public EClass getEnterpriseBean() {
		return (EClass) getEClassifier("EnterpriseBean");
	}

	public EClass getSession() {
		return (EClass) getEClassifier("Session");
	}

	public EClass getEntity() {
		return (EClass) getEClassifier("Entity");
	}

	public EClass getContainerManagedEntity() {
		return (EClass) getEClassifier("ContainerManagedEntity");
	}

	public EClass getCMPAttribute() {
		return (EClass) getEClassifier("CMPAttribute");
	}

	public EEnum getMethodElementKind() {
		return (EEnum) getEClassifier("MethodElementKind");
	}

	public EClass getMethodElement() {
		return (EClass) getEClassifier("MethodElement");
	}
}
