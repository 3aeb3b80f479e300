package org.eclipse.jst.j2ee.commonarchivecore.internal.helpers;

/** Switches of the descriptor reading, from system properties. */
public class DeploymentProperties {
	public static final String RESTRICT_TO_V7_METADATA = "org.eclipse.jst.j2ee.commonarchivecore.restrictToV7Metadata";
	public static final String IGNORE_WEB_FRAGMENT = "org.eclipse.jst.j2ee.commonarchivecore.ignoreWebFragment";
	public static final String IGNORE_EJB_IN_WAR = "org.eclipse.jst.j2ee.commonarchivecore.ignoreEjbInWar";

	/** Read only the metadata of the older descriptor versions: no fragments, no EJBs in a WAR. */
	public boolean getRestrictToV7Metadata() {
		return Boolean.getBoolean(RESTRICT_TO_V7_METADATA);
	}

	public boolean getIgnoreWebFragment() {
		return Boolean.getBoolean(IGNORE_WEB_FRAGMENT);
	}

	public boolean getIgnoreEjbInWar() {
		return Boolean.getBoolean(IGNORE_EJB_IN_WAR);
	}
}
