package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

/** A load strategy that reads an expanded archive from a folder. */
public interface DirectoryArchiveLoadStrategy extends LoadStrategy {
	String getDirectoryUri();
}
