package com.zallador.naturalone.natural.profiler.model.internal;

import com.zallador.naturalone.natural.profiler.model.IEventModel;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Date;

/**
 * The events of one profiler session. Status changes are fired to the property change listeners
 * as property {@link #SESSION_STATUS} with an {@link ESessionStatus} as new value.
 */
public interface IProfilerModel extends IEventModel {

	String SESSION_STATUS = "SESSION_STATUS"; //$NON-NLS-1$

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);

	void setSessionStatus(ESessionStatus sessionStatus);

	/** The event types that {@link #addEvent} keeps; {@code null} keeps every type. */
	void setTraceEventsToBeProcessed(Collection<EEventType> eventTypes);

	/** Adds the event to the consolidated events if it is marked so, else to the events. */
	void addEvent(IDataCollectingEvent event);

	void setInitUserID(String userID);

	String getInitUserID();

	/** Start and end of the session (the end is null while it runs). */
	Date getSessionStart();

	Date getSessionEnd();

	/** Server the session ran on, empty when it was read from a file. */
	String getServerInfo();

	Object enumerateEvents(IEnumerateEvents enumerator);

	Object enumerateConsolidatedEvents(IEnumerateEvents enumerator);
}
