package com.zallador.naturalone.natural.profiler.monitor.manager;

import com.zallador.naturalone.natural.profiler.utilityprotocol.IEventProcessor;
import com.zallador.naturalone.natural.profiler.utilityprotocol.IUtilityDispatcher;

import java.util.Date;

/**
 * A profiling session: started with options, it hands the events of the server to an event
 * processor until it is terminated or cancelled.
 */
public interface IMonitorSession {

	Date getStartingTime();

	void start(IMonitorOptions options, IEventProcessor eventProcessor) throws Exception;

	void terminate(boolean waitForCompletion, int timeout);

	void cancel(boolean force);

	void cleanup();

	/** The server connection of the session; null when it has none (a session read from a file). */
	IServerAccess getConnection();

	void setNdvToken(char[] ndvToken);

	void setNdvPassword(String ndvPassword);

	IUtilityDispatcher getDispatcher();

	boolean isCancelInProgress();

	String getSessionID();

	void processRecords(boolean block);
}
