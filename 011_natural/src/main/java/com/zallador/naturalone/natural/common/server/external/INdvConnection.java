package com.zallador.naturalone.natural.common.server.external;

import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;

/**
 * A mapped development server environment: where it is and how to log on.
 */
public interface INdvConnection {

	String getEnvironment();

	String getHost();

	int getPort();

	String getSessionParameter();

	String getUid();

	String getPwd();

	boolean isSslActive();

	boolean isOIDCActive();

	/** The session of the environment; null until connected. */
	IPalTransactions getPalTransactions();
}
