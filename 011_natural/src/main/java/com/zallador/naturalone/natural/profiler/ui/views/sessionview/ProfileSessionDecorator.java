/*
 * Lightweight decorator that labels each session element with a status prefix and a timestamp
 * suffix. The status is checked in a fixed order: cancelled, then error, then active, with
 * terminated otherwise. It keeps no listeners and no state.
 */
package com.zallador.naturalone.natural.profiler.ui.views.sessionview;

import com.zallador.naturalone.natural.auxiliary.miscellaneous.external.NaturalPluginTrace;
import com.zallador.naturalone.natural.profiler.main.NaturalProfilerPlugin;

import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;

/**
 * Decorator for profile sessions.
 */
public final class ProfileSessionDecorator implements ILightweightLabelDecorator {

    /**
     * {@inheritDoc}
     */
    @Override
    public void addListener(final ILabelProviderListener listener) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLabelProperty(final Object element, final String property) {
        // Returning false means no property change triggers a re-decoration through this method.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeListener(final ILabelProviderListener listener) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public void decorate(final Object element, final IDecoration decoration) {
		String terminatedString = ""; //$NON-NLS-1$

		// Every element must be an ISessionDescriptor; any other type fails with a
		// ClassCastException.
		ISessionDescriptor session = (ISessionDescriptor) element;
		// Cancelled wins over error, and an active status is only checked when neither applies.
		if (session.isCancelled()) {
			terminatedString = "<stopped>"; //$NON-NLS-1$
		} else if (session.isError()) {
			terminatedString = "<error>"; //$NON-NLS-1$
		} else {
			// For example, a STARTED session gets the prefix "<active> " and the suffix "
			// (timestamp)".
			if (session.isActive()) {
				terminatedString = "<active>"; //$NON-NLS-1$
			} else {
				terminatedString = "<terminated>"; //$NON-NLS-1$
			}
		}
		decoration.addPrefix(terminatedString + " "); //$NON-NLS-1$
		// The suffix reuses the descriptor's cached timestamp.
		decoration.addSuffix(" " + session.getTimeStamp()); //$NON-NLS-1$

		if (NaturalProfilerPlugin.DEBUG_SESSION_STATUS) {
			NaturalPluginTrace.write("com.zallador.naturalone.natural.profiler",
					"---- Session Status:: decorator prefix: "
							+ terminatedString + " of " + element);
		}
	}
}
