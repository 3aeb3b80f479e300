/*
 * Stand-in for the model of org.eclipse.jst.j2ee.ejb (outside code that no registry serves): only
 * what this project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

import org.eclipse.emf.common.util.EList;

public interface ContainerManagedEntity extends Entity {
	String getPrimaryKeyName();
	void setPrimaryKeyName(String value);
	EList getPersistentAttributes();
	EList getKeyAttributes();
	CMPAttribute getPersistentAttribute(String aName);
}
