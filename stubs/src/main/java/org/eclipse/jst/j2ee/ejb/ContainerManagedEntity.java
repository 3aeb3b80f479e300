/*
 * Stand-in for the Ejb model (outside code that no registry serves): only what this
 * project calls, as a plain EMF model.
 */
package org.eclipse.jst.j2ee.ejb;

public interface ContainerManagedEntity extends org.eclipse.jst.j2ee.ejb.Entity {
	String getPrimaryKeyName();
	void setPrimaryKeyName(String value);
	org.eclipse.emf.common.util.EList getPersistentAttributes();
	org.eclipse.emf.common.util.EList getKeyAttributes();
	CMPAttribute getPersistentAttribute(String aName);
}
