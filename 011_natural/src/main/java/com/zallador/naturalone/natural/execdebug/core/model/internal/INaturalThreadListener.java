/*
 * Declares the callbacks a listener receives over a Natural thread's life, each given the debug
 * target and the thread: creation, a request for stack frames, the terminate event, termination,
 * suspension and resumption.
 */
package com.zallador.naturalone.natural.execdebug.core.model.internal;

import org.eclipse.debug.core.model.IDebugTarget;

/**
 * Told of the life of the Natural threads.
 */
public interface INaturalThreadListener {

	void created(IDebugTarget debugTarget, INaturalThread naturalThread);

	void stackFramesRequested(IDebugTarget debugTarget, INaturalThread naturalThread);

	void terminateEventGenerated(IDebugTarget debugTarget, INaturalThread naturalThread);

	void terminated(IDebugTarget debugTarget, INaturalThread naturalThread);

	void suspended(IDebugTarget debugTarget, INaturalThread naturalThread);

	void resumed(IDebugTarget debugTarget, INaturalThread naturalThread);
}
