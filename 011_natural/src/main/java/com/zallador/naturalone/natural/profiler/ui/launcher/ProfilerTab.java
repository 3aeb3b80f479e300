/*
 * Launch-configuration tab that shows a checkable list of event types and stores each checked type
 * as a boolean launch attribute named "nat.profiler." plus the type's string form. The launch
 * framework calls createControl first, because the other methods use the event section it builds.
 * setDefaults seeds the collectable event types. initializeFrom reads the attributes back into the
 * checkboxes, and performApply writes the current checks out again. Both writers go through
 * enableEventTypes, so a configuration only ever holds true attributes for checked types, plus the
 * one explicit false that the defaults add.
 */
package com.zallador.naturalone.natural.profiler.ui.launcher;

import com.zallador.naturalone.natural.profiler.launcher.ILaunchConfigurationConstants;
import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.ui.EventSection;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Tab for the launcher configuration.
 */
public class ProfilerTab extends AbstractLaunchConfigurationTab implements ILaunchConfigurationConstants {

	/**
	 * Built in createControl; initializeFrom and performApply dereference it, so they must not run
	 * before the control exists.
	 */
	private EventSection eventSection;

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		// The dialog shows whatever control is registered here, so it is set before the section
		// fills the composite.
		setControl(composite);
		composite.setLayout(new GridLayout(1, true));
		
		eventSection = new EventSection("All Event Types");
		eventSection.createControls(composite);
		// The listener is attached after createControls, once the section's viewer exists to
		// report check changes.
		eventSection.addCheckStateListener(createEventTypeCheckStateListener());
	}

	protected ICheckStateListener createEventTypeCheckStateListener() {
		return new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				// Marking the tab dirty and scheduling an update makes the launch dialog
				// re-evaluate its Apply and Revert state after each checkbox toggle.
				setDirty(true);
				scheduleUpdateJob();
			}
		};
	}
	
	public void setDefaults(ILaunchConfigurationWorkingCopy configuration) {
		enableEventTypes(configuration, EEventType.collectableEvents(), true);
	}

	/**
	 * Checks the event types whose "nat.profiler.<type>" attribute is true.
	 */
	public void initializeFrom(ILaunchConfiguration configuration) {
		Collection<EEventType> enabled = new ArrayList<EEventType>();
		for (EEventType eventType : EEventType.values()) {
			try {
				// Types with no attribute fall back to false, which is how performApply records
				// unchecked types: it removes their attribute instead of writing false.
				if (configuration.getAttribute("nat.profiler." + eventType.toString(), false))
					enabled.add(eventType);
			} catch (CoreException e) {
				// an unreadable attribute leaves the type unchecked
			}
		}
		// Replaces the whole selection, so types checked earlier but absent or false here end up
		// unchecked.
		eventSection.setSelectedEventTypes(enabled);
	}

	public void performApply(ILaunchConfigurationWorkingCopy configuration) {
		// init is false here, so only the types still checked end up with a true attribute.
		enableEventTypes(configuration, eventSection.getSelectedEventTypes(), false);
	}
	
	/**
	 * Writes the attribute set in three steps: remove all, set the given types to true, then
	 * optionally force one type to false.
	 */
	protected void enableEventTypes(ILaunchConfigurationWorkingCopy configuration,  Collection<EEventType> eventTypes, boolean init) {
		// clean up old values
		for (EEventType eventType: EEventType.values())
			configuration.removeAttribute("nat.profiler." + eventType.toString());

		// Without the prior removal loop, a type unchecked since the last apply would keep its old
		// true attribute.
		for (EEventType eventType: eventTypes)
			configuration.setAttribute("nat.profiler." + eventType.toString(), true);

		if (init) {
			// Runs after the true loop, so even if collectableEvents includes NATURAL_STATEMENT,
			// its default ends up false and initializeFrom shows it unchecked.
			configuration.setAttribute("nat.profiler." + EEventType.NATURAL_STATEMENT.toString(), false);
		}
	}
	
	@Override
	public String getName() {
		// Label shown on the tab in the launch dialog.
		return "Natural Profiler";
	}
}
