/*
 * Each test writes a small program HELLO into LIB/SRC under a temp root, starts NdvServer on it,
 * and connects a PAL session. It then starts NaturalProxyJob with the object, library, an empty
 * third element and a mode of "run" or "debug". The job behaves as a Process: waitFor blocks until
 * the run ends and returns its exit value, exitValue throws while the run lasts, and destroy ends
 * it. Process-side interfaces are java.lang.reflect.Proxy instances. The server stops after each
 * test, and the class timeout fails a hung run after 30 seconds.
 */
package com.zallador.naturalone.natural.execdebug.core.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.eclipse.debug.core.ILaunch;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.paltransactions.external.PalTransactionsFactory;

import stubs.ndvserver.NdvServer;

/**
 * The runtime proxy job runs an object on the server stand-in as a Process: waitFor ends with it;
 * a process made after the proxy connected keeps the session for its label; destroy ends a run that
 * waits in debug mode.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class NaturalProxyJobTest {

	@TempDir
	File root;

	private NdvServer server;
	private IPalTransactions pal;

	@BeforeEach
	void start() throws Exception {
		File src = new File(root, "LIB/SRC");
		src.mkdirs();
		Files.write(new File(src, "HELLO.NSP").toPath(), Arrays.asList("DEFINE DATA LOCAL", "1 #A (A5) INIT <'hi'>",
				"END-DEFINE", "WRITE #A", "END"));
		server = new NdvServer(0, root, "DEVUSER", "secret").start();
		pal = PalTransactionsFactory.newInstance();
		// The session is connected before any job starts, because start receives it as the job's
		// connection.
		pal.connect("127.0.0.1", server.getPort(), "DEVUSER", "secret", "");
	}

	@AfterEach
	void stop() throws Exception {
		server.stop();
	}

	@Test
	void runEndsTheJobAndHandsTheSessionToTheProcess() throws Exception {
		// A one-element array lets the lambda, which may only capture effectively final locals,
		// record the handed session.
		final IPalTransactions[] handed = new IPalTransactions[1];
		NaturalProxyJob job = NaturalProxyJob.start(new String[] { "HELLO", "LIB", "", "run" }, pal);
		// The proxy answers every call with null and records only the argument of
		// setPalTransactions.
		job.setNaturalProcess((INaturalProcess) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { INaturalProcess.class }, (proxy, method, args) -> {
					if (method.getName().equals("setPalTransactions")) {
						handed[0] = (IPalTransactions) args[0];
					}
					return null;
				}));
		// In run mode HELLO runs to its end, so waitFor returns 0 and exitValue afterwards gives
		// the same value.
		assertEquals(0, job.waitFor());
		assertEquals(0, job.exitValue());
		// The process receives the very session object the job was started with.
		assertSame(pal, handed[0]);
	}

	@Test
	void aProcessMadeAfterTheProxyConnectedShowsTheSession() throws Exception {
		NaturalProxyJob job = NaturalProxyJob.start(new String[] { "HELLO", "LIB", "", "debug" }, pal);
		// The sleep gives the job time to connect and reach the debug wait before the process is
		// made; the test relies on that timing.
		Thread.sleep(300);
		ILaunch launch = (ILaunch) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ILaunch.class },
				(proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
		INaturalProcess process = NaturalProcess.create(launch, job, "HELLO");
		// The label shows session id 1 followed by the versions as the server reports them.
		assertEquals("NDV session: 1 (Ndv1.0.0 Nat9140 Pal1)", process.getLabel());
		// Destroy and then waitFor, so the waiting debug run does not outlive the test.
		job.destroy();
		job.waitFor();
	}

	@Test
	void destroyEndsARunThatWaitsInDebugMode() throws Exception {
		NaturalProxyJob job = NaturalProxyJob.start(new String[] { "HELLO", "LIB", "", "debug" }, pal);
		Thread.sleep(300);
		// A debug run waits, so before destroy the job has not exited and exitValue throws as
		// Process.exitValue does.
		assertThrows(IllegalThreadStateException.class, job::exitValue);
		job.destroy();
		// A run ended by destroy exits with 1.
		assertEquals(1, job.waitFor());
	}
}
