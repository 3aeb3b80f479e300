package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import com.zallador.naturalone.natural.auxiliary.miscellaneous.external.NaturalPluginTrace;
import com.zallador.naturalone.natural.profiler.main.NaturalProfilerPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Record the profiler session history.
 */
public class ProfilerSessionHistory {

	private static ProfilerSessionHistory instance;
	private ModelProcessingFinished modelProcessingFinished = new ModelProcessingFinished();

	/**
	 * @return the singleton instance
	 */
	public static ProfilerSessionHistory getInstance() {
		// The first call creates the instance and registers the two default listeners, so they
		// receive every later session event.
		if (instance == null) {
			instance = new ProfilerSessionHistory();
			instance
					.addListener(new OpenSessionsViewOnSessionStartListener());
			instance.addListener(new OpenEditorOnSessionStartListener());
		}
		return instance;
	}

	/**
	 * Forwards a descriptor's status change to all history listeners. It iterates a copy, so a
	 * listener may add or remove listeners during the callback.
	 */
	private static class ModelProcessingFinished implements IModelStatus {

		@Override
		public void statusChanged(ISessionDescriptor descriptor) {
			for (IProfilerSessionHistoryListener listener : listeners
					.toArray(new IProfilerSessionHistoryListener[0])) {
				listener.sessionStatusChanged(descriptor);
			}
		}

	}

	private ProfilerSessionHistory() {

	}

	/**
	 * List of currently known sessions.
	 */
	private ArrayList<ISessionDescriptor> sessions = new ArrayList<ISessionDescriptor>();

	/**
	 * List of listeners for session list events.
	 */
	private static List<IProfilerSessionHistoryListener> listeners = new ArrayList<IProfilerSessionHistoryListener>();

	/**
	 * Add a session to the session history.
	 * 
	 * @param descriptor
	 *            session descriptor
	 */
	public void addSession(final ISessionDescriptor descriptor) {

		// Adding a descriptor already in the list does nothing. History listeners hear
		// sessionAdded before this history starts forwarding the descriptor's status changes.
		if (!sessions.contains(descriptor)) {
			sessions.add(descriptor);
			for (final IProfilerSessionHistoryListener listener : listeners) {
				listener.sessionAdded(descriptor);
			}
			descriptor.addListener(modelProcessingFinished);
			if (NaturalProfilerPlugin.DEBUG_INFO) {
				// getSessionID is only called when debug tracing is on.
				NaturalPluginTrace.write("com.zallador.naturalone.natural.profiler",
						"Added trace session "
								+ descriptor.getMonitorSession().getSessionID()
								+ " to history");
			}
		}
	}

	/**
	 * Remove a session from the session history.
	 * 
	 * @param descriptor
	 *            session descriptor
	 * @return if session descriptor was removed
	 */
	public boolean removeSession(final ISessionDescriptor descriptor) {

		// A descriptor not in the list causes no notification and gives false.
		if (sessions.remove(descriptor)) {
			for (IProfilerSessionHistoryListener listener : listeners) {
				listener.sessionRemoved(descriptor);
			}
			descriptor.removeListener(modelProcessingFinished);
			return true;
		}

		return false;
	}

	/**
	 * Add a listener for additions or removals in the session history.
	 * 
	 * @param listener
	 *            listener
	 */
	public void addListener(final IProfilerSessionHistoryListener listener) {
		listeners.add(listener);
	}

	/**
	 * Remove a listener for additions or removals in the session history.
	 * 
	 * @param listener
	 *            listener
	 * @return if listener was removed
	 */
	public boolean removeListener(final IProfilerSessionHistoryListener listener) {
		return listeners.remove(listener);
	}

	/**
	 * Get the currently known sessions.
	 * 
	 * @return list of session descriptors
	 */
	public ArrayList<ISessionDescriptor> getSessions() {
		// Returns the live list, so changing it directly bypasses the listener notifications.
		return sessions;
	}

	/**
	 * Iterates the listener list itself, so listeners must not add or remove listeners from within
	 * this callback.
	 */
	public void fireSessionStatusChanged(ISessionDescriptor descriptor) {
		for (IProfilerSessionHistoryListener listener : listeners) {
			listener.sessionStatusChanged(descriptor);
		}
	}

}
