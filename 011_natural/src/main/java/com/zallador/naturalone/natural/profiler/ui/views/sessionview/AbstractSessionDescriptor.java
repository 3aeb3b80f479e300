/*
 * Pairs a monitor session with its profiler model and tracks the session status. At construction
 * it registers an inner property listener on the model. When the model fires a "SESSION_STATUS"
 * event whose new value is an ESessionStatus, the listener stores that status and calls every
 * registered IModelStatus listener with this descriptor. isActive, isError and isCancelled compare
 * the stored status, which starts as STARTED. Subclasses supply the name and starting time that
 * getTimeStamp and compareTo rely on.
 */
package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import com.zallador.naturalone.natural.auxiliary.miscellaneous.external.NaturalPluginTrace;
import com.zallador.naturalone.natural.common.object.external.INaturalObject;
import com.zallador.naturalone.natural.profiler.main.NaturalProfilerPlugin;
import com.zallador.naturalone.natural.profiler.model.internal.ESessionStatus;
import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;
import com.zallador.naturalone.natural.profiler.monitor.manager.IMonitorSession;
import com.zallador.naturalone.natural.profiler.properties.ProfilerModelPropertySource;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Abstract session descriptor.
 */
public class AbstractSessionDescriptor implements
		Comparable<ISessionDescriptor>, ISessionDescriptor {

	private IProfilerModel profilerModel;
	private IMonitorSession monitorSession;
	/**
	 * Filled on the first getTimeStamp call and reused afterwards.
	 */
	private String timestamp;
	/**
	 * Kept as one instance so removePropertyChangeListener can unregister the very object that was
	 * added.
	 */
	private ModelListener modelListener = new ModelListener();

	/**
	 * Notified in registration order; as a plain list it accepts the same listener twice, and that
	 * listener is then called twice per change.
	 */
	private List<IModelStatus> modelStatusListener = new ArrayList<IModelStatus>();
	/**
	 * Starts as STARTED, so a new descriptor reports active until the model sends another status.
	 */
	private ESessionStatus sessionStatus = ESessionStatus.STARTED;

	private INaturalObject naturalObject;

	private void setStatus(ESessionStatus sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	/**
	 * Internal model listener.
	 */
	private final class ModelListener implements PropertyChangeListener {

		public void propertyChange(final PropertyChangeEvent event) {
			// Events for any other property are ignored, so the status only changes through
			// "SESSION_STATUS".
			if (!event.getPropertyName().equals(
					"SESSION_STATUS")) {
				return;
			}
			// Also filters a null new value, because instanceof is false for null.
			if (!(event.getNewValue() instanceof ESessionStatus)) {
				return;
			}
			ESessionStatus sessionStatus = (ESessionStatus) event.getNewValue();
			setStatus(sessionStatus);
			if (NaturalProfilerPlugin.DEBUG_SESSION_STATUS) {
				NaturalPluginTrace.write("com.zallador.naturalone.natural.profiler",
						"---- Session Status:: receive event " + sessionStatus
								+ " descriptor:"
								+ AbstractSessionDescriptor.this);
			}
			// Notify the status listeners
			for (IModelStatus listener : modelStatusListener) {
				// Listeners receive the outer descriptor rather than the event, so they query
				// status through isActive, isError or isCancelled.
				listener.statusChanged(AbstractSessionDescriptor.this);
			}
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param monitorSession
	 *            monitor session
	 * @param profilerModel
	 *            model handled by this descriptor
	 */
	public AbstractSessionDescriptor(final IMonitorSession monitorSession,
			final IProfilerModel profilerModel) {
		super();
		this.monitorSession = monitorSession;
		this.profilerModel = profilerModel;
		if (NaturalProfilerPlugin.DEBUG_SESSION_STATUS) {
			NaturalPluginTrace.write("com.zallador.naturalone.natural.profiler",
					"---- Session Status:: create descriptor:" + this
							.toString());
		}
		// Registration happens during construction, so model events can update this descriptor
		// from the start.
		addPropertyChangeListener();
	}

	/**
	 * Add property change listener to model.
	 */
	public void addPropertyChangeListener() {
		profilerModel.addPropertyChangeListener(modelListener);
	}

	/**
	 * Remove property change listener from model.
	 */
	public void removePropertyChangeListener() {
		profilerModel.removePropertyChangeListener(modelListener);
	}

	@Override
	public Object getAdapter(@SuppressWarnings("rawtypes") final Class clazz) {
		// A new property source is built on each request; any other adapter type yields null.
		if (IPropertySource.class.equals(clazz)) {
			return new ProfilerModelPropertySource<IProfilerModel>(
					getProfilerModel(), true);

		}

		return null;
	}

	@Override
	public IMonitorSession getMonitorSession() {
		return monitorSession;
	}

	@Override
	public String getName() {
		// Constant base name; MonitorSessionDescriptor overrides it with resource and library.
		return "DescriptorName"; //$NON-NLS-1$
	}

	@Override
	public Date getStartingTime() {
		// Base value; MonitorSessionDescriptor returns the monitor session's starting time
		// instead.
		return null;
	}

	@Override
	public IProfilerModel getProfilerModel() {
		return profilerModel;
	}

	@Override
	public int compareTo(final ISessionDescriptor o) {
		// Active sessions sort after inactive ones; for example, an active descriptor compared
		// with a terminated one returns 1.
		if (isActive() != o.isActive()) {
			return isActive() ? 1 : -1;

		}

		// When both sides have the same activity, sessions are ordered by starting time, earliest
		// first.
		return this.getStartingTime().compareTo(o.getStartingTime());
	}

	@Override
	public INaturalObject getNaturalObject() {
		return naturalObject;
	}

	@Override
	public void setNaturalObject(INaturalObject obj) {		
		naturalObject = obj;
	}

	@Override
	public boolean isError() {
		return sessionStatus == ESessionStatus.ERROR;
	}

	@Override
	public boolean isCancelled() {
		return sessionStatus == ESessionStatus.CANCELLED;
	}

	@Override
	public boolean isActive() {
		return sessionStatus == ESessionStatus.STARTED;
	}

	@Override
	public String getTimeStamp() {

		// Computed once, so a later change of starting time is not reflected; the result has the
		// form "(yyyy-MM-dd HH-mm-ss.SSS)", with hyphens between the time fields.
		if (timestamp == null) {
			DateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH-mm-ss.SSS"); //$NON-NLS-1$
			this.timestamp = "(" + formatter.format(getStartingTime()) + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}

		return timestamp;
	}

	@Override
	public void addListener(final IModelStatus modelProcessingFinished) {
		modelStatusListener.add(modelProcessingFinished);
	}

	@Override
	public void removeListener(final IModelStatus modelProcessingFinished) {
		// List removal drops only the first matching entry, so a listener added twice stays
		// registered once.
		modelStatusListener.remove(modelProcessingFinished);
	}
}
