/*
 * Stand-in for the model of org.eclipse.jst.j2ee.common (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.common;

import org.eclipse.emf.ecore.EObject;

public interface DataSourceDefinition extends EObject {
	String getName();
	void setName(String value);
	String getClassName();
	void setClassName(String value);
	String getUrl();
}
