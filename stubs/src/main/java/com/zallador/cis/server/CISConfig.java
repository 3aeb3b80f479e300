package com.zallador.cis.server;

/**
 * Stand-in for the configuration of the rich-GUI server that hosts the adapters. The only setting
 * read is whether the server runs in high-availability mode: system property {@code cis.ha}.
 */
public class CISConfig {

	private static final CISConfig INSTANCE = new CISConfig();

	public static CISConfig getInstance() {
		return INSTANCE;
	}

	public boolean isHA() {
		return Boolean.getBoolean("cis.ha");
	}
}
