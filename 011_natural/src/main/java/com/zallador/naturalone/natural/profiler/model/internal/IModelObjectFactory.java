/*
 * Creates the profiler model and every kind of event, each returned as its interface type, so
 * callers never name the concrete classes. The events it creates cover the nineteen types that
 * EEventType marks collectable plus MONITOR_PAUSE. RPC_MESSAGE, RPC_REQUEST and
 * CONSOLIDATED_STATEMENT have no creator.
 */
package com.zallador.naturalone.natural.profiler.model.internal;

import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;

/** Creates the objects of the profiler model. */
public interface IModelObjectFactory {

	/**
	 * The connection may be null for a session read from a file; ProfilerModel then reports empty
	 * server info.
	 */
	IProfilerModel createProfilerModel(IPalTransactions palTransactions);

	ISessionInitializationEvent createSessionInitializationEvent();

	ISessionTerminationEvent createSessionTerminationEvent();

	IProgramLoadEvent createProgramLoadEvent();

	IProgramResumeEvent createProgramResumeEvent();

	IProgramStartEvent createProgramStartEvent();

	IProgramTerminationEvent createProgramTerminationEvent();

	IBeforeDatabaseCallEvent createBeforeDatabaseCallEvent();

	IAfterDatabaseCallEvent createAfterDatabaseCallEvent();

	IBeforeTerminalIOEvent createBeforeTerminalIOEvent();

	IAfterTerminalIOEvent createAfterTerminalIOEvent();

	IBeforeExternalProgramCallEvent createBeforeExternalProgramCallEvent();

	IAfterExternalProgramCallEvent createAfterExternalProgramCallEvent();

	IRuntimeErrorEvent createRuntimeErrorEvent();

	IInternalTraceCallEvent createInternalTraceCallEvent();

	INaturalStatementEvent createNaturalStatementEvent();

	IOutboundRPCMessageEvent createOutboundRPCMessageEvent();

	IInboundRPCMessageEvent createInboundRPCMessageEvent();

	IStartRPCRequestEvent createStartRPCRequestEvent();

	IUserDefinedEvent createUserDefinedEvent();

	IMonitorPauseEvent createMonitorPauseEvent();
}
