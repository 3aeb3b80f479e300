/*
 * Models a thread that is suspended while the runtime holds a stopped object and that releases the
 * blocked caller once the object resumes or ends. suspendedAt builds the stopped state: it fetches
 * the symbol entries with the PAL debug request "SYMBOLS", wraps them in a Container and a single
 * stack frame, then sets the suspended flag and fires events. resume sends "RESUME", drops the
 * frame and wakes any caller blocked in waitForResume. terminated does the same when the session
 * ends. The two flags are volatile and are changed under resumeLock with notifyAll. The launch
 * manager listener, when there is one, hears about each of these transitions.
 */
package com.zallador.naturalone.natural.execdebug.core.model.internal;

import com.zallador.natural.devenv.services.debug.variables.SytPool;
import com.zallador.naturalone.natural.execdebug.core.internal.DebugCorePlugin;
import com.zallador.naturalone.natural.execdebug.core.variables.internal.Container;
import com.zallador.naturalone.natural.pal.PalTypeDbgSyt;
import com.zallador.naturalone.natural.pal.external.ENdvType;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgSyt;
import com.zallador.naturalone.natural.paltransactions.external.IPalProperties;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IBreakpoint;
import org.eclipse.debug.core.model.IStackFrame;
import org.eclipse.debug.ui.DebugUITools;

/**
 * The one thread of a Natural debug session: suspended while the object stops in the runtime, with
 * one stack frame, the stopped object, whose variables the runtime reports.
 */
public class NatDebugThread extends NatDebugElement implements INaturalThread {

	/**
	 * Monitor for waitForResume; resume and terminated change the flags while holding it and then
	 * call notifyAll, so a blocked waiter wakes up and checks the flags again.
	 */
	private final Object resumeLock = new Object();
	/**
	 * Volatile so that readers that take no lock, such as isSuspended, canResume and
	 * getStackFrames, see the latest write.
	 */
	private volatile boolean suspended = false;
	private volatile boolean terminated = false;
	/**
	 * Set by suspendedAt and cleared by resume; readers first copy it into a local, so a resume
	 * that runs between the null check and the use cannot break them.
	 */
	private NatDebugStackFrame stackFrame = null;
	private int currentNumVariablesRefresh = 0;

	public NatDebugThread(NatDebugTarget target) {
		super(target);
		// The launch manager can be absent, so every listener call in this class is guarded by a
		// null check.
		INaturalThreadListener listener = DebugCorePlugin.getNaturalLaunchManager();
		if (listener != null) {
			listener.created(target, this);
		}
	}

	/** The object stopped: reads its symbol table and suspends. */
	void suspendedAt(String library, String name, int line) throws IOException, PalResultException {
		NatDebugTarget target = getNatDebugTarget();
		List<IPalTypeDbgSyt> entries = new ArrayList<IPalTypeDbgSyt>();
		// Each string the SYMBOLS request returns for this session becomes one symbol entry, in
		// the order the runtime sends them.
		for (String entry : target.getPalTransactions().debug("SYMBOLS", target.getSessionId())) {
			entries.add(new PalTypeDbgSyt(entry));
		}
		Container container = new Container(target, new SytPool(entries));
		// The frame is stored before the flag is set, so once getStackFrames sees suspended as
		// true it also finds a frame to return.
		stackFrame = new NatDebugStackFrame(this, library, name, line, container);
		suspended = true;
		container.getSuspendTeller().tellSuspend();
		INaturalThreadListener listener = DebugCorePlugin.getNaturalLaunchManager();
		if (listener != null) {
			listener.suspended(target, this);
		}
		// A suspend from this path is always reported with BREAKPOINT as its detail.
		fireSuspendEvent(DebugEvent.BREAKPOINT);
	}

	/** Blocks until the thread resumes or ends. */
	void waitForResume() throws InterruptedException {
		synchronized (resumeLock) {
			// A loop, not a single wait, so a spurious wakeup waits again; termination ends the
			// wait even if the flag was never cleared by a resume.
			while (suspended && !terminated) {
				resumeLock.wait();
			}
		}
	}

	/** The variables changed while suspended (the detail of the suspend event). */
	public void suspended(int detail) {
		fireSuspendEvent(detail);
	}

	void terminated() {
		INaturalThreadListener listener = DebugCorePlugin.getNaturalLaunchManager();
		if (listener != null) {
			listener.terminateEventGenerated(getDebugTarget(), this);
		}
		// The waiter is released before the terminate event fires, and the listener hears about
		// termination both before the release and after the event.
		synchronized (resumeLock) {
			terminated = true;
			suspended = false;
			resumeLock.notifyAll();
		}
		fireTerminateEvent();
		if (listener != null) {
			listener.terminated(getDebugTarget(), this);
		}
	}

	public void incCurrentNumVariablesRefresh() {
		currentNumVariablesRefresh++;
	}

	public IPalProperties getPalProperties() {
		return getNatDebugTarget().getPalTransactions().getPalProperties();
	}

	/** The kind of the server, UNKNOWN without session properties. */
	public ENdvType getNdvType() {
		IPalProperties properties = getPalProperties();
		if (properties == null) {
			return ENdvType.UNKNOWN;
		}
		try {
			// A null type string raises NullPointerException and a name that is not a constant
			// raises IllegalArgumentException; both fall back to UNKNOWN.
			return ENdvType.valueOf(properties.getNdvTypeString());
		} catch (IllegalArgumentException | NullPointerException e) {
			return ENdvType.UNKNOWN;
		}
	}

	/** The thread selected in the Debug view (of its selected stack frame), or null. */
	public static NatDebugThread getActiveThreadFromLaunchView() {
		IAdaptable context;
		try {
			// Any runtime exception from the UI lookup gives null rather than failing the caller.
			context = DebugUITools.getDebugContext();
		} catch (RuntimeException e) {
			return null;
		}
		if (context instanceof NatDebugStackFrame) {
			// A selected frame leads to its owning thread, which is cast back to this class.
			return (NatDebugThread) ((NatDebugStackFrame) context).getThread();
		}
		if (context instanceof NatDebugThread) {
			return (NatDebugThread) context;
		}
		return null;
	}

	@Override
	public IStackFrame[] getStackFrames() throws DebugException {
		INaturalThreadListener listener = DebugCorePlugin.getNaturalLaunchManager();
		if (listener != null) {
			listener.stackFramesRequested(getDebugTarget(), this);
		}
		NatDebugStackFrame frame = stackFrame;
		// While running, or before the first stop, there are no frames, so getTopStackFrame
		// returns null.
		return suspended && frame != null ? new IStackFrame[] { frame } : new IStackFrame[0];
	}

	@Override
	public boolean hasStackFrames() throws DebugException {
		return suspended;
	}

	@Override
	public int getPriority() throws DebugException {
		return 0;
	}

	@Override
	public IStackFrame getTopStackFrame() throws DebugException {
		IStackFrame[] frames = getStackFrames();
		return frames.length > 0 ? frames[0] : null;
	}

	@Override
	public String getName() throws DebugException {
		NatDebugStackFrame frame = stackFrame;
		// For example, a stopped object named PGM gives "Natural PGM (suspended)", and with no
		// frame the name is just "Natural ".
		return "Natural " + (frame == null ? "" : frame.getObjectName()) + (suspended ? " (suspended)" : "");
	}

	@Override
	public IBreakpoint[] getBreakpoints() {
		return new IBreakpoint[0];
	}

	@Override
	public boolean canResume() {
		return suspended && !terminated;
	}

	@Override
	public boolean canSuspend() {
		return false;
	}

	@Override
	public boolean isSuspended() {
		return suspended;
	}

	@Override
	public void resume() throws DebugException {
		NatDebugTarget target = getNatDebugTarget();
		try {
			// The runtime is asked first; if that request fails, a DebugException with
			// TARGET_REQUEST_FAILED is thrown and the thread stays suspended with its frame.
			target.getPalTransactions().debug("RESUME", target.getSessionId());
		} catch (IOException | PalResultException e) {
			throw new DebugException(new Status(IStatus.ERROR, DebugPlugin.getUniqueIdentifier(),
					DebugException.TARGET_REQUEST_FAILED, e.getMessage(), e));
		}
		// Clearing the flag under the lock with notifyAll lets waitForResume return.
		synchronized (resumeLock) {
			suspended = false;
			stackFrame = null;
			resumeLock.notifyAll();
		}
		INaturalThreadListener listener = DebugCorePlugin.getNaturalLaunchManager();
		if (listener != null) {
			listener.resumed(target, this);
		}
		fireResumeEvent(DebugEvent.CLIENT_REQUEST);
	}

	@Override
	public void suspend() throws DebugException {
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
	public boolean canTerminate() {
		return false;
	}

	@Override
	public boolean isTerminated() {
		return terminated;
	}

	@Override
	public void terminate() throws DebugException {
		// Ends the whole debug target rather than this thread alone, even though canTerminate
		// reports false.
		getNatDebugTarget().terminate();
	}
}
