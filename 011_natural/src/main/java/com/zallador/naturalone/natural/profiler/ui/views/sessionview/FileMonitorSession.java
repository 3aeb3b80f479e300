/*
 * Monitor session that records its creation time and an optional server access. The
 * session-control methods have no effect, and the status queries return fixed values. This lets a
 * descriptor wrap a session without any live monitoring behind it.
 */
package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import com.zallador.naturalone.natural.profiler.monitor.manager.IMonitorOptions;
import com.zallador.naturalone.natural.profiler.monitor.manager.IMonitorSession;
import com.zallador.naturalone.natural.profiler.monitor.manager.IServerAccess;
import com.zallador.naturalone.natural.profiler.utilityprotocol.IEventProcessor;
import com.zallador.naturalone.natural.profiler.utilityprotocol.IUtilityDispatcher;

import java.util.Date;

/**
 * The monitor session pointed to a resource.
 * 
 */
public class FileMonitorSession implements IMonitorSession {

	/**
	 * Publicly writable and starts empty; no method in this class reads it.
	 */
	public String serverCredentials = ""; //$NON-NLS-1$

	/**
	 * Public flag that starts false; no method in this class reads or changes it.
	 */
	public boolean serverMonitorActive = false;

	/**
	 * The session id provided by the server
	 */
	private String serverMonitorSessionID = ""; //$NON-NLS-1$

	private void setMonitorSessionID(String serverMonitorSessionID) {
		this.serverMonitorSessionID = serverMonitorSessionID;
	}

	/**
	 * Starting time for the session.
	 */
	private final Date startingTime = new Date();

	private IServerAccess monitorSessionConnection;

	/**
	 * Dispatcher instance being used by this session instance.
	 */
	private IUtilityDispatcher dispatcher;

	/**
	 * With this constructor, the connection stays null and getConnection returns null.
	 */
	public FileMonitorSession() {
	}

	public FileMonitorSession(IServerAccess server) {
		super();
		this.monitorSessionConnection = server;
	}

	@Override
	public Date getStartingTime() {
		return this.startingTime;
	}

	@Override
	public void start(final IMonitorOptions options, final IEventProcessor eventProcessor)
			throws Exception {
	}

	@Override
	public void terminate(final boolean waitForCompletion, int timeout) {
	}

	@Override
	public void cancel(final boolean force) {
	}

	@Override
	public void cleanup() {
	}

	@Override
	public IServerAccess getConnection() {
		return this.monitorSessionConnection;
	}

	@Override
	public void setNdvToken(final char[] ndvToken) {
	}

	@Override
	public IUtilityDispatcher getDispatcher() {
		return dispatcher;
	}

	@Override
	public boolean isCancelInProgress() {
		// Always reports no cancel in progress.
		return false;
	}

	@Override
	public void setNdvPassword(String ndvPassword) {
	}

	@Override
	public String getSessionID() {
		// Returns null rather than the stored serverMonitorSessionID.
		return null;
	}

	@Override
	public void processRecords(boolean block) {

	}
}
