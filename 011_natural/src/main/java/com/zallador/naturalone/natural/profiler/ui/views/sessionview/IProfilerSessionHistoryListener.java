package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

/**
 * Listener interface that can be registered at a profile session history.
 */
public interface IProfilerSessionHistoryListener {

	/**
	 * A session was added.
	 */
	void sessionAdded(ISessionDescriptor descriptor);

	/**
	 * A session was removed.
	 */
	void sessionRemoved(ISessionDescriptor descriptor);

	/**
	 * A session was stopped.
	 */
	void sessionStopped(ISessionDescriptor descriptor);

	/** Fired when the status of a session has changed */
	void sessionStatusChanged(ISessionDescriptor descriptor);
}
