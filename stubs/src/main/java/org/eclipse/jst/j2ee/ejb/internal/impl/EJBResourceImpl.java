/*
 * Stand-in for the EJB descriptor resource (outside code that no registry serves).
 */
package org.eclipse.jst.j2ee.ejb.internal.impl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jst.j2ee.ejb.EJBResource;
import org.eclipse.jst.j2ee.internal.common.XMLResourceImpl;

public class EJBResourceImpl extends XMLResourceImpl implements EJBResource {
	public EJBResourceImpl(URI uri) {
		super(uri);
	}

	/** The platform version of the EJB version, unless one was set. */
	public int getJ2EEVersionID() {
		int[] table = { 11, 12, 20, 13, 21, 14, 30, 50, 31, 60, 32, 70 };
		for (int i = 0; i < table.length; i += 2)
			if (table[i] == getModuleVersionID())
				return explicitJ2EEVersionID() != 0 ? explicitJ2EEVersionID() : table[i + 1];
		return super.getJ2EEVersionID();
	}
}
