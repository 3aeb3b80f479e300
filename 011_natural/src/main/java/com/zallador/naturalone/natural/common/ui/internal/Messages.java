/*
 * Loads this package's localized texts: the static block binds each public static String field to
 * the key of the same name in the messages bundle.
 */
package com.zallador.naturalone.natural.common.ui.internal;

import org.eclipse.osgi.util.NLS;

/** The texts of this package (messages.properties). */
public class Messages extends NLS {

	private static final String BUNDLE_NAME = "com.zallador.naturalone.natural.common.ui.internal.messages"; //$NON-NLS-1$

	public static String GroupSSLSecurity_Security;
	public static String GroupSSLSecurity_SSL;
	public static String GroupSSLSecurity_OIDC;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}
}
