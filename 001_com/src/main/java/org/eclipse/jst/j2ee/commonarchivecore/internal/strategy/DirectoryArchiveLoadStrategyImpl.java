package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

import java.io.File;
import java.util.List;

/** Reads an expanded archive from a folder: every folder that is no archive is listed through. */
public class DirectoryArchiveLoadStrategyImpl extends DirectoryLoadStrategyImpl {

	public DirectoryArchiveLoadStrategyImpl(String aDirectoryUri) {
		super(aDirectoryUri);
	}

	protected void addDirectory(File aDirectory, List<org.eclipse.jst.j2ee.commonarchivecore.internal.File> aList) {
		addFiles(aDirectory, aList);
	}

	protected File getDirectoryForList() {
		return new File(getDirectoryUri());
	}
}
