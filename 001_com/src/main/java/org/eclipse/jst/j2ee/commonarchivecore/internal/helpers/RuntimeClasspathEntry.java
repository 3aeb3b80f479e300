package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

import org.eclipse.jst.j2ee.commonarchivecore.internal.impl.WARFileImpl;

/** A location on a module's run-time class path. */
public class RuntimeClasspathEntry {
	private final String absolutePath;
	private WARFileImpl warFile;

	public RuntimeClasspathEntry(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	/** The WAR whose library this entry is, if it is one. */
	public WARFileImpl getWarFile() {
		return warFile;
	}

	public void setWarFile(WARFileImpl warFile) {
		this.warFile = warFile;
	}

	public String toString() {
		return absolutePath;
	}
}
