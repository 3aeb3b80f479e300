/*
 * Stand-in for the model of org.eclipse.jem.java (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jem.java;

import org.eclipse.emf.ecore.EFactory;

public interface JavaRefFactory extends EFactory {
	JavaRefFactory eINSTANCE = JavaRefPackage.eINSTANCE.getJavaRefFactory();

	JavaClass createJavaClass();
	Method createMethod();

}
