/*
 * Runs the PAL client from PalTransactionsFactory against an NdvServer that each test starts on a
 * free port, with its files under a temporary root. Each test logs on with the user and password
 * the server was started with. It then checks the session properties, saving, reading, listing and
 * deleting objects, catalog and stow results, time-stamp conflicts between two sessions, TLS with
 * trust stores, and the state after the server goes away. Results are checked through the client's
 * answers and through the files the server writes under the root, such as LIB/SRC for uploaded
 * sources and LIB/GP for cataloged ones.
 */
package com.zallador.naturalone.natural.paltransactions.external;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zallador.naturalone.natural.pal.external.ObjectType;

import stubs.ndvserver.NdvServer;

/**
 * The PAL client against the development server stand-in.
 */
class PalTransactionsTest {

	/**
	 * JUnit creates a fresh directory for each test; the server keeps its libraries in it, so the
	 * tests can look for the files it writes.
	 */
	@TempDir
	File root;

	private NdvServer server;
	private IPalTransactions pal;

	@BeforeEach
	void start() throws IOException {
		// Port 0 lets the server pick a free port, which every connect reads back through getPort.
		server = new NdvServer(0, root, "DEVUSER", "secret").start();
		pal = PalTransactionsFactory.newInstance();
	}

	@AfterEach
	void stop() throws IOException {
		server.stop();
	}

	private void logon() throws Exception {
		// The last argument, the session parameters, is empty here; logonIsRefused shows that a
		// value such as NOVALUE changes the logon result.
		pal.connect("127.0.0.1", server.getPort(), "DEVUSER", "secret", "");
	}

	@Test
	void logonGivesTheSessionPropertiesAndCloseLogsOff() throws Exception {
		logon();
		assertTrue(pal.isConnected());
		IPalProperties properties = pal.getPalProperties();
		assertEquals("1", properties.getNdvSessionId());
		// Only the first three characters of the Natural version are parsed, so a version whose
		// first three characters are 912 passes as 912 >= 100.
		assertTrue(Integer.parseInt(properties.getNatVersion().substring(0, 3)) >= 100);
		assertTrue(properties.timeStampCheck());
		pal.close();
		assertFalse(pal.isConnected());
		// After an orderly close the client is neither connected nor marked disconnected; the
		// disconnected state is kept for a lost connection (see aLostConnectionIsDisconnected).
		assertFalse(pal.isDisconnected());
		// Requests on a closed client fail at once with IllegalStateException rather than an IO
		// error.
		assertThrows(IllegalStateException.class, () -> pal.exists("LIB", "PROG", ObjectType.PROGRAM));
	}

	@Test
	void logonIsRefused() throws Exception {
		PalConnectResultException e = assertThrows(PalConnectResultException.class,
				() -> pal.connect("127.0.0.1", server.getPort(), "DEVUSER", "wrong", ""));
		// A wrong password gives error 873 as a real error, and the client stays unconnected.
		assertEquals(873, e.getErrorNumber());
		assertFalse(e.isWarning());
		assertFalse(pal.isConnected());
		e = assertThrows(PalConnectResultException.class,
				() -> pal.connect("127.0.0.1", server.getPort(), "DEVUSER", "secret", "NOVALUE"));
		assertTrue(e.isWarning());
	}

	@Test
	void uploadDownloadListDelete() throws Exception {
		logon();
		String[] source = { "DEFINE DATA LOCAL", "1 #A (A10)", "END-DEFINE", "WRITE 'ÄÖÜ' #A", "END" };
		// upload returns the time stamp the server gave the saved copy; the non-ASCII characters
		// in the source must survive the round trip.
		String stamp = pal.upload("LIB", "PROG", ObjectType.PROGRAM, source, false, null);
		assertTrue(new File(root, "LIB/SRC/PROG.NSP").isFile());
		// The library is asked for in lower case, and the download must still find the object
		// saved under LIB.
		IDownloadResult download = pal.download("lib", "PROG", ObjectType.PROGRAM);
		assertArrayEquals(source, download.getSource());
		assertEquals(stamp, download.getTimeStamp());
		pal.uploadBinary("LIB", "logo.png", new byte[] { 0, 1, (byte) 255 }, false, null);
		assertArrayEquals(new byte[] { 0, 1, (byte) 255 }, pal.downloadBinary("LIB", "logo.png"));
		// Both the program and the binary resource are listed under the pattern "*"; "PROG*"
		// matches only the program.
		assertEquals(2, pal.list("LIB", "*").length);
		assertEquals(ObjectType.PROGRAM, pal.list("LIB", "PROG*")[0].getType());

		pal.delete("LIB", "PROG", ObjectType.PROGRAM);
		// exists answers null, not an exception, for an object that is gone.
		assertNull(pal.exists("LIB", "PROG", ObjectType.PROGRAM));
		PalResultException e = assertThrows(PalResultException.class,
				() -> pal.download("LIB", "PROG", ObjectType.PROGRAM));
		// Downloading the deleted object fails with error 82, but such a result error leaves the
		// session connected.
		assertEquals(82, e.getErrorNumber());
		assertTrue(pal.isConnected());
	}

	@Test
	void catalogAndCompileErrors() throws Exception {
		logon();
		// The IF and FOR blocks are properly nested, so the catalog succeeds and the object
		// appears under LIB/GP.
		pal.catalog("LIB", "GOOD", ObjectType.PROGRAM,
				new String[] { "IF #A = 1", "  FOR #I = 1 TO 3", "  END-FOR", "END-IF", "END" });
		assertTrue(new File(root, "LIB/GP/GOOD.NSP").isFile());

		PalCompileResultException e = assertThrows(PalCompileResultException.class, () -> pal.catalog("LIB", "BAD",
				ObjectType.PROGRAM, new String[] { "* comment END-IF", "IF #A = 1", "  FOR #I = 1 TO 3", "END-IF", "END" }));
		assertEquals(4, e.getLineNumber());
		assertTrue(e.getMessage().contains("END-FOR"));
		e = assertThrows(PalCompileResultException.class,
				() -> pal.catalog("LIB", "OPEN", ObjectType.PROGRAM, new String[] { "DEFINE DATA LOCAL", "END" }));
		assertEquals(1, e.getLineNumber());
		// A failed catalog leaves no cataloged object behind.
		assertFalse(new File(root, "LIB/GP/BAD.NSP").exists());

		// stow keeps the source of an object that does not compile
		assertThrows(PalCompileResultException.class, () -> pal.stow("LIB", "STOWED", ObjectType.PROGRAM,
				new String[] { "REPEAT", "END" }, false, null));
		// The source of the failed stow was saved, and getLastTimeStamp reports the stamp of that
		// saved copy.
		assertNotNull(pal.exists("LIB", "STOWED", ObjectType.PROGRAM));
		assertEquals(pal.exists("LIB", "STOWED", ObjectType.PROGRAM).getTimeStamp(), pal.getLastTimeStamp());
	}

	@Test
	void timeStampConflicts() throws Exception {
		logon();
		String[] source = { "WRITE 'A'", "END" };
		// A check with a null known stamp is accepted for an object that does not exist yet.
		String first = pal.upload("LIB", "PROG", ObjectType.PROGRAM, source, true, null);
		// another client saves a newer copy
		IPalTransactions other = PalTransactionsFactory.newInstance();
		// A second session against the same server stands for a second user saving the same
		// object.
		other.connect("127.0.0.1", server.getPort(), "DEVUSER", "secret", "");
		String newer = other.upload("LIB", "PROG", ObjectType.PROGRAM, source, true, first);
		// Time stamps are strings whose order matches time order, so the later save compares
		// greater.
		assertTrue(newer.compareTo(first) > 0);

		PalResultException e = assertThrows(PalResultException.class,
				() -> pal.upload("LIB", "PROG", ObjectType.PROGRAM, source, true, first));
		// The first session's stamp no longer matches the server's copy, so the checked upload is
		// refused with 7740.
		assertEquals(7740, e.getErrorNumber());
		// After the conflict the client reports the server's current stamp, the one the other
		// session wrote.
		assertEquals(newer, pal.getLastTimeStamp());
		e = assertThrows(PalResultException.class,
				() -> pal.upload("LIB", "PROG", ObjectType.PROGRAM, source, true, ""));
		// An empty known stamp against an existing object is refused with 7741, a different number
		// from a stale stamp.
		assertEquals(7741, e.getErrorNumber());
		// without the check the newer copy is overwritten
		assertTrue(pal.upload("LIB", "PROG", ObjectType.PROGRAM, source, false, first).compareTo(newer) > 0);
		other.close();
	}

	@Test
	void tlsWithATrustStore() throws Exception {
		File keyStore = new File(root, "server.p12");
		// The JDK keytool writes a new RSA key pair with a self-signed certificate for
		// CN=localhost into a PKCS12 store, valid for 2 days; its output is discarded.
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
				"-genkeypair", "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", "changeit",
				"-alias", "ndv", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Exit code 0 is required, otherwise the server below would have no key.
		assertEquals(0, keytool.waitFor());
		File otherStore = new File(root, "other.p12");
		// A PKCS12 store loaded from null and saved with no entries gives a trust store that
		// trusts no certificate.
		java.security.KeyStore empty = java.security.KeyStore.getInstance("PKCS12");
		empty.load(null, null);
		try (java.io.OutputStream out = new java.io.FileOutputStream(otherStore)) {
			empty.store(out, "changeit".toCharArray());
		}
		NdvServer tls = new NdvServer(0, root, "DEVUSER", "secret", keyStore, "changeit").start();
		try {
			// The server's own key store serves as the trust store, so the self-signed certificate
			// is trusted; the final true rejects certificates that are not trusted.
			pal.connect("127.0.0.1", tls.getPort(), "DEVUSER", "secret", "", keyStore.getPath(), "changeit", true);
			assertTrue(pal.isConnected());
			pal.close();
			// With the empty trust store and rejection on, the TLS handshake fails with an
			// SSLException.
			assertThrows(javax.net.ssl.SSLException.class, () -> pal.connect("127.0.0.1", tls.getPort(), "DEVUSER",
					"secret", "", otherStore.getPath(), "changeit", true));
			// With rejection off, the same untrusted certificate is accepted and the logon
			// succeeds.
			pal.connect("127.0.0.1", tls.getPort(), "DEVUSER", "secret", "", otherStore.getPath(), "changeit", false);
			assertTrue(pal.isConnected());
		} finally {
			// The TLS server is stopped even when an assertion fails, since @AfterEach stops only
			// the plain server.
			tls.stop();
		}
	}

	@Test
	void aLostConnectionIsDisconnected() throws Exception {
		logon();
		// Stopping the server under a live session makes the next request fail with an IOException
		// instead of hanging.
		server.stop();
		assertThrows(IOException.class, () -> pal.exists("LIB", "PROG", ObjectType.PROGRAM));
		assertFalse(pal.isConnected());
		assertTrue(pal.isDisconnected());
		// disconnect clears the disconnected state, so the client can connect again.
		pal.disconnect();
		assertFalse(pal.isDisconnected());
	}
}
