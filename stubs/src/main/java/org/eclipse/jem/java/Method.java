/*
 * Stand-in for the JavaRef model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jem.java;

public interface Method extends org.eclipse.emf.ecore.EObject {
	String getName();
	void setName(String value);
	org.eclipse.emf.common.util.EList getParameterTypes();
	/** The signature as a method element writes it: name(type,type). */
	String getMethodElementSignature();
}
