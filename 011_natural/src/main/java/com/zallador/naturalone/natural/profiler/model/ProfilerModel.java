/*
 * Holds the events of one profiler session in two lists, plain and consolidated, together with its
 * status, user ID and start and end times. Producers call addEvent, which drops types outside the
 * configured set and routes each event by its consolidated flag. Readers walk a snapshot of either
 * list through an IEnumerateEvents visitor. Additions and snapshots share the model's monitor, so
 * events can be added from one thread while another enumerates. A status change stamps the end
 * time once and is fired to the property change listeners.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.ESessionStatus;
import com.zallador.naturalone.natural.profiler.model.internal.IDataCollectingEvent;
import com.zallador.naturalone.natural.profiler.model.internal.IEnumerateEvents;
import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The events of one profiler session, with the connection of the session (null for a session read
 * from a file).
 */
public class ProfilerModel implements IProfilerModel {

	private final IPalTransactions palTransactions;
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	private final List<IDataCollectingEvent> events = new ArrayList<IDataCollectingEvent>();
	private final List<IDataCollectingEvent> consolidatedEvents = new ArrayList<IDataCollectingEvent>();
	/**
	 * Null until it is set, and null makes addEvent keep every type. The collection is stored as
	 * passed, not copied.
	 */
	private Collection<EEventType> traceEventsToBeProcessed;
	private ESessionStatus sessionStatus = ESessionStatus.STARTED;
	private String initUserID = ""; //$NON-NLS-1$
	/**
	 * Taken when the model is constructed, not when the first event arrives.
	 */
	private final Date sessionStart = new Date();
	private Date sessionEnd;

	public ProfilerModel(IPalTransactions palTransactions) {
		this.palTransactions = palTransactions;
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public synchronized void setSessionStatus(ESessionStatus sessionStatus) {
		ESessionStatus oldStatus = this.sessionStatus;
		this.sessionStatus = sessionStatus;
		// Only the first status other than STARTED stamps the end. For example, TERMINATED
		// followed by ERROR keeps the time of TERMINATED.
		if (sessionStatus != ESessionStatus.STARTED && sessionEnd == null) {
			sessionEnd = new Date();
		}
		// PropertyChangeSupport skips the event when the old and new status are equal and
		// non-null, so setting the same status again fires nothing. Listeners run while the
		// model's lock is held.
		propertyChangeSupport.firePropertyChange(SESSION_STATUS, oldStatus, sessionStatus);
	}

	@Override
	public void setTraceEventsToBeProcessed(Collection<EEventType> eventTypes) {
		this.traceEventsToBeProcessed = eventTypes;
	}

	@Override
	public synchronized void addEvent(IDataCollectingEvent event) {
		// A filtered event is dropped silently, before its consolidated flag is looked at.
		if (traceEventsToBeProcessed != null && !traceEventsToBeProcessed.contains(event.getEventType())) {
			return;
		}
		(event.isConsolidated() ? consolidatedEvents : events).add(event);
	}

	@Override
	public void setInitUserID(String userID) {
		this.initUserID = userID;
	}

	@Override
	public String getInitUserID() {
		return initUserID;
	}

	@Override
	public Date getSessionStart() {
		return sessionStart;
	}

	@Override
	public Date getSessionEnd() {
		return sessionEnd;
	}

	@Override
	public String getServerInfo() {
		// A model without a connection, or whose connection has no properties, reports an empty
		// string.
		if (palTransactions == null || palTransactions.getPalProperties() == null) {
			return ""; //$NON-NLS-1$
		}
		return "Natural " + palTransactions.getPalProperties().getNatVersion() //$NON-NLS-1$
				+ ", NDV " + palTransactions.getPalProperties().getNdvVersion(); //$NON-NLS-1$
	}

	@Override
	public synchronized int getEventCount() {
		return events.size();
	}

	@Override
	public Object enumerateEvents(IEnumerateEvents enumerator) {
		return enumerate(events, enumerator);
	}

	@Override
	public Object enumerateConsolidatedEvents(IEnumerateEvents enumerator) {
		return enumerate(consolidatedEvents, enumerator);
	}

	private Object enumerate(List<IDataCollectingEvent> list, IEnumerateEvents enumerator) {
		List<IDataCollectingEvent> copy;
		// The copy is taken under the lock, and the visitor runs outside it, so addEvent is not
		// blocked during a walk. Events added during the walk are not visited.
		synchronized (this) {
			copy = new ArrayList<IDataCollectingEvent>(list);
		}
		// The count is the snapshot size, even if the visitor stops early.
		enumerator.beginEnumeration(this, copy.size());
		for (IDataCollectingEvent event : copy) {
			if (enumerator.enumerateEvent(this, event)) {
				break;
			}
		}
		// Runs even after an early stop, and its result is returned unchanged.
		return enumerator.endEnumeration(this);
	}
}
