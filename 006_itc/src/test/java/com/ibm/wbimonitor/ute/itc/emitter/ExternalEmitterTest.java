/*
 * Starts the external emitter script as a separate process on a saved script. Its output and error
 * streams are drained by two StreamReaders into a console stream whose println is captured. The
 * first test checks the event store directory and the console lines. The second feeds a
 * StreamReader a fixed log text directly, to check how the log prefix is stripped.
 */
package com.ibm.wbimonitor.ute.itc.emitter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.wbimonitor.ute.itc.list.EmitterEventListItem;
import com.ibm.wbimonitor.ute.itc.table.EventDefinition;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the external emitter as the editor starts it for the event server route, with the
 * profile stand-in's itcemitter.bat.
 */
class ExternalEmitterTest {

	@TempDir
	File dir;

	@Test
	void externalEmitterSendsScriptToEventServerAndReportsToConsole() throws Exception {
		File importFile = new File(dir, "import.xml");
		// The import file adds two events to the script's one, which is why three stored entries
		// are expected below.
		Files.copy(Paths.get("src/test/resources/two-events.xml"), importFile.toPath());
		String script = Events.script(dir, "tmpEvent.xml", Events.event("OrderPlaced"),
				new EmitterEventListItem(new EventDefinition(importFile.getPath())));
		File store = new File(dir, "store");

		String emitterScript = new File("../stubs/profile/bin/itcemitter.bat").getCanonicalPath();
		String[] cmdArray = { emitterScript, script, "iiop://localhost:2809", "admin", "admin", "1", "true" };
		ProcessBuilder builder = new ProcessBuilder(cmdArray);
		// CEI_EVENT_STORE points the process at a directory inside the temp dir, so the count of
		// stored files reflects only this run.
		builder.environment().put("CEI_EVENT_STORE", store.getPath());
		Process proc = builder.start();

		// Outside a running workbench ConsolePlugin.getDefault is null, so one instance is made
		// here, and only once across tests.
		if (ConsolePlugin.getDefault() == null)
			new ConsolePlugin(); // the console plug-in's instance, as the workbench makes it
		MessageConsole console = new MessageConsole("ITC", null);
		// the lines the readers print to the console (its document needs the running workbench)
		final StringBuffer printed = new StringBuffer();
		// Overriding println records each line in printed, so the test sees exactly what the
		// readers would show.
		MessageConsoleStream consoleStream = new MessageConsoleStream(console, StandardCharsets.UTF_8) {
			public void println(String message) {
				printed.append(message).append('\n');
			}
		};
		StreamReader stdOutReader = new StreamReader(proc, proc.getInputStream(), consoleStream, "ITC Emitter");
		StreamReader errorReader = new StreamReader(proc, proc.getErrorStream(), consoleStream, "ITC Emitter");
		stdOutReader.start();
		errorReader.start();
		// Both streams are read on their own threads while waitFor blocks, which keeps the child
		// process from stalling on a full pipe.
		assertEquals(0, proc.waitFor());
		// Joined with a timeout after the process ends, so the last lines are in printed before it
		// is read.
		stdOutReader.join(5000);
		errorReader.join(5000);

		String[] stored = store.list();
		assertEquals(3, stored.length);
		String text = printed.toString();
		assertTrue(text.contains("Emitting event 1: OrderPlaced"), text);
		assertTrue(text.contains("Emitting imported event 2: OrderShipped"), text);
		assertTrue(text.contains("End of Script."), text);
	}

	@Test
	void messageIsCutAfterTheTagWhateverTheLevelName() throws Exception {
		if (ConsolePlugin.getDefault() == null)
			new ConsolePlugin();
		final StringBuffer printed = new StringBuffer();
		MessageConsoleStream consoleStream = new MessageConsoleStream(new MessageConsole("ITC", null), StandardCharsets.UTF_8) {
			public void println(String message) {
				printed.append(message).append('\n');
			}
		};
		// the emitter's log lines in a German locale
		String output = "Dez. 18, 2008 1:36:54 AM EmitterManager log\nINFORMATION: ITC_Emitter:End of Script.\n";
		// With a null process and an in-memory stream, run is called on this thread, so all output
		// is in printed when it returns.
		StreamReader reader = new StreamReader(null, new ByteArrayInputStream(output.getBytes(StandardCharsets.UTF_8)), consoleStream, "ITC Emitter");
		reader.run();
		// Only the text after the ITC_Emitter: tag remains. The date line is dropped, and the
		// localized level label does not matter.
		assertEquals("End of Script.\n", printed.toString());
		assertTrue(reader.isThreadComplete());
	}
}
