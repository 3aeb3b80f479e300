/*
 * Models a loose web module as a WAR-typed loose module that answers true to isWAR and carries a
 * live list of its loose libraries, filled by callers in place.
 */
package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

import java.util.ArrayList;
import java.util.List;

/** A loose web module and its loose libraries. */
public class LooseWARFile extends LooseModule {
	private final List<LooseLibrary> looseLibs = new ArrayList<LooseLibrary>();

	public LooseWARFile(String uri, String resourcesPath, String binariesPath) {
		super(uri, ArchiveType.WAR_LITERAL, resourcesPath, binariesPath);
	}

	public List<LooseLibrary> getLooseLibs() {
		return looseLibs;
	}

	public boolean isWAR() {
		return true;
	}
}
