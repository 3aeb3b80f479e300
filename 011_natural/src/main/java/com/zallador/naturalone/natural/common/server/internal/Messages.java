/*
 * When the class is first loaded, each public static String field is filled from the entry of the
 * same name in this package's messages bundle. NLS fills the fields by reflection, so renaming a
 * field needs the same change to its key in the bundle.
 */
package com.zallador.naturalone.natural.common.server.internal;

import org.eclipse.osgi.util.NLS;

/** The texts of this package (messages.properties). */
public class Messages extends NLS {

	/**
	 * The bundle's base name, without the .properties extension or any locale suffix.
	 */
	private static final String BUNDLE_NAME = "com.zallador.naturalone.natural.common.server.internal.messages"; //$NON-NLS-1$

	public static String MapEnvPage_EnvironmentName;
	public static String MapEnvPage_ErrorEnvironmentName;
	public static String MapEnvPage_ErrorHostName;
	public static String MapEnvPage_ErrorOIDCNotConfigured;
	public static String MapEnvPage_ErrorPortNumber;
	public static String MapEnvPage_ErrorPortNumberRange;
	public static String MapEnvPage_ErrorUserId;
	public static String MapEnvPage_ErrorUserIdValid;
	public static String MapEnvPage_HostName;
	public static String MapEnvPage_MessageSpecifyParameters;
	public static String MapEnvPage_NaturalServerConnection;
	public static String MapEnvPage_Password;
	public static String MapEnvPage_PortNumber;
	public static String MapEnvPage_SessionParameters;
	public static String MapEnvPage_Startup;
	public static String MapEnvPage_TitleNaturalServerConnection;
	public static String MapEnvPage_UserId;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, because the class only holds static texts and is never instantiated.
	 */
	private Messages() {
	}
}
