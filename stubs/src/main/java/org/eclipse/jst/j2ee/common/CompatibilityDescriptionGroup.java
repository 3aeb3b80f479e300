/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common;

import org.eclipse.emf.ecore.EObject;

public interface CompatibilityDescriptionGroup extends EObject {
	String getDescription();
	void setDescription(String value);
	String getDisplayName();
	void setDisplayName(String value);
	String getId();
	void setId(String value);
}
