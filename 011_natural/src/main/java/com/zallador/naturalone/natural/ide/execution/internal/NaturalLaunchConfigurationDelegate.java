/*
 * Runs a configuration that NaturalLaunch filled in. It opens a PAL session to the server, or two
 * in debug mode, and starts the runtime proxy job with a command line built from the
 * configuration. It then wraps the job in an IProcess of the launch. In debug mode a
 * NatDebugTarget drives the second session against the first session's NDV session id. Connect
 * errors become CoreExceptions, which NaturalLaunch's job hands to the execution listener as a
 * failure.
 */
package com.zallador.naturalone.natural.ide.execution.internal;

import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;
import com.zallador.naturalone.natural.execdebug.core.model.NaturalProcessFactory;
import com.zallador.naturalone.natural.execdebug.core.model.NaturalProxyJob;
import com.zallador.naturalone.natural.execdebug.core.model.internal.NatDebugTarget;
import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.paltransactions.external.PalConnectResultException;
import com.zallador.naturalone.natural.paltransactions.external.PalTransactionsFactory;

import java.io.IOException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.ILaunchConfigurationDelegate;
import org.eclipse.debug.core.model.IProcess;

/**
 * Runs the Natural object of a launch configuration: connects to the server, starts the runtime
 * proxy (NaturalProxyJob) in that session and shows it as the launch's process; in debug mode a
 * second session debugs it (NatDebugTarget).
 */
public class NaturalLaunchConfigurationDelegate implements ILaunchConfigurationDelegate {

	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor)
			throws CoreException {
		String program = configuration.getAttribute(LaunchAttributes.ATTR_NAT_PROGRAM, "");
		String library = configuration.getAttribute(LaunchAttributes.ATTR_NAT_COMMANDLIB, "");
		// Must come before the library fallback, because the logon library is known only from the
		// connected session's properties.
		IPalTransactions palTransactions = connect(configuration);
		if (library.length() == 0) {
			library = palTransactions.getPalProperties().getLogonLibrary();
		}
		// The proxy reads the command line in this order: program, library, parameters, mode.
		String[] commandLine = { program, library, configuration.getAttribute(LaunchAttributes.ATTR_NAT_PARAMETER, ""),
				mode };
		// Opened before the proxy starts; a failed second connect aborts the launch before
		// anything runs.
		IPalTransactions debugTransactions = ILaunchManager.DEBUG_MODE.equals(mode) ? connect(configuration) : null;
		NaturalProxyJob proxyJob = NaturalProxyJob.start(commandLine, palTransactions);
		IProcess process;
		// The cast selects the String overload of getAttribute. With a factory id set, DebugPlugin
		// creates the process through the registered factory; otherwise NaturalProcessFactory is
		// called directly.
		if (configuration.getAttribute(DebugPlugin.ATTR_PROCESS_FACTORY_ID, (String) null) != null) {
			process = DebugPlugin.newProcess(launch, proxyJob, program);
		} else {
			process = new NaturalProcessFactory().newProcess(launch, proxyJob, program, null);
		}
		if (debugTransactions != null) {
			// The debug target attaches to the run session through its NDV session id and the
			// library that was actually used, which may be the logon library.
			launch.addDebugTarget(new NatDebugTarget(launch, process, debugTransactions,
					palTransactions.getPalProperties().getNdvSessionId(), library));
		}
	}

	private static IPalTransactions connect(ILaunchConfiguration configuration) throws CoreException {
		IPalTransactions palTransactions = PalTransactionsFactory.newInstance(NaturalClientIdentificationFactory.create());
		// Without a port attribute the port is "", which Integer.parseInt rejects. The rejection
		// becomes a "Cannot connect" error ending in "host:".
		String host = configuration.getAttribute(LaunchAttributes.ATTR_NDV_HOST, "localhost");
		String port = configuration.getAttribute(LaunchAttributes.ATTR_NDV_PORT, "");
		try {
			if (configuration.getAttribute(LaunchAttributes.ATTR_NDV_SSL, false)) {
				// With SSL the two nulls are passed, and the last argument asks for server
				// authentication unless the no-authentication attribute is set.
				palTransactions.connect(host, Integer.parseInt(port),
						configuration.getAttribute(LaunchAttributes.ATTR_NDV_USERID, ""),
						configuration.getAttribute(LaunchAttributes.ATTR_NDV_PASSWORD, ""),
						configuration.getAttribute(LaunchAttributes.ATTR_NDV_SESSIONPARAMETER, ""), null, null,
						!configuration.getAttribute(LaunchAttributes.ATTR_NDV_NOSSLAUTH, false));
			} else {
				palTransactions.connect(host, Integer.parseInt(port),
						configuration.getAttribute(LaunchAttributes.ATTR_NDV_USERID, ""),
						configuration.getAttribute(LaunchAttributes.ATTR_NDV_PASSWORD, ""),
						configuration.getAttribute(LaunchAttributes.ATTR_NDV_SESSIONPARAMETER, ""));
			}
		} catch (IOException | PalConnectResultException | NumberFormatException e) {
			// IO errors, rejected logons and unparsable ports all become the same error status,
			// with the cause kept.
			throw new CoreException(new Status(IStatus.ERROR, NaturalCommonPlugin.PLUGIN_ID,
					"Cannot connect to the Natural server " + host + ":" + port + ": " + e.getMessage(), e));
		}
		return palTransactions;
	}
}
