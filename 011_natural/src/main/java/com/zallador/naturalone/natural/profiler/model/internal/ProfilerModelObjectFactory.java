/*
 * Builds new, empty instances of the concrete profiler model and event classes and returns them
 * through their internal interfaces, so callers depend only on the interfaces. No method keeps
 * state or caches: each call creates a separate object, and two calls never return the same
 * instance. The only input that is passed on is the PAL transactions object handed to
 * createProfilerModel. The events it returns start unset, and callers fill them through the
 * chained setters their interfaces declare, such as setOrdinal or setUserID on trace events.
 */
package com.zallador.naturalone.natural.profiler.model.internal;

import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.profiler.model.AfterDatabaseCallEvent;
import com.zallador.naturalone.natural.profiler.model.AfterExternalProgramCallEvent;
import com.zallador.naturalone.natural.profiler.model.AfterTerminalIOEvent;
import com.zallador.naturalone.natural.profiler.model.BeforeDatabaseCallEvent;
import com.zallador.naturalone.natural.profiler.model.BeforeExternalProgramCallEvent;
import com.zallador.naturalone.natural.profiler.model.BeforeTerminalIOEvent;
import com.zallador.naturalone.natural.profiler.model.InboundRPCMessageEvent;
import com.zallador.naturalone.natural.profiler.model.InternalTraceCallEvent;
import com.zallador.naturalone.natural.profiler.model.MonitorPauseEvent;
import com.zallador.naturalone.natural.profiler.model.NaturalStatementEvent;
import com.zallador.naturalone.natural.profiler.model.OutboundRPCMessageEvent;
import com.zallador.naturalone.natural.profiler.model.ProfilerModel;
import com.zallador.naturalone.natural.profiler.model.ProgramLoadEvent;
import com.zallador.naturalone.natural.profiler.model.ProgramResumeEvent;
import com.zallador.naturalone.natural.profiler.model.ProgramStartEvent;
import com.zallador.naturalone.natural.profiler.model.ProgramTerminationEvent;
import com.zallador.naturalone.natural.profiler.model.RuntimeErrorEvent;
import com.zallador.naturalone.natural.profiler.model.SessionInitializationEvent;
import com.zallador.naturalone.natural.profiler.model.SessionTerminationEvent;
import com.zallador.naturalone.natural.profiler.model.StartRPCRequestEvent;
import com.zallador.naturalone.natural.profiler.model.UserDefinedEvent;

/**
 * Factory of objects which are part of the model of the profiler which can be
 * persisted.
 */
public class ProfilerModelObjectFactory implements IModelObjectFactory {

	/**
	 * The PAL transactions object goes straight to the ProfilerModel constructor without any
	 * check. The deserializer handler in this document builds its model with null here instead of
	 * calling this factory.
	 */
	@Override
	public IProfilerModel createProfilerModel(IPalTransactions palTransactions) {
		return new ProfilerModel(palTransactions);
	}

	/**
	 * Each event factory method that follows works the same way: a plain no-argument constructor
	 * call, typed as the internal interface.
	 */
	@Override
	public ISessionInitializationEvent createSessionInitializationEvent() {
		return new SessionInitializationEvent();
	}

	@Override
	public ISessionTerminationEvent createSessionTerminationEvent() {
		return new SessionTerminationEvent();
	}

	@Override
	public IProgramLoadEvent createProgramLoadEvent() {
		return new ProgramLoadEvent();
	}

	@Override
	public IProgramResumeEvent createProgramResumeEvent() {
		return new ProgramResumeEvent();
	}

	@Override
	public IProgramStartEvent createProgramStartEvent() {
		return new ProgramStartEvent();
	}

	@Override
	public IProgramTerminationEvent createProgramTerminationEvent() {
		return new ProgramTerminationEvent();
	}

	/**
	 * Database call, terminal I/O and external program call events come as separate before and
	 * after types, and each has its own factory method.
	 */
	@Override
	public IBeforeDatabaseCallEvent createBeforeDatabaseCallEvent() {
		return new BeforeDatabaseCallEvent();
	}

	@Override
	public IAfterDatabaseCallEvent createAfterDatabaseCallEvent() {
		return new AfterDatabaseCallEvent();
	}

	@Override
	public IBeforeTerminalIOEvent createBeforeTerminalIOEvent() {
		return new BeforeTerminalIOEvent();
	}

	@Override
	public IAfterTerminalIOEvent createAfterTerminalIOEvent() {
		return new AfterTerminalIOEvent();
	}

	@Override
	public IBeforeExternalProgramCallEvent createBeforeExternalProgramCallEvent() {
		return new BeforeExternalProgramCallEvent();
	}

	@Override
	public IAfterExternalProgramCallEvent createAfterExternalProgramCallEvent() {
		return new AfterExternalProgramCallEvent();
	}

	@Override
	public IRuntimeErrorEvent createRuntimeErrorEvent() {
		return new RuntimeErrorEvent();
	}

	@Override
	public IInternalTraceCallEvent createInternalTraceCallEvent() {
		return new InternalTraceCallEvent();
	}

	@Override
	public INaturalStatementEvent createNaturalStatementEvent() {
		return new NaturalStatementEvent();
	}

	/**
	 * Outbound and inbound RPC messages and the start of an RPC request each have their own event
	 * type.
	 */
	@Override
	public IOutboundRPCMessageEvent createOutboundRPCMessageEvent() {
		return new OutboundRPCMessageEvent();
	}

	@Override
	public IInboundRPCMessageEvent createInboundRPCMessageEvent() {
		return new InboundRPCMessageEvent();
	}

	@Override
	public IStartRPCRequestEvent createStartRPCRequestEvent() {
		return new StartRPCRequestEvent();
	}

	@Override
	public IUserDefinedEvent createUserDefinedEvent() {
		return new UserDefinedEvent();
	}

	/**
	 * MonitorPauseEvent is created like every other event. The deserializer handler also registers
	 * it for reading back from XML.
	 */
	@Override
	public IMonitorPauseEvent createMonitorPauseEvent() {
		return new MonitorPauseEvent();
	}

}
