package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

/** A library of a loose web module, kept in a folder of its own. */
public class LooseLibrary extends LooseArchive {
	public LooseLibrary(String uri, String binariesPath) {
		super(uri, ArchiveType.UTILITYJAR_LITERAL, binariesPath, binariesPath);
	}
}
