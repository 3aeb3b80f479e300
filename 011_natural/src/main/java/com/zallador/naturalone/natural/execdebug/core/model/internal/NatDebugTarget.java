/*
 * Drives one Natural debug session over its own IPalTransactions. The constructor creates the
 * single NatDebugThread, fires the creation event and starts a daemon watcher. The watcher loops
 * on WAITSTOP, passes each SUSPENDED answer to the thread and blocks until the thread resumes; any
 * other answer or a session error ends the loop, and the target terminates once, closing the
 * session. Variable values, array bounds and changes go through sendRequest, which maps request
 * ids to VALUE, BOUNDS and MODIFY commands. Breakpoints, suspend, disconnect and memory retrieval
 * are not supported.
 */
package com.zallador.naturalone.natural.execdebug.core.model.internal;

import com.zallador.natural.devenv.services.runtimeproxy.NatDebugRequest;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProject;
import com.zallador.naturalone.natural.pal.external.IPalIndices;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarContainer;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarDesc;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarValue;
import com.zallador.naturalone.natural.pal.external.PalTypeDbgVarDescFactory;
import com.zallador.naturalone.natural.pal.external.PalTypeDbgVarValueFactory;
import com.zallador.naturalone.natural.pal.PalIndices;
import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;

import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.core.model.IThread;

/**
 * The debug target of a Natural debug launch: a second server session that debugs the object which
 * runs in the runtime's session (named by its session id). A watcher thread waits until the object
 * stops (the thread suspends) or ends (the target terminates).
 */
public class NatDebugTarget extends NatDebugElement implements IDebugTarget {

	private final ILaunch launch;
	private final IProcess process;
	private final IPalTransactions palTransactions;
	private final String sessionId;
	private final String library;
	private final NatDebugThread thread;
	/**
	 * Volatile because the watcher thread writes it while debug and UI threads read it.
	 */
	private volatile boolean terminated = false;

	/**
	 * @param palTransactions the debugger's own connected session
	 * @param sessionId the id of the runtime's session
	 * @param library the library of the launched object
	 */
	public NatDebugTarget(ILaunch launch, IProcess process, IPalTransactions palTransactions, String sessionId,
			String library) {
		// The target is its own debug target; getDebugTarget returns this instead of the null
		// passed here.
		super(null);
		this.launch = launch;
		this.process = process;
		this.palTransactions = palTransactions;
		this.sessionId = sessionId;
		this.library = library;
		// The thread exists before the watcher starts, so watch never sees it unset.
		this.thread = new NatDebugThread(this);
		fireCreationEvent();
		Thread watcher = new Thread(new Runnable() {
			public void run() {
				watch();
			}
		}, "Natural debug target " + sessionId);
		// A daemon thread, so a WAITSTOP blocked in the server does not keep the JVM alive.
		watcher.setDaemon(true);
		watcher.start();
	}

	/** Waits for each stop of the object until it ends. */
	private void watch() {
		try {
			while (!terminated) {
				String[] state = palTransactions.debug("WAITSTOP", sessionId);
				// An answer "SUSPENDED A B 120" splits on spaces into suspendedAt("A", "B", 120).
				String[] words = state[0].split(" ");
				// Any first word other than SUSPENDED ends the watch.
				if (!words[0].equals("SUSPENDED")) {
					break;
				}
				thread.suspendedAt(words[1], words[2], Integer.parseInt(words[3]));
				// Blocks until the user resumes; being interrupted here ends the loop.
				thread.waitForResume();
			}
		} catch (IOException | PalResultException | InterruptedException e) {
			// the session is gone: the target ends
		}
		// Reached both when the object ends and after an error.
		terminated();
	}

	private void terminated() {
		// Runs only once. The flag is set before the session is closed, so getThreads is already
		// empty while closing; close errors are ignored, and the terminate event is fired last.
		if (terminated) {
			return;
		}
		terminated = true;
		thread.terminated();
		try {
			palTransactions.close();
		} catch (IOException | PalResultException | IllegalStateException e) {
			// closed anyway
		}
		fireTerminateEvent();
	}

	@Override
	public IDebugTarget getDebugTarget() {
		return this;
	}

	@Override
	public ILaunch getLaunch() {
		return launch;
	}

	public NatDebugThread getThread() {
		return thread;
	}

	public String getSessionId() {
		return sessionId;
	}

	IPalTransactions getPalTransactions() {
		return palTransactions;
	}

	/** The Natural project that holds the launched object's library (null when none does). */
	public INaturalProject getNaturalProject() {
		// The first project that has a folder named like the library wins; getNaturalProjects
		// throwing IllegalStateException (no workspace) yields null.
		try {
			for (INaturalProject project : NaturalProject.getNaturalProjects()) {
				if (project.getProject().getFolder(library).exists()) {
					return project;
				}
			}
		} catch (IllegalStateException e) {
			// no workspace
		}
		return null;
	}

	/**
	 * Sends a debug request: 10 (value: the container and the variable's description; answers an
	 * ArrayList of IPalTypeDbgVarValue), 13/14 (indices of an X-/V-array; an ArrayList of
	 * IPalTypeDbgVarDesc) or 15 (modify: container, description and the new value; answers null or
	 * the PalResultException of a refused value).
	 */
	@SuppressWarnings("unchecked")
	public <T> T sendRequest(NatDebugRequest request, Object... arguments) throws DebugException {
		// Every request needs the container at index 0 and the variable's description at index 1,
		// even an unknown id.
		IPalTypeDbgVarContainer container = (IPalTypeDbgVarContainer) arguments[0];
		IPalTypeDbgVarDesc vardesc = (IPalTypeDbgVarDesc) arguments[1];
		String name = vardesc.getSyt().getName();
		String lineReference = String.valueOf(vardesc.getSyt().getLineReference());
		// Removes everything from the first '[' to the last ']', so "5[a][b]" becomes "5"; a
		// variable without indices sends "".
		String index = vardesc.getIndices() == null ? "" : vardesc.getIndices().getIndex().replaceAll("\\[.*\\]", "");
		boolean chunk = vardesc.getIndices() != null && vardesc.getIndices().isVirtualArrayElement();
		// Offset and range are sent only for a virtual array element and are "0" otherwise.
		String offset = String.valueOf(chunk ? vardesc.getStartOffset() : 0);
		String range = String.valueOf(chunk ? vardesc.getRange() : 0);
		// Values are asked for in hex when either the container or the variable asks for it.
		String hex = String.valueOf(container.isHex() || vardesc.isHex());
		try {
			switch (request.getId()) {
			case 10: {
				String[] answer = palTransactions.debug("VALUE", container.getSessionId(), name, lineReference, index,
						offset, range, hex);
				ArrayList<IPalTypeDbgVarValue> values = new ArrayList<IPalTypeDbgVarValue>();
				// The answer's first string is the value and its second is parsed as an integer;
				// the result is a one-element list.
				values.add(PalTypeDbgVarValueFactory.newInstance(answer[0], Integer.parseInt(answer[1])));
				return (T) values;
			}
			case 13:
			case 14: {
				String[] answer = palTransactions.debug("BOUNDS", container.getSessionId(), name);
				// "1:10,1:5" gives lower [1, 1] and upper [10, 5]; an empty answer gives zero
				// dimensions.
				String[] bounds = answer[0].isEmpty() ? new String[0] : answer[0].split(",");
				int[] lower = new int[bounds.length];
				int[] upper = new int[bounds.length];
				for (int i = 0; i < bounds.length; i++) {
					lower[i] = Integer.parseInt(bounds[i].split(":")[0]);
					upper[i] = Integer.parseInt(bounds[i].split(":")[1]);
				}
				IPalIndices indices = new PalIndices(lower, upper);
				ArrayList<IPalTypeDbgVarDesc> resolved = new ArrayList<IPalTypeDbgVarDesc>();
				resolved.add(PalTypeDbgVarDescFactory.newInstance(vardesc.getSyt(), indices));
				return (T) resolved;
			}
			// A refused value is returned, not thrown, so the caller can show the server's
			// message; I/O failures are still thrown below.
			case 15:
				try {
					palTransactions.debug("MODIFY", container.getSessionId(), name, lineReference, index, offset, range,
							hex, arguments[2].toString());
					return null;
				} catch (PalResultException e) {
					return (T) e;
				}
			default:
				throw new DebugException(new Status(IStatus.ERROR, DebugPlugin.getUniqueIdentifier(),
						DebugException.NOT_SUPPORTED, "Unknown request " + request.getId(), null));
			}
		} catch (IOException | PalResultException e) {
			throw new DebugException(new Status(IStatus.ERROR, DebugPlugin.getUniqueIdentifier(),
					DebugException.TARGET_REQUEST_FAILED, e.getMessage(), e));
		}
	}

	@Override
	public IProcess getProcess() {
		return process;
	}

	@Override
	public IThread[] getThreads() throws DebugException {
		// After termination the target reports no threads.
		return terminated ? new IThread[0] : new IThread[] { thread };
	}

	@Override
	public boolean hasThreads() throws DebugException {
		return !terminated;
	}

	@Override
	public String getName() throws DebugException {
		return "Natural debug session " + sessionId;
	}

	@Override
	public boolean supportsBreakpoint(IBreakpoint breakpoint) {
		return false;
	}

	@Override
	public boolean canTerminate() {
		// Termination is not offered, and terminate throws NOT_SUPPORTED; the target ends only
		// through the watcher.
		return false;
	}

	@Override
	public boolean isTerminated() {
		return terminated;
	}

	@Override
	public void terminate() throws DebugException {
		throw new DebugException(new Status(IStatus.ERROR, DebugPlugin.getUniqueIdentifier(),
				DebugException.NOT_SUPPORTED, "Terminate is not supported", null));
	}

	@Override
	public boolean canResume() {
		// Resuming is decided and done by the single thread.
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
	public void breakpointAdded(IBreakpoint breakpoint) {
	}

	@Override
	public void breakpointRemoved(IBreakpoint breakpoint, IMarkerDelta delta) {
	}

	@Override
	public void breakpointChanged(IBreakpoint breakpoint, IMarkerDelta delta) {
	}

	@Override
	public boolean canDisconnect() {
		return false;
	}

	@Override
	public void disconnect() throws DebugException {
	}

	@Override
	public boolean isDisconnected() {
		return false;
	}

	@Override
	public boolean supportsStorageRetrieval() {
		return false;
	}

	@Override
	public IMemoryBlock getMemoryBlock(long startAddress, long length) throws DebugException {
		return null;
	}
}
