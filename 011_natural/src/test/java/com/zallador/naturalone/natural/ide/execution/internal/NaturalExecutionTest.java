package com.zallador.naturalone.natural.ide.execution.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.eclipse.core.resources.IFile;
import org.junit.jupiter.api.Test;

import com.zallador.naturalone.natural.common.interfaces.external.INdvObject;
import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;
import com.zallador.naturalone.natural.ide.execution.external.INaturalExecution;
import com.zallador.naturalone.natural.ide.execution.external.INaturalExecutionListener;
import com.zallador.naturalone.natural.ide.execution.external.NaturalExecuteException;
import com.zallador.naturalone.natural.ide.execution.external.NaturalExecutionFactory;

/**
 * The factory's execution rejects what it cannot run before it registers a listener; the map hands
 * out ids from 1 on; the client identification names the Web I/O server's version.
 */
class NaturalExecutionTest {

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
		int before = NaturalExecutionMap.addExecutionListener(listener);
		assertThrows(NaturalExecuteException.class, () -> execution.execute((String) null, listener));
		assertThrows(NaturalExecuteException.class, () -> execution.execute("", listener));
		assertThrows(NaturalExecuteException.class, () -> execution.execute((IFile) null, listener));
		assertThrows(NaturalExecuteException.class, () -> execution.execute((IFile) null, listener, "debug"));
		INdvObject notExecutable = () -> false;
		assertThrows(NaturalExecuteException.class, () -> execution.execute(notExecutable, listener));
		assertThrows(NaturalExecuteException.class, () -> execution.execute((INdvObject) null, listener));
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
		assertNull(NaturalExecutionMap.getExecutionListener(0));
		NaturalExecutionMap.removeExecutionListener(second);
		assertNull(NaturalExecutionMap.getExecutionListener(second));
		assertSame(listener, NaturalExecutionMap.getExecutionListener(first));
	}

	@Test
	void clientIdentificationTakesTheWebIOVersionOfItsServerIdentification() {
		assertEquals(26, NaturalClientIdentificationFactory.create(() -> 26).getWebIOVersion());
		assertEquals(NaturalCommonPlugin.getPalClientIdentification().getNdvClientId(),
				NaturalClientIdentificationFactory.create().getNdvClientId());
		assertEquals(0, NaturalClientIdentificationFactory.create().getWebIOVersion());
	}
}
