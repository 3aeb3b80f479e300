/*
 * Starts an NdvServer built with port 0 for one user and password, then drives NdvConnection and
 * the singleton NdvConnectionPool against the port that getPort reports. A connect with a wrong
 * password must leave no PAL session. A successful connect is added to the pool, which then
 * matches its environment regardless of case and refuses a second entry under that name, so
 * generateEnvironment suffixes "_2". Disconnect clears the session and remove drops the
 * connection, while the finally block stops the server even when an assertion fails.
 */
package com.zallador.naturalone.natural.common.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zallador.naturalone.natural.common.server.external.ConnectionException;
import com.zallador.naturalone.natural.common.server.internal.NdvConnectionPool;
import com.zallador.naturalone.natural.paltransactions.external.PalConnectResultException;

import stubs.ndvserver.NdvServer;

/**
 * Server environments: connecting one to the stand-in server and keeping it in the pool.
 */
class NdvConnectionTest {

	@TempDir
	File root;

	@Test
	void connectAndPool() throws Exception {
		NdvServer server = new NdvServer(0, root, "DEVUSER", "secret").start();
		try {
			NdvConnectionPool pool = NdvConnectionPool.getInstance();
			// While no pooled connection has the name, generateEnvironment returns it unchanged;
			// after the add below, the same call gives "_2".
			String environment = pool.generateEnvironment("localhost-" + server.getPort());
			assertEquals("localhost-" + server.getPort(), environment);

			NdvConnection wrong = new NdvConnection(environment, "127.0.0.1", server.getPort(), "", "DEVUSER", "wrong",
					false, false);
			// The server's refusal is wrapped in a ConnectionException whose cause is a
			// PalConnectResultException carrying error number 873.
			ConnectionException e = assertThrows(ConnectionException.class, () -> wrong.connect(null));
			assertEquals(873, assertInstanceOf(PalConnectResultException.class, e.getCause()).getErrorNumber());
			assertNull(wrong.getPalTransactions());

			NdvConnection connection = new NdvConnection(environment, "127.0.0.1", server.getPort(), "", "DEVUSER",
					"secret", false, false);
			connection.connect(null);
			assertTrue(connection.getPalTransactions().isConnected());
			assertTrue(pool.add(connection));
			// A connection made from the environment name alone serves as a lookup key; the
			// upper-cased name still matches the lower-case "localhost-…" entry.
			assertTrue(pool.contains(new NdvConnection(environment.toUpperCase())));
			assertFalse(pool.add(new NdvConnection(environment)));
			assertEquals(environment + "_2", pool.generateEnvironment(environment));

			connection.disconnect();
			assertNull(connection.getPalTransactions());
			pool.remove(connection);
			// After remove, the same connection object is no longer found.
			assertFalse(pool.contains(connection));
		} finally {
			server.stop();
		}
	}
}
