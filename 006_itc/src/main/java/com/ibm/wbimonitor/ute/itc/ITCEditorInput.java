/*
 * Carries what the editor needs when it opens: the model file, the server to select first, the
 * emitter type and the debugger flag. Name, tool tip, existence, adapter, equality and hash all
 * come from the model alone. So two inputs for one file are equal whatever their server, emitter
 * or mode.
 */
package com.ibm.wbimonitor.ute.itc;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * The input of the test client editor: the monitor model, the server to select first, the
 * emitter type and whether the editor was opened for debugging.
 */
public class ITCEditorInput implements IEditorInput {

	/**
	 * Must not be null, since most methods here dereference it.
	 */
	private final IFile model;
	private final String serverId;
	private final ServerInfo.EMITTER_EVENT_TYPE emitterType;
	private final boolean debuggerMode;

	public ITCEditorInput(IFile model, String serverId, ServerInfo.EMITTER_EVENT_TYPE emitterType, boolean debuggerMode) {
		this.model = model;
		this.serverId = serverId;
		this.emitterType = emitterType;
		this.debuggerMode = debuggerMode;
	}

	public IFile getModel() {
		return model;
	}

	public String getServerId() {
		return serverId;
	}

	public ServerInfo.EMITTER_EVENT_TYPE getEmmiterType() {
		return emitterType;
	}

	public boolean isDebuggerMode() {
		return debuggerMode;
	}

	public String getName() {
		return model.getName();
	}

	public String getToolTipText() {
		return model.getFullPath().toString();
	}

	public boolean exists() {
		return model.exists();
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	/**
	 * With no persistable element, the input is not restored with the workbench.
	 */
	public IPersistableElement getPersistable() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public <T> T getAdapter(Class<T> adapter) {
		// Gives the model only when it is an instance of the requested class, such as IFile;
		// otherwise null.
		return adapter.isInstance(model) ? (T) model : null;
	}

	public boolean equals(Object o) {
		return o instanceof ITCEditorInput && ((ITCEditorInput) o).model.equals(model);
	}

	public int hashCode() {
		return model.hashCode();
	}
}
