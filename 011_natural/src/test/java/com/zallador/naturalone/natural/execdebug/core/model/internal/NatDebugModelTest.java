/*
 * Writes DBGPGM into LIB/SRC with a DEFINE DATA block holding alphanumeric, numeric, array, group,
 * unbounded array and dynamic variables, followed by a REPEAT block, and starts NdvServer on it.
 * The test starts the object in debug mode through NaturalProxyJob on one PAL session and attaches
 * a NatDebugTarget on a second session, giving it the first session's NDV session id and the
 * library. It polls until the target suspends, then walks the top frame's variables and their
 * child values and modifies values through verifyValue. Finally it resumes and waits for the job
 * and the target to end.
 */
package com.zallador.naturalone.natural.execdebug.core.model.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.zallador.naturalone.natural.execdebug.core.model.NaturalProxyJob;
import com.zallador.naturalone.natural.pal.PalTypeDbgVarDesc;
import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.paltransactions.external.PalTransactionsFactory;

import stubs.ndvserver.NdvServer;

/**
 * A debug run on the server stand-in: it stops at the start, the variables of the source's DEFINE
 * DATA show with names, type names and values, arrays and big data in chunks, a modified value is
 * fetched anew, and resume runs the object to its end.
 */
@Timeout(value = 30, unit = TimeUnit.SECONDS)
class NatDebugModelTest {

	@TempDir
	File root;

	private NdvServer server;

	@BeforeEach
	void start() throws Exception {
		if (DebugPlugin.getDefault() == null) {
			// The plugin is created only when absent, so later tests in the same JVM reuse the
			// first one.
			new DebugPlugin(); // the debug events' dispatcher, without listeners here
		}
		File src = new File(root, "LIB/SRC");
		src.mkdirs();
		Files.write(new File(src, "DBGPGM.NSP").toPath(), Arrays.asList("* >HEADER", "* :LINEINC 10", "* <HEADER",
				"DEFINE DATA LOCAL", "1 #NAME (A10) INIT <'Smith'>", "1 #COUNT (N3.1)", "1 #LIST (I4/1:5) INIT <1,2,3,4,5>",
				"1 #GRP (1:2)", "  2 #FLAG (L) INIT <TRUE>", "1 #X (A5/1:*)", "1 #TEXT (A) DYNAMIC INIT <'abcdefg'>", "END-DEFINE",
				"REPEAT", "END-REPEAT", "WRITE #NAME #COUNT", "END"));
		server = new NdvServer(0, root, "DEVUSER", "secret").start();
		// With chunk size 2, the five-element #LIST shows as 1:2, 3:4 and 5:5, and the seven
		// characters of #TEXT show as 1:2, 3:4, 5:6 and 7:7.
		PalTypeDbgVarDesc.setVariablesViewChunkSize(2);
	}

	@AfterEach
	void stop() throws Exception {
		// The size is set through a static method, so it is put back to 0 to keep it out of other
		// tests.
		PalTypeDbgVarDesc.setVariablesViewChunkSize(0);
		server.stop();
	}

	private IPalTransactions connect() throws Exception {
		IPalTransactions pal = PalTransactionsFactory.newInstance();
		pal.connect("127.0.0.1", server.getPort(), "DEVUSER", "secret", "");
		return pal;
	}

	/**
	 * Each variable's value is fetched before its name is taken; the fetched value itself is
	 * discarded.
	 */
	private static List<String> names(IVariable[] variables) throws Exception {
		List<String> names = new ArrayList<String>();
		for (IVariable variable : variables) {
			variable.getValue();
			names.add(variable.getName());
		}
		return names;
	}

	private static String value(IVariable variable) throws Exception {
		return variable.getValue().getValueString();
	}

	@Test
	void variablesOfTheStoppedObject() throws Exception {
		IPalTransactions runtime = connect();
		NaturalProxyJob job = NaturalProxyJob.start(new String[] { "DBGPGM", "LIB", "", "debug" }, runtime);
		// The debugger works on its own connection and attaches to the runtime session through
		// that session's NDV session id.
		NatDebugTarget target = new NatDebugTarget(null, null, connect(), runtime.getPalProperties().getNdvSessionId(), "LIB");
		// Polls every 20 ms; the class timeout fails the test if the target never suspends.
		while (!target.isSuspended()) {
			Thread.sleep(20);
		}
		assertEquals("DBGPGM (LIB) line 0100", target.getThread().getTopStackFrame().getName());
		IVariable[] variables = target.getThread().getTopStackFrame().getVariables();
		// Arrays are named with their bounds; the unbounded #X shows 1:0 while it has no
		// occurrences, and *COUNTER follows the DEFINE DATA variables.
		assertEquals(Arrays.asList("#NAME", "#COUNT", "#LIST(1:5)", "#GRP(1:2)", "#X(1:0)", "#TEXT", "*COUNTER"), names(variables));
		assertEquals("(A10) ", variables[0].getReferenceTypeName());
		assertEquals("(N3.1) ", variables[1].getValue().getReferenceTypeName());
		assertEquals("(I4) ", variables[2].getReferenceTypeName());
		// A group has no type name, while each field gives its format and length followed by a
		// blank.
		assertEquals("", variables[3].getReferenceTypeName());
		assertEquals("Smith", value(variables[0]));

		// arrays in chunks of two, then their elements
		IValue list = variables[2].getValue();
		IVariable[] chunks = list.getVariables();
		assertEquals(Arrays.asList("#LIST(1:2)", "#LIST(3:4)", "#LIST(5:5)"), names(chunks));
		// The second chunk expands into the single elements 3 and 4; element 4 shows 4 from the
		// INIT list.
		IVariable[] elements = chunks[1].getValue().getVariables();
		assertEquals(Arrays.asList("#LIST(3)", "#LIST(4)"), names(elements));
		assertEquals("4", value(elements[1]));
		IVariable[] groups = variables[3].getValue().getVariables();
		assertEquals(Arrays.asList("#GRP(1)", "#GRP(2)"), names(groups));
		IVariable[] members = groups[1].getValue().getVariables();
		// Each group occurrence lists its member with that occurrence's index; INIT <TRUE> fills
		// only occurrence 1, so #FLAG(2) shows FALSE.
		assertEquals(Arrays.asList("#FLAG(2)"), names(members));
		assertEquals("FALSE", value(members[0]));
		assertEquals("TRUE", value(groups[0].getValue().getVariables()[0]));
		// The empty unbounded array has no children to show.
		assertEquals(0, variables[4].getValue().getVariables().length);

		// big data: the value, and its chunks as a virtual array
		assertEquals("abcdefg", value(variables[5]));
		// Seven characters with chunk size 2 give four chunks, and the last one holds only "g".
		IVariable[] parts = variables[5].getValue().getVariables();
		assertEquals(Arrays.asList("#TEXT[1:2]", "#TEXT[3:4]", "#TEXT[5:6]", "#TEXT[7:7]"), names(parts));
		assertEquals("cd", value(parts[1]));
		assertEquals("g", value(parts[3]));
		// a longer value adds chunks, a new chunk size rebuilds them
		assertTrue(variables[5].verifyValue("abcdefghijk"));
		variables[5].getName();
		assertEquals(Arrays.asList("#TEXT[1:2]", "#TEXT[3:4]", "#TEXT[5:6]", "#TEXT[7:8]", "#TEXT[9:10]", "#TEXT[11:11]"),
				names(variables[5].getValue().getVariables()));
		// With chunk size 3, twelve characters split evenly into four chunks.
		PalTypeDbgVarDesc.setVariablesViewChunkSize(3);
		assertTrue(variables[5].verifyValue("abcdefghijkl"));
		variables[5].getName();
		assertEquals(Arrays.asList("#TEXT[1:3]", "#TEXT[4:6]", "#TEXT[7:9]", "#TEXT[10:12]"),
				names(variables[5].getValue().getVariables()));

		// modification (request 15): the runtime checks the format, the next fetch shows the value
		assertTrue(variables[0].supportsValueModification());
		// verifyValue sends the new value, and true means the runtime accepted it; the next
		// getValue shows it and hasValueChanged reports the change.
		assertTrue(variables[0].verifyValue("Jones"));
		assertEquals("Jones", value(variables[0]));
		assertTrue(variables[0].hasValueChanged());
		// "12345" is refused for the (N3.1) field, while "12.5" is accepted and shown.
		assertFalse(variables[1].verifyValue("12345"));
		assertTrue(variables[1].verifyValue("12.5"));
		assertEquals("12.5", value(variables[1]));
		// Single array elements can be modified as well.
		assertTrue(elements[0].verifyValue("33"));
		assertEquals("33", value(elements[0]));
		// *COUNTER does not allow modification.
		assertFalse(variables[6].supportsValueModification());

		// Resume lets the run finish with exit 0, then the test polls until the target reports
		// termination.
		target.getThread().resume();
		assertEquals(0, job.waitFor());
		while (!target.isTerminated()) {
			Thread.sleep(20);
		}
		assertFalse(target.isSuspended());
	}
}
