package com.zallador.naturalone.natural.execdebug.core.model;

import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;

/**
 * What the runtime proxy tells about its session: the PAL transactions once connected; the process
 * that shows it registers itself.
 */
public interface INaturalProxyJob {

	void setPalTransactions(IPalTransactions palTransactions);

	void setNaturalProcess(INaturalProcess naturalProcess);
}
