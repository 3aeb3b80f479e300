package org.eclipse.jst.j2ee.application.internal.impl;

/** System properties that switch the archive scanning. */
public class WTPSystemProperties {
	/** Scan a WAR's classes for annotations even where the descriptor does not ask for it. */
	public static final boolean enhancedScanningEnabled =
		Boolean.getBoolean("org.eclipse.jst.j2ee.enhancedScanningEnabled");
}
