/*
 * Holds the address and logon data of one development server environment and, once connected, its
 * PAL session. connect builds a session through PalTransactionsFactory, logs on with the stored
 * values and keeps the session only after success. getPalTransactions is null before the first
 * successful connect and again after disconnect. Identity rests on the environment name alone,
 * compared without case, so this class matches any other INdvConnection that has the same name.
 */
package com.zallador.naturalone.natural.common.server;

import java.io.IOException;

import com.zallador.naturalone.natural.common.server.external.ConnectionException;
import com.zallador.naturalone.natural.common.server.external.INdvConnection;
import com.zallador.naturalone.natural.paltransactions.external.IPalClientIdentification;
import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;
import com.zallador.naturalone.natural.paltransactions.external.PalTransactionsFactory;

/**
 * A development server environment. Two connections are equal when their environment names are,
 * ignoring case.
 */
public class NdvConnection implements INdvConnection {

	private final String environment;
	/**
	 * These fields are not final, so the full constructor can overwrite them after it delegates to
	 * this(environment).
	 */
	private String host = ""; //$NON-NLS-1$
	private int port;
	private String sessionParameter = ""; //$NON-NLS-1$
	private String uid = ""; //$NON-NLS-1$
	private String pwd = ""; //$NON-NLS-1$
	private boolean sslActive;
	private boolean oidcActive;
	private IPalTransactions palTransactions;

	public NdvConnection(String environment) {
		this.environment = environment;
	}

	public NdvConnection(String environment, String host, int port, String sessionParameter, String uid, String pwd,
			boolean sslActive, boolean oidcActive) {
		this(environment);
		this.host = host;
		this.port = port;
		this.sessionParameter = sessionParameter;
		this.uid = uid;
		this.pwd = pwd;
		this.sslActive = sslActive;
		this.oidcActive = oidcActive;
	}

	/**
	 * Connects to the server and logs on (over TLS trusting the JVM's trust store when SSL is
	 * active).
	 * 
	 * @throws ConnectionException with the cause of the failure
	 */
	public void connect(IPalClientIdentification identification) throws ConnectionException {
		IPalTransactions transactions = PalTransactionsFactory.newInstance(identification);
		try {
			if (sslActive) {
				transactions.connect(host, port, uid, pwd, sessionParameter, null, null, true);
			} else {
				transactions.connect(host, port, uid, pwd, sessionParameter);
			}
		} catch (IOException | PalResultException e) {
			// For example, host "srv" with port 0 gives "Cannot connect to srv:0: " followed by
			// the cause's message. The cause is kept for MapEnvWizard to inspect.
			throw new ConnectionException("Cannot connect to " + host + ":" + port + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// The session is assigned only after a successful logon. A failed attempt leaves any
		// earlier session in place.
		palTransactions = transactions;
	}

	/** Logs off when connected. */
	public void disconnect() throws IOException, PalResultException {
		if (palTransactions != null) {
			IPalTransactions transactions = palTransactions;
			// The field is cleared before closing, so even if close or disconnect throws, the
			// object counts as disconnected and a second call does nothing.
			palTransactions = null;
			// A connected session is closed and a disconnected one gets disconnect. A session in
			// neither state is dropped without a call.
			if (transactions.isConnected()) {
				transactions.close();
			} else if (transactions.isDisconnected()) {
				transactions.disconnect();
			}
		}
	}

	public IPalTransactions getPalTransactions() {
		return palTransactions;
	}

	public String getEnvironment() {
		return environment;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getSessionParameter() {
		return sessionParameter;
	}

	public String getUid() {
		return uid;
	}

	public String getPwd() {
		return pwd;
	}

	public boolean isSslActive() {
		return sslActive;
	}

	public boolean isOIDCActive() {
		return oidcActive;
	}

	@Override
	public boolean equals(Object obj) {
		// Any INdvConnection can be equal, not only this class. With a null environment the result
		// is false, even against itself.
		return obj instanceof INdvConnection && environment != null
				&& environment.equalsIgnoreCase(((INdvConnection) obj).getEnvironment());
	}

	@Override
	public int hashCode() {
		// Upper-casing keeps the hash consistent with equalsIgnoreCase: "dev" and "DEV" both hash
		// as "DEV".
		return environment == null ? 0 : environment.toUpperCase().hashCode();
	}

	@Override
	public String toString() {
		// This is null when the connection was built with a null environment name.
		return environment;
	}
}
