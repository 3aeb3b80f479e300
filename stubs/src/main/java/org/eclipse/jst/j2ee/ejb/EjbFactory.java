/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.ecore.EFactory;

public interface EjbFactory extends EFactory {
	EjbFactory eINSTANCE = EjbPackage.eINSTANCE.getEjbFactory();

	EJBJar createEJBJar();
	AssemblyDescriptor createAssemblyDescriptor();
	Session createSession();
	ContainerManagedEntity createContainerManagedEntity();
	MethodElement createMethodElement();

}
