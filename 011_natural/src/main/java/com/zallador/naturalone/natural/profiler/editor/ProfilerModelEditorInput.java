package com.zallador.naturalone.natural.profiler.editor;

import com.zallador.naturalone.natural.profiler.ui.views.sessionview.ISessionDescriptor;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input of the profiler editor: one profiler session. Two inputs are equal when they hold the same
 * session, so an editor that already shows a session is found again (IWorkbenchPage.findEditor).
 */
public class ProfilerModelEditorInput implements IEditorInput {

	private final ISessionDescriptor descriptor;

	public ProfilerModelEditorInput(ISessionDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public ISessionDescriptor getDescriptor() {
		return descriptor;
	}

	@Override
	public boolean exists() {
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		return descriptor.getName();
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return descriptor.getName() + " " + descriptor.getTimeStamp(); //$NON-NLS-1$
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return descriptor.getAdapter(adapter);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ProfilerModelEditorInput
				&& descriptor.equals(((ProfilerModelEditorInput) other).descriptor);
	}

	@Override
	public int hashCode() {
		return descriptor.hashCode();
	}
}
