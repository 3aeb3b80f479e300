/*
 * Models a loose enterprise application as an EAR-typed loose archive whose one folder serves as
 * both resources and binaries path, with a live list of its loose module archives.
 */
package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

import java.util.ArrayList;
import java.util.List;

/** A loose enterprise application and its loose modules. */
public class LooseApplication extends LooseArchive {
	private final List<LooseArchive> looseArchives = new ArrayList<LooseArchive>();

	public LooseApplication(String uri, String resourcesPath) {
		super(uri, ArchiveType.EAR_LITERAL, resourcesPath, resourcesPath);
	}

	public List<LooseArchive> getLooseArchives() {
		return looseArchives;
	}

	public boolean isEAR() {
		return true;
	}
}
