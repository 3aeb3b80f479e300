package com.zallador.naturalone.natural.execdebug.core.model;

import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;

/**
 * What the runtime proxy tells about its session: the PAL transactions once connected, the server's
 * message when the object could not be executed; the process that shows it registers itself.
 */
public interface INaturalProxyJob {

	void setPalTransactions(IPalTransactions palTransactions);

	/** The object could not be executed: the process ends with exit value 1 and keeps the message. */
	void setFailure(String message);

	void setNaturalProcess(INaturalProcess naturalProcess);
}
