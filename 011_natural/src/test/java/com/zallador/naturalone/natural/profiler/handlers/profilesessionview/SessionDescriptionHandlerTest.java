/*
 * Checks how SessionDescriptionHandler picks the session a command acts on, through a subclass
 * that only records the descriptor it is given. Events are built from an EvaluationContext that
 * holds the current selection and a workbench window whose page finds a sessions view (or none).
 * The view, site, selection provider, window and page are dynamic proxies. The tests show that the
 * first selected session wins, that an empty selection falls back to the view's selection, that
 * other selection kinds are ignored, and that a missing selection or missing session is an error.
 */
package com.zallador.naturalone.natural.profiler.handlers.profilesessionview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ISessionDescriptor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.jupiter.api.Test;

/** Which session a command on the sessions view acts on. */
class SessionDescriptionHandlerTest {

	/**
	 * Every descriptor the handler passes on, in call order; each test starts with a new, empty
	 * list because JUnit creates a new instance per test.
	 */
	final List<ISessionDescriptor> executed = new ArrayList<ISessionDescriptor>();

	/**
	 * Overriding the protected execute(event, descriptor) captures which session the handler
	 * chose, without running any real session command.
	 */
	final SessionDescriptionHandler handler = new SessionDescriptionHandler() {
		@Override
		protected void execute(ExecutionEvent event, ISessionDescriptor descriptor) {
			executed.add(descriptor);
		}
	};

	/**
	 * A proxy of the interface that returns result for the named method and null for every other
	 * method, enough for a chain of getters.
	 */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, String method, Object result) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, m, args) -> m.getName().equals(method) ? result : null);
	}

	static ISessionDescriptor session() {
		// Each call gives a new proxy, so tests tell sessions apart by identity, not by the name
		// S.
		return fake(ISessionDescriptor.class, "getName", "S");
	}

	/** An event with the selection and a window whose sessions view (or none) has viewSelection. */
	static ExecutionEvent event(Object selection, ISelection viewSelection) {
		EvaluationContext context = new EvaluationContext(null, new Object());
		if (selection != null) {
			// Without this variable the context has no current selection at all, the case that
			// must fail with ExecutionException.
			context.addVariable(ISources.ACTIVE_CURRENT_SELECTION_NAME, selection);
		}
		// The chain view, site, selection provider, selection makes the view report viewSelection;
		// with null, findView returns no view.
		IViewPart view = viewSelection == null ? null
				: fake(IViewPart.class, "getSite", fake(IViewSite.class, "getSelectionProvider",
						fake(ISelectionProvider.class, "getSelection", viewSelection)));
		IWorkbenchPage page = fake(IWorkbenchPage.class, "findView", view);
		context.addVariable(ISources.ACTIVE_WORKBENCH_WINDOW_NAME, fake(IWorkbenchWindow.class, "getActivePage", page));
		// The command only needs an id, so a fresh CommandManager supplies an undefined command;
		// there are no parameters and no trigger.
		return new ExecutionEvent(new CommandManager().getCommand(OpenHandler.COMMAND_ID), Collections.emptyMap(), null,
				context);
	}

	@Test
	void firstSelectedSessionIsUsed() throws ExecutionException {
		ISessionDescriptor first = session();
		// Two sessions are selected, and only the first is passed on.
		handler.execute(event(new StructuredSelection(new Object[] { first, session() }), null));
		assertEquals(List.of(first), executed);
	}

	@Test
	void emptySelectionFallsBackToTheSessionsView() throws ExecutionException {
		ISessionDescriptor inView = session();
		// An empty structured selection makes the handler ask the sessions view and use the
		// session selected there.
		handler.execute(event(StructuredSelection.EMPTY, new StructuredSelection(inView)));
		assertSame(inView, executed.get(0));
		// no sessions view, or nothing selected there either: no session to act on
		assertThrows(RuntimeException.class, () -> handler.execute(event(StructuredSelection.EMPTY, null)));
		assertThrows(RuntimeException.class,
				() -> handler.execute(event(StructuredSelection.EMPTY, StructuredSelection.EMPTY)));
	}

	@Test
	void otherSelectionsDoNothingAndAMissingOneFails() throws ExecutionException {
		// A text selection is not a structured one, so the handler returns null without choosing a
		// session.
		assertNull(handler.execute(event(new TextSelection(0, 1), null)));
		assertEquals(0, executed.size());
		// With no selection variable in the context, the handler fails with ExecutionException
		// rather than doing nothing.
		assertThrows(ExecutionException.class, () -> handler.execute(event(null, null)));
	}
}
