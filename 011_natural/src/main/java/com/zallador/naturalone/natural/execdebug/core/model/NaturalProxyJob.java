/*
 * Adapts an Eclipse background job running the Natural runtime proxy to the java.lang.Process
 * contract, so the debug framework can handle the session like an OS process. Creating an instance
 * registers it in a static set of live jobs and schedules the job at once; the job's done event
 * marks it terminated and unregisters it. Shutdown, whether from destroy, destroyAll or job
 * cancellation, sets a flag, asks the PAL connection to stop its I/O and interrupts the thread
 * running the proxy. Transactions and failure messages may arrive before or after the
 * NaturalProcess is attached: each setter stores its value and forwards it when the other side is
 * present.
 */
package com.zallador.naturalone.natural.execdebug.core.model;

import com.zallador.natural.devenv.services.runtimeproxy.NdvMain;
import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;
import com.zallador.naturalone.natural.paltransactions.external.PalResultException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.IJobChangeListener;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Process implementation that runs the Natural runtime proxy as a background job
 * 
 */
public class NaturalProxyJob extends Process implements INaturalProxyJob {

	/**
	 * Holds every instance whose job has neither finished nor been shut down, so destroyAll can
	 * reach them all.
	 */
	private static final Set<NaturalProxyJob> ACTIVE_JOBS = Collections
			.synchronizedSet(new HashSet<NaturalProxyJob>());

	private volatile IPalTransactions palTransactions = null;

	private volatile INaturalProcess naturalProcess = null;

	/** The server's message when the object could not be executed. */
	private volatile String failure = null;

	private class RuntimeProxyJob extends Job {

		private String[] commandLine = null;
		private IPalTransactions naturalServer;
		private INaturalProxyJob naturalProcessInfo;

		public RuntimeProxyJob(String name, IPalTransactions naturalServer, INaturalProxyJob naturalProcessInfo, String[] commandLine) {
			super(name);
			this.commandLine = commandLine;
			this.naturalServer = naturalServer;
			this.naturalProcessInfo = naturalProcessInfo;
		}

		@Override
		protected void canceling() {
			// The job is already being cancelled here, so the shutdown is requested without
			// cancelling it again.
			requestShutdown(false);
			super.canceling();
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			// Recorded so requestShutdown, called from another thread, can interrupt the proxy
			// while it runs.
			runtimeThread = Thread.currentThread();
			try {

				// A shutdown requested before the job started skips launching the proxy entirely.
				if (shutdownRequested || monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
				NdvMain.startRuntimeProxy(commandLine, naturalServer, naturalProcessInfo, false);
				// The proxy call returns after a shutdown as well, so the flags decide between
				// cancel and normal completion.
				return shutdownRequested || monitor.isCanceled() ? Status.CANCEL_STATUS : Status.OK_STATUS;

			} finally {
				runtimeThread = null;
			}
		}

	}

	private RuntimeProxyJob naturalJob;
	private volatile boolean terminated = false;
	private volatile boolean shutdownRequested = false;
	private volatile Thread runtimeThread;

	public static NaturalProxyJob start(String[] commandLine, IPalTransactions naturalServer) {
		return new NaturalProxyJob(commandLine, naturalServer);
	}

	public static void destroyAll() {
		// takes a copy to avoid concurrent modification
		final NaturalProxyJob[] jobs;
		synchronized (ACTIVE_JOBS) {
			// A synchronized set must be locked manually while it is copied. destroy removes
			// entries from the set, so the loop iterates over the copy.
			jobs = ACTIVE_JOBS.toArray(new NaturalProxyJob[0]);
		}
		for (NaturalProxyJob job : jobs) {
			job.destroy();
		}
	}

	private NaturalProxyJob(String[] commandLine, IPalTransactions naturalServer) {

		ACTIVE_JOBS.add(this);

		naturalJob = new RuntimeProxyJob("RuntimeProxyJob", naturalServer, this, commandLine);

		naturalJob.addJobChangeListener(new IJobChangeListener() {

			@Override
			public void sleeping(IJobChangeEvent event) {}

			@Override
			public void scheduled(IJobChangeEvent event) {}

			@Override
			public void running(IJobChangeEvent event) {}

			@Override
			public void done(IJobChangeEvent event) {
				// Marks the job finished, which exitValue relies on.
				terminated = true;
				ACTIVE_JOBS.remove(NaturalProxyJob.this);
			}

			@Override
			public void awake(IJobChangeEvent event) {}

			@Override
			public void aboutToRun(IJobChangeEvent event) {}

		});
		naturalJob.setSystem(true);
		naturalJob.schedule();
	}

	/**
	 * If a shutdown was requested before the connection existed, it is applied to the new
	 * connection at once.
	 */
	public void setPalTransactions(IPalTransactions palTransactions) {
		this.palTransactions = palTransactions;
		if (shutdownRequested) {
			terminateRuntimeProxy();
		}
		if (naturalProcess != null) {
			naturalProcess.setPalTransactions(this.palTransactions);
		}
	}

	@Override
	public void setNaturalProcess(INaturalProcess naturalProcess) {
		this.naturalProcess = naturalProcess;
		if (palTransactions != null) {
			this.naturalProcess.setPalTransactions(palTransactions);
		}
		if (failure != null) {
			this.naturalProcess.setAttribute(INaturalProcess.ATTR_FAILURE, failure);
		}
	}

	@Override
	public void setFailure(String message) {
		failure = message;
		if (naturalProcess != null) {
			naturalProcess.setAttribute(INaturalProcess.ATTR_FAILURE, message);
		}
	}

	@Override
	public OutputStream getOutputStream() {
		return null;
	}

	@Override
	public InputStream getInputStream() {
		return null;
	}

	@Override
	public InputStream getErrorStream() {
		return null;
	}

	@Override
	public int waitFor() throws InterruptedException {
		// Blocks until the background job finishes.
		naturalJob.join();
		// Exit code is 1 when a shutdown was requested or the object could not be executed, otherwise 0.
		return shutdownRequested || failure != null ? 1 : 0;
	}

	@Override
	public int exitValue() {
		// Follows the Process contract: the exit value is unavailable until the job's done event
		// has fired.
		if (!terminated) {
			throw new IllegalThreadStateException();
		} else {
			return shutdownRequested || failure != null ? 1 : 0;
		}
	}

	@Override
	public void destroy() {
		requestShutdown(true);
	}

	/**
	 * Unregisters immediately instead of waiting for the done event, so destroyAll cannot pick
	 * this job up again.
	 */
	private void requestShutdown(boolean cancelJob) {
		shutdownRequested = true;
		ACTIVE_JOBS.remove(this);
		if (cancelJob) {
			naturalJob.cancel();
		}
		terminateRuntimeProxy();
		Thread currentRuntimeThread = runtimeThread;
		if (currentRuntimeThread != null) {
			currentRuntimeThread.interrupt();
		}
	}

	private void terminateRuntimeProxy() {
		// Read once into a local so a concurrent setPalTransactions cannot change it between the
		// null check and its use.
		IPalTransactions currentPalTransactions = palTransactions;
		if (currentPalTransactions == null) {
			return;
		}
		try {
			currentPalTransactions.terminateIO();
		} catch (IOException | PalResultException | IllegalStateException e) {
			// If stopping the I/O fails, falls back to closing or disconnecting the connection
			// according to its reported state; errors there are swallowed.
			try {
				if (currentPalTransactions.isConnected()) {
					currentPalTransactions.close();
				} else if (currentPalTransactions.isDisconnected()) {
					currentPalTransactions.disconnect();
				}
			} catch (IOException | PalResultException | IllegalStateException e1) {
				// Nothing more we can do
			}
		}
	}

}
