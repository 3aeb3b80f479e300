package com.zallador.naturalone.natural.profiler.properties;

import com.zallador.naturalone.natural.profiler.model.internal.IProfilerModel;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.eclipse.ui.views.properties.TextPropertyDescriptor;

/**
 * The properties of a profiler session for the Properties view: user ID, server, start, end and
 * number of events. Only the user ID can be edited, and only when it is not read only.
 */
public class ProfilerModelPropertySource<T extends IProfilerModel> implements IPropertySource {

	private static final String USER_ID = "userid"; //$NON-NLS-1$
	private static final String SERVER = "server"; //$NON-NLS-1$
	private static final String START = "start"; //$NON-NLS-1$
	private static final String END = "end"; //$NON-NLS-1$
	private static final String EVENTS = "events"; //$NON-NLS-1$

	private final T model;
	private final boolean readOnly;

	public ProfilerModelPropertySource(T model, boolean readOnly) {
		this.model = model;
		this.readOnly = readOnly;
	}

	@Override
	public Object getEditableValue() {
		return model;
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return new IPropertyDescriptor[] {
				readOnly ? new PropertyDescriptor(USER_ID, "User ID") : new TextPropertyDescriptor(USER_ID, "User ID"), //$NON-NLS-1$ //$NON-NLS-2$
				new PropertyDescriptor(SERVER, "Server"), //$NON-NLS-1$
				new PropertyDescriptor(START, "Session start"), //$NON-NLS-1$
				new PropertyDescriptor(END, "Session end"), //$NON-NLS-1$
				new PropertyDescriptor(EVENTS, "Events") }; //$NON-NLS-1$
	}

	@Override
	public Object getPropertyValue(Object id) {
		Object value = null;
		if (USER_ID.equals(id)) {
			value = model.getInitUserID();
		} else if (SERVER.equals(id)) {
			value = model.getServerInfo();
		} else if (START.equals(id)) {
			value = model.getSessionStart();
		} else if (END.equals(id)) {
			value = model.getSessionEnd();
		} else if (EVENTS.equals(id)) {
			value = model.getEventCount();
		}
		return value == null ? "" : value.toString(); //$NON-NLS-1$
	}

	@Override
	public boolean isPropertySet(Object id) {
		return false;
	}

	@Override
	public void resetPropertyValue(Object id) {
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		if (!readOnly && USER_ID.equals(id)) {
			model.setInitUserID(String.valueOf(value));
		}
	}
}
