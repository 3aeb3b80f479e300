/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.jst.j2ee.ejb.AssemblyDescriptor;
import org.eclipse.jst.j2ee.ejb.ContainerManagedEntity;
import org.eclipse.jst.j2ee.ejb.EJBJar;
import org.eclipse.jst.j2ee.ejb.EjbFactory;
import org.eclipse.jst.j2ee.ejb.MethodElement;
import org.eclipse.jst.j2ee.ejb.Session;
import stubs.emf.ModelPackage;

public class EjbFactoryImpl extends ModelPackage.Factory implements EjbFactory {
	public EJBJar createEJBJar() {
		return new EJBJarImpl();
	}

	public AssemblyDescriptor createAssemblyDescriptor() {
		return new AssemblyDescriptorImpl();
	}

	public Session createSession() {
		return new SessionImpl();
	}

	public ContainerManagedEntity createContainerManagedEntity() {
		return new ContainerManagedEntityImpl();
	}

	public MethodElement createMethodElement() {
		return new MethodElementImpl();
	}

}
