package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

/** A loose module of an application. */
public class LooseModule extends LooseArchive {
	public LooseModule(String uri, ArchiveType archiveType, String resourcesPath, String binariesPath) {
		super(uri, archiveType, resourcesPath, binariesPath);
	}
}
