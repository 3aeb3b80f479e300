/*
 * Tests NaturalExecutionFactory's execute entry points, listener ids in NaturalExecutionMap, the
 * failure path of a run started through NaturalProxyJob and reported by NaturalLaunch.terminated,
 * and NaturalClientIdentificationFactory. The map is static and shared by every test in the JVM,
 * so ids are compared with ids read earlier instead of with fixed numbers. The launch and its
 * configuration are java.lang.reflect.Proxy instances built so that only the calls on the tested
 * path return real values. Through them the execution id reaches the registered listener.
 */
package com.zallador.naturalone.natural.ide.execution.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IProcess;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zallador.naturalone.natural.common.interfaces.external.INdvObject;
import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;
import com.zallador.naturalone.natural.execdebug.core.model.NaturalProcess;
import com.zallador.naturalone.natural.execdebug.core.model.NaturalProxyJob;
import com.zallador.naturalone.natural.ide.execution.external.INaturalExecution;
import com.zallador.naturalone.natural.ide.execution.external.INaturalExecutionListener;
import com.zallador.naturalone.natural.ide.execution.external.NaturalExecuteException;
import com.zallador.naturalone.natural.ide.execution.external.NaturalExecutionFactory;
import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.paltransactions.external.PalTransactionsFactory;

import stubs.ndvserver.NdvServer;

/**
 * The factory's execution rejects what it cannot run before it registers a listener; the map hands
 * out ids from 1 on; the client identification names the Web I/O server's version; the listener of
 * a launch whose object the server cannot execute hears the server's message.
 */
class NaturalExecutionTest {

	/**
	 * A listener that asks for no error display and ignores termination, used wherever only its
	 * registration matters.
	 */
	private final INaturalExecutionListener listener = new INaturalExecutionListener() {
		public boolean displayError() {
			return false;
		}

		public void terminated(NaturalExecuteException executeException) {
		}
	};

	@Test
	void invalidInputIsRejectedWithoutRegisteringTheListener() {
		INaturalExecution execution = NaturalExecutionFactory.create();
		// One registration reveals the next id; after all rejected calls, a second one must get
		// exactly the following id, so none of the execute calls registered the listener.
		int before = NaturalExecutionMap.addExecutionListener(listener);
		assertThrows(NaturalExecuteException.class, () -> execution.execute((String) null, listener));
		assertThrows(NaturalExecuteException.class, () -> execution.execute("", listener));
		assertThrows(NaturalExecuteException.class, () -> execution.execute((IFile) null, listener));
		assertThrows(NaturalExecuteException.class, () -> execution.execute((IFile) null, listener, "debug"));
		// As a lambda, this INdvObject answers false to its single abstract method and so stands
		// for an object that cannot be executed.
		INdvObject notExecutable = () -> false;
		assertThrows(NaturalExecuteException.class, () -> execution.execute(notExecutable, listener));
		assertThrows(NaturalExecuteException.class, () -> execution.execute((INdvObject) null, listener));
		// Calls with a null first argument fail with an empty library and with library LIB given.
		assertThrows(NaturalExecuteException.class, () -> execution.execute(null, "HELLO", "", "A=1", listener));
		assertThrows(NaturalExecuteException.class, () -> execution.execute(null, "HELLO", "LIB", "", listener));
		assertEquals(before + 1, NaturalExecutionMap.addExecutionListener(listener));
	}

	@Test
	void idsCountFromOneAndRemovedListenersAreGone() {
		int first = NaturalExecutionMap.addExecutionListener(listener);
		int second = NaturalExecutionMap.addExecutionListener(listener);
		assertEquals(first + 1, second);
		assertSame(listener, NaturalExecutionMap.getExecutionListener(second));
		// Id 0 resolves to no listener, since ids count from 1.
		assertNull(NaturalExecutionMap.getExecutionListener(0));
		NaturalExecutionMap.removeExecutionListener(second);
		// After removal the second id no longer resolves, while the first one still does.
		assertNull(NaturalExecutionMap.getExecutionListener(second));
		assertSame(listener, NaturalExecutionMap.getExecutionListener(first));
	}

	@Test
	void theListenerOfAMissingObjectHearsTheServersMessage(@TempDir File root) throws Exception {
		// The library folder is empty, so the server finds no object NOSUCH.
		new File(root, "LIB/SRC").mkdirs();
		NdvServer server = new NdvServer(0, root, "DEVUSER", "secret").start();
		try {
			IPalTransactions pal = PalTransactionsFactory.newInstance();
			pal.connect("127.0.0.1", server.getPort(), "DEVUSER", "secret", "");
			// A one-element array lets the anonymous listener record what it hears.
			NaturalExecuteException[] heard = new NaturalExecuteException[1];
			int executionId = NaturalExecutionMap.addExecutionListener(new INaturalExecutionListener() {
				public boolean displayError() {
					return false;
				}

				public void terminated(NaturalExecuteException executeException) {
					heard[0] = executeException;
				}
			});
			// The configuration proxy answers int methods with the execution id and other calls
			// with their last argument, so a getAttribute(name, default) call yields its default;
			// calls without arguments get null.
			ILaunchConfiguration configuration = (ILaunchConfiguration) Proxy.newProxyInstance(
					getClass().getClassLoader(), new Class<?>[] { ILaunchConfiguration.class },
					(proxy, method, args) -> method.getReturnType() == int.class ? executionId
							: args == null ? null : args[args.length - 1]);
			IProcess[] processes = new IProcess[1];
			// The launch proxy returns the process array, the configuration, FALSE for boolean
			// methods and null otherwise.
			ILaunch launch = (ILaunch) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { ILaunch.class }, (proxy, method, args) -> method.getName().equals("getProcesses")
							? processes : method.getName().equals("getLaunchConfiguration") ? configuration
									: method.getReturnType() == boolean.class ? Boolean.FALSE : null);
			NaturalProxyJob job = NaturalProxyJob.start(new String[] { "NOSUCH", "LIB", "", "run" }, pal);
			// The array is filled after the proxy is built; the proxy returns the array itself, so
			// getProcesses sees this process.
			processes[0] = NaturalProcess.create(launch, job, "NOSUCH");
			// A run of a missing object exits with 1.
			assertEquals(1, job.waitFor());
			// The listener registered under the configuration's id receives the server's message
			// as the exception text.
			NaturalLaunch.terminated(launch);
			assertNotNull(heard[0]);
			assertEquals("Object NOSUCH not found in library LIB", heard[0].getMessage());
		} finally {
			server.stop();
		}
	}

	@Test
	void clientIdentificationTakesTheWebIOVersionOfItsServerIdentification() {
		// The lambda supplies 26 as the server's Web I/O version, and the client identification
		// reports it.
		assertEquals(26, NaturalClientIdentificationFactory.create(() -> 26).getWebIOVersion());
		assertEquals(NaturalCommonPlugin.getPalClientIdentification().getNdvClientId(),
				NaturalClientIdentificationFactory.create().getNdvClientId());
		// Without a server identification the Web I/O version is 0.
		assertEquals(0, NaturalClientIdentificationFactory.create().getWebIOVersion());
	}
}
