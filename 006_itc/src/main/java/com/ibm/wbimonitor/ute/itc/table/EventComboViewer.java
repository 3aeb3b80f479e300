package com.ibm.wbimonitor.ute.itc.table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the events of the selected monitor context for the event combo and tells its listeners
 * of changes.
 */
public class EventComboViewer {


	private Set<IEventComboViewer> changeListeners = new HashSet<IEventComboViewer>();

	private ArrayList<EventDefinition> events = new ArrayList<EventDefinition>();

	/**
	 * Replaces the events with the array's.
	 */
	public void addEvents(EventDefinition[] eventDefinitions) {
		removeAllEvents();
		for (EventDefinition event : eventDefinitions)
			addEvent(event);
	}

	public void addEvent(EventDefinition event) {
		events.add(event);
		for (IEventComboViewer listener : changeListeners)
			listener.addEvent(event);
	}

	/**
	 * Listeners are told before the list is cleared, so they still get the events removed.
	 */
	public void removeAllEvents() {
		for (IEventComboViewer listener : changeListeners)
			listener.clear(events);
		events.clear();
	}

	public EventDefinition getEvent(String name) {
		for (EventDefinition event : events) {
			if (event.getEventName().equals(name))
				return event;
		}
		return null;
	}

	public ArrayList<EventDefinition> getElements() {
		return events;
	}

	public void removeChangeListener(IEventComboViewer listener) {
		changeListeners.remove(listener);
	}

	public void addChangeListener(IEventComboViewer listener) {
		changeListeners.add(listener);
	}
}
