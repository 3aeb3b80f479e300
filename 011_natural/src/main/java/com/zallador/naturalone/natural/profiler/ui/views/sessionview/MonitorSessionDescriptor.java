/*
 * Descriptor for a monitored resource. It adds a resource locator for the display name and takes
 * its starting time from the wrapped monitor session. Status tracking and ordering come from
 * AbstractSessionDescriptor.
 */
package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;
import com.zallador.naturalone.natural.profiler.monitor.manager.IMonitorSession;
import com.zallador.naturalone.natural.profiler.monitor.manager.IResourceLocator;

import java.util.Date;

/**
 * Monitor session descriptor.
 */
public class MonitorSessionDescriptor extends AbstractSessionDescriptor {

	private IResourceLocator resourceLocator;

	/**
	 * Constructor.
	 * @param monitorSession
	 * @param profilerModel
	 * @param resourceLocator
	 */
	public MonitorSessionDescriptor(final IMonitorSession monitorSession,
			final IProfilerModel profilerModel,
			final IResourceLocator resourceLocator) {
		super(monitorSession, profilerModel);
		this.resourceLocator = resourceLocator;
	}

	@Override
	public String getName() {
		// Formats the name as "name [library]"; for example, resource PGM1 in library LIB1 gives
		// "PGM1 [LIB1]".
		return resourceLocator.getResourceName() + " [" + resourceLocator.getResourceLibrary() + "]";
	}

	@Override
	public Date getStartingTime() {
		// Delegates so that getTimeStamp and compareTo use the session's own start time.
		return getMonitorSession().getStartingTime();
	}

}
