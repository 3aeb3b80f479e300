/*
 * Checks the label decorations of profiler sessions, a status prefix and a start time suffix, and
 * how an opened session file joins the session history. A proxy IDecoration turns the prefix and
 * suffix calls into one string around a "|" marker, so a test can compare the whole label. A
 * monitor session is decorated while its model's status changes, and a session opened from
 * examples/sample-session.xml must be in the history as a terminated session until the test
 * removes it.
 */
package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zallador.naturalone.natural.profiler.handlers.OpenSessionFileHandler;
import com.zallador.naturalone.natural.profiler.model.ProfilerModel;
import com.zallador.naturalone.natural.profiler.model.internal.ESessionStatus;
import com.zallador.naturalone.natural.profiler.monitor.manager.IResourceLocator;

import java.io.File;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;

import org.eclipse.jface.viewers.IDecoration;
import org.junit.jupiter.api.Test;

/** The sessions of the history and their decoration (status prefix, time suffix). */
class ProfileSessionDecoratorTest {

	static String decorate(ISessionDescriptor session) {
		// The "|" marks where the label text would be; prefixes go before it and suffixes after
		// it.
		StringBuilder text = new StringBuilder("|");
		IDecoration decoration = (IDecoration) Proxy.newProxyInstance(IDecoration.class.getClassLoader(),
				new Class<?>[] { IDecoration.class }, (proxy, method, args) -> {
					if (method.getName().equals("addPrefix")) {
						// Inserting at position 0 puts each prefix in front of everything added so
						// far.
						text.insert(0, args[0]);
					} else if (method.getName().equals("addSuffix")) {
						text.append(args[0]);
					}
					return null;
				});
		new ProfileSessionDecorator().decorate(session, decoration);
		return text.toString();
	}

	@Test
	void prefixFollowsTheSessionStatus() {
		// The model starts active, which gives the <active> prefix before any status is set.
		ProfilerModel model = new ProfilerModel(null);
		FileMonitorSession session = new FileMonitorSession();
		ISessionDescriptor descriptor = new MonitorSessionDescriptor(session, model, new IResourceLocator() {
			public String getResourceName() {
				return "ORDERS";
			}

			public String getResourceLibrary() {
				return "SAMPLIB";
			}
		});
		// The suffix is the session's start time in this pattern, in parentheses after a space,
		// for example " (2020-01-31 09-05-07.123)".
		String time = " (" + new SimpleDateFormat("yyyy-MM-dd HH-mm-ss.SSS").format(session.getStartingTime()) + ")";
		assertEquals("<active> |" + time, decorate(descriptor));
		model.setSessionStatus(ESessionStatus.TERMINATED);
		assertEquals("<terminated> |" + time, decorate(descriptor));
		model.setSessionStatus(ESessionStatus.ERROR);
		assertEquals("<error> |" + time, decorate(descriptor));
		model.setSessionStatus(ESessionStatus.CANCELLED);
		// A cancelled session is shown as <stopped>, not as <cancelled>.
		assertEquals("<stopped> |" + time, decorate(descriptor));
		// A monitor session is named after the resource with its library in brackets.
		assertEquals("ORDERS [SAMPLIB]", descriptor.getName());
	}

	@Test
	void openedSessionFileIsATerminatedSessionOfTheHistory() throws Exception {
		ISessionDescriptor descriptor = OpenSessionFileHandler.openSessionFile(new File("examples/sample-session.xml"));
		try {
			assertTrue(ProfilerSessionHistory.getInstance().getSessions().contains(descriptor));
			// A session opened from a file is named after the file with its parent directory in
			// brackets.
			assertEquals("sample-session.xml [examples]", descriptor.getName());
			assertFalse(descriptor.isActive());
			assertTrue(decorate(descriptor).startsWith("<terminated> "));
			assertEquals(24, descriptor.getProfilerModel().getEventCount());
		} finally {
			// The history is a shared singleton, so the opened session is removed even when an
			// assertion fails; removeSession must report that it was there.
			assertTrue(ProfilerSessionHistory.getInstance().removeSession(descriptor));
		}
	}
}
