/*
 * Stand-in for the model of org.eclipse.jem.java (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jem.java;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Method extends EObject {
	String getName();
	void setName(String value);
	EList getParameterTypes();
	/** The signature as a method element writes it: name(type,type). */
	String getMethodElementSignature();
}
