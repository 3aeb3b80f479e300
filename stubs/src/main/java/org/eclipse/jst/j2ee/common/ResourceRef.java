/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common;

import org.eclipse.emf.ecore.EObject;

public interface ResourceRef extends EObject {
	String getName();
	void setName(String value);
	String getType();
	void setType(String value);
	void setAuth(String value);
}
