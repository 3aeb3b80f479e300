package com.zallador.naturalone.natural.execdebug.core.model.internal;

/**
 * Told when a Natural runtime starts running (a first thread resumes) and when none runs any more.
 */
public interface INaturalRuntimeListener {

	void activated();

	void deactivated();
}
