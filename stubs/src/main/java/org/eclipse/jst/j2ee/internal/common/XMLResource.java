/*
 * Stand-in for the descriptor XML resource (outside code that no registry serves): an XMI resource
 * that also knows the descriptor's version and DTD system id.
 */
package org.eclipse.jst.j2ee.internal.common;

public interface XMLResource extends org.eclipse.emf.ecore.xmi.XMLResource, J2EEVersionResource {
	String getSystemId();

	void setModuleVersionID(int id);
}
