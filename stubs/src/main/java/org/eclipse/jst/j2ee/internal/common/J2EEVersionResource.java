/*
 * Stand-in for the descriptor resources' version access (outside code that no registry serves).
 */
package org.eclipse.jst.j2ee.internal.common;

public interface J2EEVersionResource {
	/** The descriptor's own version as a number, 25 for "2.5". */
	int getModuleVersionID();

	/** The platform version the descriptor belongs to, as a number. */
	int getJ2EEVersionID();

	/** "2.5" -> 25, "3.0" -> 30, "5" -> 50; 0 when there is no version. */
	static int versionID(String version) {
		if (version == null || version.isEmpty())
			return 0;
		String[] parts = version.trim().split("\\.");
		int major = Integer.parseInt(parts[0]);
		int minor = parts.length > 1 ? Integer.parseInt(parts[1].substring(0, 1)) : 0;
		return major * 10 + minor;
	}
}
