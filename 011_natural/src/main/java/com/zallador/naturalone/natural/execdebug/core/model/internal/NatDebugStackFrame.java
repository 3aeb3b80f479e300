/*
 * Represents one stop of the object run by a NatDebugThread: the library, object name and line
 * given at construction, plus the Container that supplies the variables. Step and suspend report
 * false, while resume, terminate and the state queries go to the thread, so the thread owns the
 * run state. getNaturalObject finds the stopped object's source file in the target's Natural
 * project and caches it.
 */
package com.zallador.naturalone.natural.execdebug.core.model.internal;

import com.zallador.naturalone.natural.common.library.external.NaturalLibraryException;
import com.zallador.naturalone.natural.common.object.external.INaturalObject;
import com.zallador.naturalone.natural.common.object.external.NaturalObject;
import com.zallador.naturalone.natural.common.object.external.NaturalObjectException;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.execdebug.core.variables.internal.Container;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IRegisterGroup;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.core.model.IThread;
import org.eclipse.debug.core.model.IVariable;

/**
 * The stopped Natural object: its library, name, line number and variables.
 */
public class NatDebugStackFrame extends NatDebugElement implements IStackFrame {

	private final NatDebugThread thread;
	private final String library;
	private final String objectName;
	private final int line;
	private final Container container;
	/**
	 * Null until a lookup finds a source file; an exception during a lookup resets it to null.
	 */
	private INaturalObject naturalObject = null;

	public NatDebugStackFrame(NatDebugThread thread, String library, String objectName, int line, Container container) {
		super(thread.getDebugTarget());
		this.thread = thread;
		this.library = library;
		this.objectName = objectName;
		this.line = line;
		this.container = container;
	}

	public String getObjectName() {
		return objectName;
	}

	/**
	 * The object's source in the Natural project of the target, or null; looked up again when
	 * reload or not yet found.
	 */
	public INaturalObject getNaturalObject(boolean reload) {
		// The cache is used only once something was found, so a frame with no source looks again
		// on every call.
		if (naturalObject != null && !reload) {
			return naturalObject;
		}
		INaturalProject project = getNatDebugTarget().getNaturalProject();
		if (project == null) {
			return null;
		}
		// Looks in the SRC folder under the library folder and takes the first file whose name
		// starts with the object name and a dot: "PGM" matches "PGM.NSP" but not "PGM2.NSP". When
		// several files match, the order of members decides.
		IFolder folder = project.getProject().getFolder(library).getFolder("SRC");
		try {
			if (folder.exists()) {
				for (IResource member : folder.members()) {
					String fileName = member.getName();
					if (member.getType() == IResource.FILE && fileName.startsWith(objectName + ".")) {
						naturalObject = NaturalObject.create(folder.getFile(fileName));
						break;
					}
				}
			}
		} catch (CoreException | NaturalObjectException | NaturalLibraryException e) {
			naturalObject = null;
		}
		return naturalObject;
	}

	@Override
	public IThread getThread() {
		return thread;
	}

	@Override
	public IVariable[] getVariables() throws DebugException {
		return container.getVariables();
	}

	@Override
	public boolean hasVariables() throws DebugException {
		// Asks the container each time rather than caching the variables.
		return getVariables().length > 0;
	}

	@Override
	public int getLineNumber() throws DebugException {
		// No source position is reported; the line appears only in getName.
		return -1;
	}

	@Override
	public int getCharStart() throws DebugException {
		return -1;
	}

	@Override
	public int getCharEnd() throws DebugException {
		return -1;
	}

	@Override
	public String getName() throws DebugException {
		return objectName + " (" + library + ") line " + String.format("%04d", line);
	}

	@Override
	public IRegisterGroup[] getRegisterGroups() throws DebugException {
		return new IRegisterGroup[0];
	}

	@Override
	public boolean hasRegisterGroups() throws DebugException {
		return false;
	}

	@Override
	public boolean canStepInto() {
		return false;
	}

	@Override
	public boolean canStepOver() {
		return false;
	}

	@Override
	public boolean canStepReturn() {
		return false;
	}

	@Override
	public boolean isStepping() {
		return false;
	}

	@Override
	public void stepInto() throws DebugException {
	}

	@Override
	public void stepOver() throws DebugException {
	}

	@Override
	public void stepReturn() throws DebugException {
	}

	@Override
	public boolean canResume() {
		return thread.canResume();
	}

	@Override
	public boolean canSuspend() {
		return false;
	}

	@Override
	public boolean isSuspended() {
		return thread.isSuspended();
	}

	@Override
	public void resume() throws DebugException {
		thread.resume();
	}

	@Override
	public void suspend() throws DebugException {
	}

	@Override
	public boolean canTerminate() {
		return false;
	}

	@Override
	public boolean isTerminated() {
		return thread.isTerminated();
	}

	@Override
	public void terminate() throws DebugException {
		thread.terminate();
	}
}
