/*
 * Holds the localized texts of the preference pages. At class initialization, NLS fills each
 * public static String field from the key of the same name in the messages bundle of this package.
 */
package com.zallador.naturalone.natural.ide.preferences;

import org.eclipse.osgi.util.NLS;

/** The texts of this package (messages.properties). */
public class Messages extends NLS {

	/**
	 * Bundle base name; the properties file must sit in this package under this name.
	 */
	private static final String BUNDLE_NAME = "com.zallador.naturalone.natural.ide.preferences.messages"; //$NON-NLS-1$

	/**
	 * Field names must match the bundle keys exactly. NLS gives a field without a key a
	 * missing-message text instead of null.
	 */
	public static String NaturalPreferencePageLaunchConfiguration_ApplicationName;
	public static String NaturalPreferencePageLaunchConfiguration_ApplicationSecurity;
	public static String NaturalPreferencePageLaunchConfiguration_ApplicationWebServer;
	public static String NaturalPreferencePageLaunchConfiguration_HostName;
	public static String NaturalPreferencePageLaunchConfiguration_NaturalForAjaxOnAJ2EEApplicationServer;
	public static String NaturalPreferencePageLaunchConfiguration_NwoAutoskip;
	public static String NaturalPreferencePageLaunchConfiguration_PortNumber;
	public static String NaturalPreferencePageLaunchConfiguration_SSL;
	public static String NaturalPreferencePageLaunchConfiguration_ServerType;
	public static String NaturalPreferencePageLaunchConfiguration_UseDefaultConfiguration;
	public static String NaturalPreferencePageLaunchConfiguration_WebIOInterfaceClientOnAJ2EEApplicationServer;
	/**
	 * The numbered fields are separate keys in the bundle, one text each.
	 */
	public static String NaturalPreferencePageNaturalIO_0;
	public static String NaturalPreferencePageNaturalIO_1;
	public static String NaturalPreferencePageNaturalIO_2;
	public static String NaturalPreferencePageNaturalIO_3;
	public static String NaturalPreferencePageNaturalIO_4;
	public static String NaturalPreferencePageNaturalIO_5;
	public static String NaturalPreferencePageNaturalIO_6;
	public static String NaturalPreferencePageNaturalIO_7;
	public static String NaturalPreferencePageNaturalIO_8;
	public static String NaturalPreferencePageNaturalIO_9;
	public static String NaturalPreferencePageNaturalIO_LinkToBrowserSettings;
	public static String NaturalPreferencePageNaturalIO_NaturalIOPort;
	public static String NaturalPreferencePageNaturalIO_NaturalIOTimeout;
	public static String NaturalPreferencePageNaturalIOr_ShowSharedPreferences;

	static {
		// Runs once, on the first access to any field, so every text is set before it is read.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used, so no instance is made.
	 */
	private Messages() {
	}
}
