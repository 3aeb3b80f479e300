/*
 * Stand-in for the common descriptor utilities' defaulted adapter (outside code that no registry
 * serves): marks an object made on demand as a default, remembers the container it would go into,
 * and hands it over once it is changed.
 */
package org.eclipse.jst.j2ee.common.internal.util;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EObject;

public abstract class DefaultedAdapterImpl extends AdapterImpl {
	private boolean notify = true;

	public boolean isNotify() {
		return notify;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	/** The object that the default goes into once it is changed. */
	public abstract EObject defaultContainer();

	public boolean isAdapterForType(Object type) {
		return type == DefaultedAdapterImpl.class;
	}

	protected static DefaultedAdapterImpl adapterFor(EObject object) {
		for (Adapter a : object.eAdapters()) {
			if (a instanceof DefaultedAdapterImpl)
				return (DefaultedAdapterImpl) a;
		}
		return null;
	}

	public static boolean isDefault(EObject object) {
		return adapterFor(object) != null;
	}

	public static EObject retrieveDefaultContainerFor(EObject object) {
		DefaultedAdapterImpl a = adapterFor(object);
		return a == null ? null : a.defaultContainer();
	}
}
