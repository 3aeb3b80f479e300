/*
 * Stand-in for the model of org.eclipse.jst.j2ee.webapplication (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.webapplication;

import org.eclipse.emf.ecore.EObject;

public interface Filter extends EObject {
	String getFilterName();
	void setFilterName(String value);
	void setFilterClass(String value);
}
