/*
 * Stand-in for the web descriptor resource (outside code that no registry serves).
 */
package org.eclipse.jst.j2ee.webapplication.internal.impl;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jst.j2ee.internal.common.XMLResourceImpl;
import org.eclipse.jst.j2ee.webapplication.WebAppResource;

public class WebAppResourceImpl extends XMLResourceImpl implements WebAppResource {
	public WebAppResourceImpl(URI uri) {
		super(uri);
	}

	/** The platform version of the servlet version, unless one was set. */
	public int getJ2EEVersionID() {
		int[] table = { 22, 12, 23, 13, 24, 14, 25, 50, 30, 60, 31, 70 };
		for (int i = 0; i < table.length; i += 2)
			if (table[i] == getModuleVersionID())
				return explicitJ2EEVersionID() != 0 ? explicitJ2EEVersionID() : table[i + 1];
		return super.getJ2EEVersionID();
	}
}
