package com.zallador.naturalone.natural.execdebug.core.model;

import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;

import org.eclipse.debug.core.model.IProcess;

/**
 * A process of a Natural launch: it learns its server session once the runtime proxy is connected.
 */
public interface INaturalProcess extends IProcess {

	/** Attribute: the server's message when the object could not be executed. */
	String ATTR_FAILURE = "com.zallador.naturalone.natural.execdebug.failure"; //$NON-NLS-1$

	void setPalTransactions(IPalTransactions palTransactions);
}
