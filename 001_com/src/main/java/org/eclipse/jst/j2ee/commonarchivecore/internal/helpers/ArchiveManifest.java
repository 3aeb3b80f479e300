package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

import java.util.jar.Attributes;
import java.util.jar.Manifest;

/** The manifest of an archive. */
public class ArchiveManifest {
	private final Manifest manifest;

	public ArchiveManifest(Manifest manifest) {
		this.manifest = manifest;
	}

	/** The Main-Class entry, or null. */
	public String getMainClass() {
		return manifest.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
	}
}
