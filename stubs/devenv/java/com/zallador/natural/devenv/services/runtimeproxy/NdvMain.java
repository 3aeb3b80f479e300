/*
 * Stand-in for the Natural runtime proxy: runs the Natural object of the command line in the
 * server session of the given PAL transactions and blocks until it ends. The session's output goes
 * to a console of the Console view named after the session (the real proxy shows its own terminal);
 * when the server reports that the object could not be executed, its message goes to the job too.
 * Command line: object name, library, parameters and the launch mode ("debug" stops at the start).
 */
package com.zallador.natural.devenv.services.runtimeproxy;

import com.zallador.naturalone.natural.execdebug.core.model.INaturalProxyJob;
import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;

import java.io.IOException;
import java.io.PrintStream;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;

public class NdvMain {

	public static void startRuntimeProxy(String[] commandLine, IPalTransactions naturalServer,
			INaturalProxyJob naturalProcessInfo, boolean standalone) {
		naturalProcessInfo.setPalTransactions(naturalServer);
		String session = "NDV session " + (naturalServer.getPalProperties() == null ? ""
				: naturalServer.getPalProperties().getNdvSessionId());
		String[] lines;
		try {
			lines = naturalServer.run(commandLine[1], commandLine[0], commandLine[2], "debug".equals(commandLine[3]));
		} catch (IOException e) {
			lines = new String[] { "Session ended: " + e.getMessage() };
		} catch (PalResultException e) {
			lines = new String[] { e.getMessage() };
			naturalProcessInfo.setFailure(e.getMessage());
		}
		if (PlatformUI.isWorkbenchRunning()) {
			MessageConsole console = new MessageConsole(session, null);
			ConsolePlugin.getDefault().getConsoleManager().addConsoles(new IConsole[] { console });
			ConsolePlugin.getDefault().getConsoleManager().showConsoleView(console);
			MessageConsoleStream stream = console.newMessageStream();
			for (String line : lines) {
				stream.println(line);
			}
		} else {
			PrintStream out = System.out;
			for (String line : lines) {
				out.println(session + ": " + line);
			}
		}
	}
}
