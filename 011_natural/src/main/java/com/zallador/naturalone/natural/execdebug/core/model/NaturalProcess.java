/*
 * Wraps a system process as an Eclipse debug process that always refuses termination. When that
 * process is a NaturalProxyJob, it has no stream proxy and labels itself from the PAL connection's
 * properties. The constructor links the proxy job back to this process, so transactions or a
 * failure the job already holds are pushed here immediately. Later setPalTransactions calls fire a
 * change event so views can re-read the label.
 */
package com.zallador.naturalone.natural.execdebug.core.model;

import com.zallador.naturalone.natural.paltransactions.external.IPalProperties;
import com.zallador.naturalone.natural.paltransactions.external.IPalTransactions;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.model.IStreamsProxy;
import org.eclipse.debug.core.model.RuntimeProcess;

/**
 * Natural process implementation
 * 
 */
public class NaturalProcess extends RuntimeProcess implements INaturalProcess {

	public static INaturalProcess create(ILaunch launch, Process process, String label) {
		return new NaturalProcess(launch, process, label);
	}

	/**
	 * Attributes are passed as null. The back-link to a proxy job lets the job forward later
	 * connection and failure updates to this process.
	 */
	private NaturalProcess(ILaunch launch, Process process, String label) {
		super(launch, process, label, null);
		this.palTransactions = null;
		this.processName = null;
		if (process instanceof NaturalProxyJob) {
			((NaturalProxyJob) process).setNaturalProcess(this);
		}
	}

	private static final String JOB_NAME = "NDV session";
	private static final String TERMINATE_NOT_SUPPORTED = "Terminate is not supported for NaturalProcess";

	private IPalTransactions palTransactions;
	private String processName;

	protected boolean isProxyJob() {
		return this.getSystemProcess() instanceof NaturalProxyJob;
	}

	protected NaturalProxyJob getProxyJob() {
		if (isProxyJob()) {
			return (NaturalProxyJob) this.getSystemProcess();
		}
		return null;
	}

	@Override
	public String getLabel() {
		// A proxy job always gets the generated session name, even before any connection exists.
		if (isProxyJob() || (this.processName != null)) {
			return getName();
		}
		return super.getLabel();
	}

	/**
	 * The name is cached only once PAL properties are available. Until then the plain job name is
	 * returned uncached, so a later call builds the full label after the connection arrives.
	 */
	private String getName() {
		if (this.processName == null) {
			String processName;
			IPalProperties palProperties = null;
			if (this.palTransactions != null) {
				palProperties = this.palTransactions.getPalProperties();
			}
			if (palProperties != null) {
				processName = JOB_NAME + ": " + palProperties.getNdvSessionId();
				processName += " (Ndv" + palProperties.getNdvVersion();
				processName += " Nat" + palProperties.getNatVersion();
				processName += " Pal" + palProperties.getPalVersion();

				// A non-zero value is appended in hexadecimal; for example, 4096 becomes
				// "Chi1000". Zero omits the part.
				int chimeraVersion = palProperties.getWebioVersion();
				if (chimeraVersion != 0) {
					processName += " Chi" + Integer.toHexString(chimeraVersion);
				}
				processName += ")";
				this.processName = processName;
			} else {
				processName = JOB_NAME;
			}
			return processName;
		} else {
			return this.processName;
		}
	}

	@Override
	public synchronized boolean canTerminate() {
		return false;
	}

	@Override
	public void terminate() throws DebugException {
		// 5011: "not supported" debug status code
		IStatus status = new Status(IStatus.ERROR, DebugPlugin.getUniqueIdentifier(),
				5011, TERMINATE_NOT_SUPPORTED, null);
		throw new DebugException(status);
	}

	/**
	 * A proxy job returns null from all of its stream getters, so no stream proxy is created for
	 * it.
	 */
	@Override
	protected IStreamsProxy createStreamsProxy() {
		if (isProxyJob()) {
			return null;
		} else {
			return super.createStreamsProxy();
		}
	}

	@Override
	public void setPalTransactions(IPalTransactions palTransactions) {
		this.palTransactions = palTransactions;
		// Notifies listeners so the label, which depends on these transactions, can be refreshed.
		this.fireChangeEvent();
	}

	public IPalProperties getPalProperties() {
		if (this.palTransactions == null) {
			return null;
		}
		return this.palTransactions.getPalProperties();
	}

}
