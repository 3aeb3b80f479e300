package com.zallador.naturalone.natural.profiler.monitor.manager;

import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;

/** The server a monitor session talks to. */
public interface IServerAccess {

	IPalTransactions getConnection();
}
