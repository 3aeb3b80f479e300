package com.zallador.naturalone.natural.common.execution.internal;

/**
 * Identifies the Web I/O server that shows a Natural session's screens.
 */
public interface INaturalWebIOServerIdentification {

	/** The server's version, 0 when none is known. */
	int getVersion();
}
