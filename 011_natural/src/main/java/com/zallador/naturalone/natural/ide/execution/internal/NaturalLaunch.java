/*
 * Turns a Natural object, given as a workspace file, an adaptable object, a command line or a
 * project plus command, into an unsaved launch configuration of the Natural type and launches it
 * in a background job. Every public entry point narrows its input to the private launch method,
 * which copies the project's connection properties and the object's name, library and parameters
 * into the configuration. The caller's outcome travels through the listener that
 * NaturalExecutionMap keeps under the execution id. Errors before or during the launch reach that
 * listener through failed. A normal end reaches it through terminated, called by the launch
 * manager listener that is registered once, on the first launch.
 */
package com.zallador.naturalone.natural.ide.execution.internal;

import com.zallador.naturalone.natural.common.interfaces.external.INdvObject;
import com.zallador.naturalone.natural.common.main.internal.NaturalLog;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProjectConnectionProperties;
import com.zallador.naturalone.natural.execdebug.core.model.INaturalProcess;
import com.zallador.naturalone.natural.ide.execution.external.INaturalExecutionListener;
import com.zallador.naturalone.natural.ide.execution.external.NaturalExecuteException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.ILaunchesListener2;
import org.eclipse.debug.core.model.IProcess;

/**
 * Launches a Natural object with a launch configuration of the Natural type: the server of its
 * Natural project, the object, its library and parameters, and the execution id whose listener
 * (NaturalExecutionMap) is told when the launch terminates, with the server's message when the object
 * could not be executed.
 */
public class NaturalLaunch {

	/** The process factory of Natural launches (plugin.xml). */
	public static final String PROCESS_FACTORY_ID = "com.zallador.naturalone.natural.execdebug.processFactory"; //$NON-NLS-1$

	/**
	 * Shared by all launches; set once under the lock of listen and never replaced.
	 */
	private static ILaunchesListener2 launchesListener = null;

	private NaturalLaunch() {
	}

	/** The object of a source file of a library's SRC folder. */
	public static void performDefaultLaunch(IFile file, String mode, int executionId) {
		// May be null when the file's project is not a Natural project; launch reports that as a
		// failure.
		INaturalProject naturalProject = NaturalProject.getNaturalProject(file.getProject());
		String name = file.getName();
		// Only an extension after the first character is cut: "HELLO.NSP" gives "HELLO", while
		// ".project" keeps its whole name because its dot is at index 0.
		if (name.lastIndexOf('.') > 0) {
			name = name.substring(0, name.lastIndexOf('.'));
		}
		// The library is the name of the file's grandparent folder, so LIB/SRC/HELLO.NSP runs in
		// library "LIB". Null session parameters mean the project's own, and there are no
		// parameters.
		launch(naturalProject, name, file.getParent().getParent().getName(), null, "", mode, executionId);
	}

	/** An object that stands for a workspace file. */
	public static void performDefaultLaunch(INdvObject ndvObject, String mode, int executionId) {
		// Objects that are not IAdaptable are treated like objects without a workspace file.
		IFile file = ndvObject instanceof IAdaptable ? ((IAdaptable) ndvObject).getAdapter(IFile.class) : null;
		if (file == null) {
			failed(executionId, new NaturalExecuteException("The Natural object is not in the workspace."));
			return;
		}
		performDefaultLaunch(file, mode, executionId);
	}

	/** A command ("NAME parameters") on the server of the first Natural project, in its logon library. */
	public static void performDefaultLaunch(String command, String mode, int executionId) {
		INaturalProject[] naturalProjects = NaturalProject.getNaturalProjects();
		if (naturalProjects.length == 0) {
			failed(executionId, new NaturalExecuteException("No Natural project names a server."));
			return;
		}
		// The empty library makes the delegate fall back to the session's logon library.
		performDefaultLaunch(naturalProjects[0], command, "", null, mode, executionId);
	}

	/** A command in a library with the session parameters, on the server of the project. */
	public static void performDefaultLaunch(INaturalProject naturalProject, String command, String library,
			String sessionParameters, String mode, int executionId) {
		// Splits at the first run of whitespace into at most two parts: "HELLO  A B" gives the
		// name "HELLO" and the parameters "A B". An empty command gives an empty name.
		String[] words = command.trim().split("\\s+", 2);
		launch(naturalProject, words[0], library, sessionParameters, words.length > 1 ? words[1] : "", mode,
				executionId);
	}

	private static void launch(INaturalProject naturalProject, String name, String library, String sessionParameters,
			String parameters, final String mode, final int executionId) {
		if (naturalProject == null) {
			failed(executionId, new NaturalExecuteException("The Natural object is not in a Natural project."));
			return;
		}
		try {
			ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
			// Registered before the configuration exists so that no termination of this launch can
			// be missed.
			listen(manager);
			ILaunchConfigurationType type = manager
					.getLaunchConfigurationType(LaunchAttributes.ID_NAT_LAUNCH_CONFIGURATION_TYPE);
			// The working copy is launched directly and never saved.
			final ILaunchConfigurationWorkingCopy configuration = type.newInstance(null,
					manager.generateLaunchConfigurationName(name));
			NaturalProjectConnectionProperties connection = naturalProject.getProperties().getConnectionProperties();
			configuration.setAttribute(LaunchAttributes.ATTR_NDV_HOST, connection.getHost());
			// Stored as text; the delegate parses it back with Integer.parseInt.
			configuration.setAttribute(LaunchAttributes.ATTR_NDV_PORT, String.valueOf(connection.getPort()));
			configuration.setAttribute(LaunchAttributes.ATTR_NDV_USERID, connection.getUid());
			configuration.setAttribute(LaunchAttributes.ATTR_NDV_PASSWORD, connection.getPwd());
			// Only null falls back to the project's session parameters; an empty string is kept as
			// given.
			configuration.setAttribute(LaunchAttributes.ATTR_NDV_SESSIONPARAMETER,
					sessionParameters != null ? sessionParameters : connection.getSessionParameter());
			configuration.setAttribute(LaunchAttributes.ATTR_NDV_SSL, connection.isSslActive());
			configuration.setAttribute(LaunchAttributes.ATTR_NAT_PROGRAM, name);
			configuration.setAttribute(LaunchAttributes.ATTR_NAT_COMMANDLIB, library);
			configuration.setAttribute(LaunchAttributes.ATTR_NAT_PARAMETER, parameters);
			// Read back by terminated to find the listener of this launch.
			configuration.setAttribute(LaunchAttributes.ATTR_EXEC_ID, executionId);
			// Its presence makes the delegate create the process through DebugPlugin.newProcess.
			configuration.setAttribute(DebugPlugin.ATTR_PROCESS_FACTORY_ID, PROCESS_FACTORY_ID);
			// Connecting can take time, so the launch runs off the caller's thread. A
			// CoreException becomes a failure sent to the listener, and the job itself ends with
			// OK.
			Job job = new Job("Launching " + name) {
				protected IStatus run(IProgressMonitor monitor) {
					try {
						configuration.launch(mode, monitor);
					} catch (CoreException e) {
						failed(executionId, new NaturalExecuteException(e.getMessage(), e));
					}
					return Status.OK_STATUS;
				}
			};
			job.schedule();
		} catch (CoreException e) {
			failed(executionId, new NaturalExecuteException(e.getMessage(), e));
		}
	}

	/** Tells the listener of the execution (if any) and forgets it. */
	private static void failed(int executionId, NaturalExecuteException exception) {
		// The listener is removed before it is told, so a later terminated call for the same id
		// finds none.
		INaturalExecutionListener listener = NaturalExecutionMap.getExecutionListener(executionId);
		NaturalExecutionMap.removeExecutionListener(executionId);
		if (listener != null) {
			listener.terminated(exception);
		} else {
			// Without a listener the failure would otherwise be lost, so it is logged.
			NaturalLog.logError(exception);
		}
	}

	/**
	 * The lock and the null check ensure that one listener serves every launch, however many
	 * threads launch at once.
	 */
	private static synchronized void listen(ILaunchManager manager) {
		if (launchesListener != null) {
			return;
		}
		launchesListener = new ILaunchesListener2() {
			public void launchesTerminated(ILaunch[] launches) {
				for (ILaunch launch : launches) {
					// Every terminated launch arrives here, Natural or not; launches without an
					// execution id read id 0.
					terminated(launch);
				}
			}

			public void launchesRemoved(ILaunch[] launches) {
			}

			public void launchesAdded(ILaunch[] launches) {
			}

			public void launchesChanged(ILaunch[] launches) {
			}
		};
		manager.addLaunchListener(launchesListener);
	}

	/** Tells the listener of the launch's execution (if any) that it ended and forgets it. */
	static void terminated(ILaunch launch) {
		ILaunchConfiguration configuration = launch.getLaunchConfiguration();
		try {
			// A launch without a configuration reads execution id 0.
			int executionId = configuration == null ? 0 : configuration.getAttribute(LaunchAttributes.ATTR_EXEC_ID, 0);
			INaturalExecutionListener listener = NaturalExecutionMap.getExecutionListener(executionId);
			if (listener != null) {
				NaturalExecutionMap.removeExecutionListener(executionId);
				NaturalExecuteException exception = null;
				// A process that carries the failure attribute turns the result into an exception,
				// and a later failing process replaces an earlier one. No failure leaves null,
				// which tells the listener that the run ended normally.
				for (IProcess process : launch.getProcesses()) {
					String failure = process.getAttribute(INaturalProcess.ATTR_FAILURE);
					if (failure != null) {
						exception = new NaturalExecuteException(failure);
					}
				}
				listener.terminated(exception);
			}
		} catch (CoreException e) {
			// A configuration that cannot be read is logged, and the listener is not told.
			NaturalLog.logError(e);
		}
	}
}
