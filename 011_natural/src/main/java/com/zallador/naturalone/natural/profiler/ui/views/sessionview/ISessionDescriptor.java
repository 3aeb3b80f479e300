package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import com.zallador.naturalone.natural.common.object.external.INaturalObject;
import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;
import com.zallador.naturalone.natural.profiler.monitor.manager.IMonitorSession;

import java.util.Date;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Session descriptor interface.
 */
public interface ISessionDescriptor extends IAdaptable {

	/**
	 * Get monitor session.
	 */
    IMonitorSession getMonitorSession();

    /**
     * Session name.
     */
    String getName();

    /**
     * Session as string.
     */
    String toString();

    /**
     * Getter for the starting time.
     */
    Date getStartingTime();

    /**
     * Get profiler model session.
     */
    IProfilerModel getProfilerModel();

    /**
     * Active session?
     */
	boolean isActive();

	/**
	 * Compare session descriptors.
	 */
	int compareTo(ISessionDescriptor other);

	/**
	 * @return the naturalObject
	 */
	INaturalObject getNaturalObject();

	/**
	 * @return {@code true} iff the underlying monitoring session has been
	 *         cancelled.
	 */
	boolean isCancelled();

	/**
	 * @return {@code true} iff the underlying monitoring session terminated
	 *         with an error.
	 */
	boolean isError();

	/**
	 * get time stamp
	 */
	String getTimeStamp();

	/**
	 * add modelStatus listener
	 */
	void addListener(IModelStatus modelStatus);

	/**
	 * remove modelStatus listener
	 */
	void removeListener(IModelStatus modelStatus);

	/**
	 * Counterpart of getNaturalObject. The shown implementation stores the value as given, and
	 * that getter returns null until a value has been set.
	 */
	void setNaturalObject(INaturalObject naturalObject);
	
}
