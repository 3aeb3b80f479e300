/*
 * Stand-in for the descriptor XML resource (outside code that no registry serves): an XMI resource
 * with the version and system id that the descriptor code reads.
 */
package org.eclipse.jst.j2ee.internal.common;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

public class XMLResourceImpl extends XMIResourceImpl implements XMLResource {
	private int moduleVersionID;
	private int j2eeVersionID;
	private String systemId;

	public XMLResourceImpl(URI uri) {
		super(uri);
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public int getModuleVersionID() {
		return moduleVersionID;
	}

	public void setModuleVersionID(int id) {
		moduleVersionID = id;
	}

	public int getJ2EEVersionID() {
		return j2eeVersionID != 0 ? j2eeVersionID : moduleVersionID;
	}

	protected int explicitJ2EEVersionID() {
		return j2eeVersionID;
	}

	public void setJ2EEVersionID(int id) {
		j2eeVersionID = id;
	}
}
