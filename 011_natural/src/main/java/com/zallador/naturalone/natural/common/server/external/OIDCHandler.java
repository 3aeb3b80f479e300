package com.zallador.naturalone.natural.common.server.external;

/**
 * Access to the OIDC sign-in of server environments. The sign-in service is not part of this
 * product and no OIDC configuration ships with it, so there is no handler: {@link #getInstance()}
 * answers null, which its callers test for.
 */
public class OIDCHandler {

	/** The sign-in provider of an OIDC configuration. */
	public interface IOIDCProvider {

		void setAutoConfirmNextDialog(boolean autoConfirm);

		String getUsername(char[] token);
	}

	private final IOIDCProvider provider;

	private OIDCHandler(IOIDCProvider provider) {
		this.provider = provider;
	}

	/**
	 * @return the handler of the OIDC configuration, null when there is none
	 */
	public static OIDCHandler getInstance() {
		return null;
	}

	public boolean oidcConfigAvailable() {
		return provider != null;
	}

	public IOIDCProvider getOIDCProvider() {
		return provider;
	}
}
