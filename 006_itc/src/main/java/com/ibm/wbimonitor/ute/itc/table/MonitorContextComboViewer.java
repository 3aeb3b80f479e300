package com.ibm.wbimonitor.ute.itc.table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.widgets.Combo;

/**
 * This class defines the Monitor Contexts for use in the ITC perspective
 */
public class MonitorContextComboViewer {

	public static final String COPYRIGHT = "(C) Copyright Example Vendor 2007."; //$NON-NLS-1$
	
	private Set changeListeners = new HashSet();

	private ArrayList<MonitorContextDefinition> monitorContexts =
        new ArrayList<MonitorContextDefinition>();

	/**
	 * Default constructor
	 */
	public MonitorContextComboViewer() {
		this.initCombo();
	}

	private void initCombo() {
	}

	/**
	 * A null list throws only after the existing contexts have been cleared.
	 */
	public void addMonitorContexts(ArrayList<MonitorContextDefinition> list) {
		this.removeAllMonitorContexts();
		this.initCombo();
        for(MonitorContextDefinition monitorContextDefinition: list) {
            this.addMonitorContext(monitorContextDefinition);
        }
	}

	/**
	 * Adds a Monitor Context
	 * 
	 * @param event
	 */
	public void addMonitorContext(final MonitorContextDefinition event) {

		this.monitorContexts.add(event);

		final Iterator iterator = this.changeListeners.iterator();
		while (iterator.hasNext()) {
			((IMonitorContextComboViewer) iterator.next())
					.addMonitorContext(event);
		}
	}

	/**
	 * Removes all Monitor Contexts
	 */
	public void removeAllMonitorContexts() {
		// Listeners are notified before the list is cleared, so they still receive the contexts
		// being removed.
		final Iterator iterator = this.changeListeners.iterator();
		while (iterator.hasNext()) {
			((IMonitorContextComboViewer) iterator.next())
					.clear(this.monitorContexts);
		}
		this.monitorContexts.clear();
	}

	/**
	 * Removes an Monitor Context
	 * 
	 * @param monitorContext
	 */
	public void removeMonitorContext(final MonitorContextDefinition monitorContext) {
		this.monitorContexts.remove(monitorContext);
		final Iterator iterator = this.changeListeners.iterator();
		while (iterator.hasNext()) {
			( (IMonitorContextComboViewer) iterator.next())
					.removeMonitorContext(monitorContext);
		}
	}


	/**
	 * Method getMonitorContext
	 * 
	 * @param name
	 * @return MonitorContextDefinition
	 */
	public MonitorContextDefinition getMonitorContext(final String name) {
		final Iterator it = this.monitorContexts.iterator();
		MonitorContextDefinition monitorContext;
		while (it.hasNext()) {
			monitorContext = (MonitorContextDefinition) it.next();
			if (monitorContext.getName().equals(name)) {
				return monitorContext;
			}
		}
		return null;
	}

	/**
	 * Method getElements.
	 * 
	 * @return List of all the elements
	 */
	public ArrayList<MonitorContextDefinition> getElements() {
		return this.monitorContexts;
	}

	/**
	 * Allows removal of listeners
	 * 
	 * @param viewer
	 */
	public void removeChangeListener(final IMonitorContextComboViewer viewer) {
		this.changeListeners.remove(viewer);
	}

	/**
	 * Allows adding listeners
	 * 
	 * @param viewer
	 */
	public void addChangeListener(final IMonitorContextComboViewer viewer) {
		this.changeListeners.add(viewer);
	}

	/**
	 * Updates MonitorContext selection, when a new selection is made,
	 * corresponding events are updated in the EventComboViewer (aka
	 * eventComboViewer)
	 * 
	 * @param monitorContextCombo
	 * @param eventComboViewer
	 */
	public void updateMonitorContextSelection(final Combo monitorContextCombo,
			final EventComboViewer eventComboViewer) {
		// Looks the context up by the combo's current text. An unknown name leaves the event combo
		// unchanged.
		final String currentName = monitorContextCombo.getText();
		final MonitorContextDefinition currentMonitorContext = this
				.getMonitorContext(currentName);
		if (currentMonitorContext != null) {
			if (currentMonitorContext.getEventDefinitions() != null) {
				if (eventComboViewer != null) {
					final EventDefinition[] eventDefinitions = currentMonitorContext
							.getEventDefinitions();
					if (eventDefinitions != null) {
						eventComboViewer.addEvents(eventDefinitions);
					}
				}
			}
		}
	}
}
