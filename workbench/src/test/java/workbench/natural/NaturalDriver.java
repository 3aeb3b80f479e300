/*
 * Bundle activator whose start spawns a thread that waits for a workbench window and then runs the
 * preference, wizard and profiler scenarios in turn. Every widget access goes through ui, which
 * runs a block on the display thread with syncExec and rethrows its exception on the driver
 * thread. Waits and sleeps stay on the driver thread so the UI keeps handling events. Mismatches
 * collect in failures through check. At the end they are published and the workbench is closed,
 * which ends the launch that the test is blocked on.
 */
package workbench.natural;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Callable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.handlers.IHandlerService;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import com.zallador.naturalone.natural.common.server.external.INdvConnection;
import com.zallador.naturalone.natural.common.server.internal.EMapServerKind;
import com.zallador.naturalone.natural.common.server.internal.MapEnvPage;
import com.zallador.naturalone.natural.common.server.internal.MapEnvWizard;
import com.zallador.naturalone.natural.common.server.internal.NdvConnectionPool;
import com.zallador.naturalone.natural.ide.preferences.external.NaturalPreferenceContext;
import com.zallador.naturalone.natural.profiler.editor.SaveAsTask;

import stubs.ndvserver.NdvServer;

/**
 * Test bundle that {@code NaturalWorkbenchTest} installs into the running workbench: it works the
 * Natural preference pages, the server environment wizard and the profiler's save as a user does and
 * reports what differs from the expected in the system property {@code natural.driver.failures}.
 */
public class NaturalDriver implements BundleActivator {

	private static final String IO = "com.zallador.naturalone.natural.ide.preferences.NaturalPreferencePageNaturalIO";
	private static final String EDITOR = "com.zallador.naturalone.natural.sourceeditor.preferences.NaturalPreferencePageSourceEditor";
	private static final String STRUCT = "com.zallador.naturalone.natural.sourceeditor.preferences.NaturalPreferencePageStruct";

	/**
	 * One line per mismatch or exception. It is added to from the driver thread and from runnables
	 * queued on the display.
	 */
	private final List<String> failures = new ArrayList<>();
	/**
	 * Set by every ui call and used for asyncExec afterwards. The first ui call happens in the
	 * wait loop in start, before any scenario runs.
	 */
	private Display display;

	public void start(BundleContext context) {
		Thread thread = new Thread(() -> {
			try {
				// getActiveWorkbenchWindow answers null off the UI thread, hence the query inside
				// ui. The dialogs and the command below need a window.
				while (!PlatformUI.isWorkbenchRunning() || ui(() -> PlatformUI.getWorkbench().getActiveWorkbenchWindow()) == null) {
					Thread.sleep(200);
				}
				preferencePages();
				serverWizard();
				profilerSave();
				// Run As/Debug As show, once org.eclipse.debug.core is active, for what adapts to ILaunchable.
				check("Natural source launchable", true, Platform.getAdapterManager().hasAdapter(ResourcesPlugin
						.getWorkspace().getRoot().getFile(new Path("P/LIB/SRC/PGM.NSP")), "org.eclipse.debug.ui.actions.ILaunchable"));
			} catch (Throwable e) {
				// Throwable, so that the property is still set and the workbench still closed even
				// on an Error. Without this, launch would never return.
				failures.add("driver: " + e);
			}
			System.setProperty("natural.driver.failures", String.join("\n", failures));
			// Closing must happen on the UI thread. Closing ends the workbench application and
			// with it EclipseStarter.run.
			display.asyncExec(() -> PlatformUI.getWorkbench().close());
		});
		thread.start();
	}

	public void stop(BundleContext context) {
	}

	/**
	 * Each page is handled in one ui block. The dialog opens without blocking, the page's private
	 * widgets are reached by reflection, and setText fires modify events at once, so the checks
	 * see the page's validation right after each edit.
	 */
	private void preferencePages() throws Exception {
		IPreferenceStore store = NaturalPreferenceContext.getPreferenceStore();
		// The Natural page: host stored on OK, restored to its default, port range checked.
		ui(() -> {
			PreferenceDialog dialog = open(IO);
			PreferencePage page = (PreferencePage) dialog.getSelectedPage();
			Text host = (Text) field(page, "textHostName");
			Text port = (Text) field(page, "textPortNumber");
			check("IO shows the stored host", store.getString("natural.io.appserver.host"), host.getText());
			host.setText("ndvhost");
			// 70000 lies above the upper bound 65535.
			port.setText("70000");
			check("IO refuses port 70000", "Port number is not in range 0 - 65535", page.getErrorMessage());
			port.setText("2700");
			check("IO accepts port 2700", null, page.getErrorMessage());
			page.performOk();
			check("IO stores the host", "ndvhost", store.getString("natural.io.appserver.host"));
			// performDefaults is protected, hence the reflective call. It resets the widgets,
			// which is what the next check reads.
			call(page, "performDefaults");
			check("IO restores the default host", "localhost", host.getText());
			dialog.close();
			return null;
		});
		// The source editor page: a check box stored and restored.
		ui(() -> {
			PreferenceDialog dialog = open(EDITOR);
			PreferencePage page = (PreferencePage) dialog.getSelectedPage();
			Button highlighting = (Button) field(page, "buttonSyntaxHighlighting");
			check("editor shows the stored value", true, highlighting.getSelection());
			highlighting.setSelection(false);
			page.performOk();
			check("editor stores the value", false, store.getBoolean("parser.syntax.highlighting"));
			call(page, "performDefaults");
			check("editor restores the default", true, highlighting.getSelection());
			dialog.close();
			return null;
		});
		// The struct page: indentation stored, line length checked.
		ui(() -> {
			PreferenceDialog dialog = open(STRUCT);
			PreferencePage page = (PreferencePage) dialog.getSelectedPage();
			Text indentation = (Text) field(page, "textIndentation");
			Text lineLength = (Text) field(page, "textLinelength");
			check("struct shows the stored indentation", "2", indentation.getText());
			indentation.setText("4");
			lineLength.setText("300");
			check("struct refuses line length 300", false, page.isValid());
			lineLength.setText("80");
			check("struct accepts line length 80", true, page.isValid());
			page.performOk();
			check("struct stores the indentation", "4", store.getString("natural.editor.struct.indentation"));
			check("struct stores the line length", "80", store.getString("natural.editor.struct.line.maxlength"));
			call(page, "performDefaults");
			check("struct restores the default line length", "72", lineLength.getText());
			// Editing a different field must revalidate the whole page, so the empty line length
			// still keeps it invalid.
			lineLength.setText("");
			indentation.setText("3");
			check("struct refuses an empty line length after an indentation edit", false, page.isValid());
			dialog.close();
			return null;
		});
	}

	private void serverWizard() throws Exception {
		File root = Files.createTempDirectory("ndv").toFile();
		// Port 0 lets the stub server pick a free port, read back with getPort.
		NdvServer server = new NdvServer(0, root, "DEVUSER", "secret").start();
		try {
			// Run asynchronously because the wizard opens modally and would hold the display
			// thread. The dialog is found afterwards by polling.
			display.asyncExec(() -> {
				try {
					PlatformUI.getWorkbench().getService(IHandlerService.class)
							.executeCommand("com.zallador.naturalone.natural.common.server.mapEnvironment", null);
				} catch (Exception e) {
					failures.add("command: " + e);
				}
			});
			WizardDialog first = waitForWizard(null);
			// For a server on port 40123 this gives "localhost-40123".
			String environment = "localhost-" + server.getPort();
			ui(() -> {
				MapEnvPage page = (MapEnvPage) first.getCurrentPage();
				page.setNdvHost("localhost");
				page.setNdvPort(String.valueOf(server.getPort()));
				page.setNdvName(environment);
				page.setNdvUserId("DEVUSER");
				page.setNdvPassword("wrong");
				check("wizard complete when filled", true, page.isPageComplete());
				return null;
			});
			finish(first);
			// A wrong password: the wizard opens again to correct the password, with the server's message.
			WizardDialog second = waitForWizard(first);
			ui(() -> {
				MapEnvPage page = (MapEnvPage) second.getCurrentPage();
				check("wrong password kind", EMapServerKind.CORRECT_PASSWORD, ((MapEnvWizard) page.getWizard()).getKind());
				check("wrong password message", "User ID or password wrong or expired", page.getMessage());
				check("wrong password not in the pool", false, inPool(environment));
				page.setNdvPassword("secret");
				return null;
			});
			finish(second);
			// A fixed pause for the second logon and the wizard's closing. Nothing polls for
			// completion here.
			Thread.sleep(1000);
			ui(() -> {
				Shell shell = display.getActiveShell();
				check("no wizard after the logon", false, shell != null && shell.getData() instanceof WizardDialog);
				check("environment connected in the pool", true, inPool(environment));
				return null;
			});
		} finally {
			// Stopped even when a check or a wait throws.
			server.stop();
		}
	}

	private void profilerSave() throws Exception {
		// A session saved into a folder that does not exist: the save job reports the failure.
		IStatus[] result = new IStatus[1];
		Job.getJobManager().addJobChangeListener(new JobChangeAdapter() {
			public void done(IJobChangeEvent event) {
				if (event.getJob().getName().equals("Save profiler session")) {
					result[0] = event.getResult();
				}
			}
		});
		// saveSession is not public, so it is called by reflection.
		Method save = SaveAsTask.class.getDeclaredMethod("saveSession", IFile.class);
		save.setAccessible(true);
		save.invoke(new SaveAsTask(null, "S"), ResourcesPlugin.getWorkspace().getRoot().getFile(new Path("P/missing/S.xml")));
		// Waits at most 100 × 100 ms, about 10 s. If the job has not finished by then, null is
		// compared with ERROR and recorded as a failure.
		for (int i = 0; i < 100 && result[0] == null; i++) {
			Thread.sleep(100);
		}
		check("failed save reported", IStatus.ERROR, result[0] == null ? null : result[0].getSeverity());
	}

	/**
	 * An environment counts only when a pooled connection for it also has non-null PAL
	 * transactions.
	 */
	private boolean inPool(String environment) {
		ListIterator<INdvConnection> connections = NdvConnectionPool.getInstance().listIterator();
		while (connections.hasNext()) {
			INdvConnection connection = connections.next();
			if (connection.getEnvironment().equals(environment) && connection.getPalTransactions() != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Polls the active shell on the UI thread up to 100 times, 100 ms apart. A JFace Window stores
	 * itself as its shell's data, which is how the dialog is found. The identity test against
	 * previous keeps the same dialog from being returned twice.
	 */
	private WizardDialog waitForWizard(WizardDialog previous) throws Exception {
		for (int i = 0; i < 100; i++) {
			WizardDialog dialog = ui(() -> {
				Shell shell = display.getActiveShell();
				return shell != null && shell.getData() instanceof WizardDialog && shell.getData() != previous
						? (WizardDialog) shell.getData() : null;
			});
			if (dialog != null) {
				return dialog;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("no wizard opened");
	}

	/**
	 * finishPressed is protected on WizardDialog. Queuing it asynchronously lets the driver thread
	 * go on to wait for what follows, and an exception ends up in failures.
	 */
	private void finish(WizardDialog dialog) {
		display.asyncExec(() -> {
			try {
				call(dialog, "finishPressed");
			} catch (Exception e) {
				failures.add("finish: " + e);
			}
		});
	}

	private PreferenceDialog open(String id) {
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(null, id, null, null);
		// Without this, open would run its own event loop inside the ui block and not return until
		// the dialog closed.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	private void check(String what, Object expected, Object actual) {
		// Null-aware equality: an expected null passes only when actual is null too. Boxed numbers
		// compare by value, so IStatus.ERROR matches an Integer severity.
		if (expected == null ? actual != null : !expected.equals(actual)) {
			failures.add(what + ": expected <" + expected + "> but was <" + actual + ">");
		}
	}

	private <T> T ui(Callable<T> task) throws Exception {
		display = PlatformUI.getWorkbench().getDisplay();
		Object[] result = new Object[1];
		Exception[] error = new Exception[1];
		// Exceptions thrown inside the block are captured and rethrown on the calling thread, so a
		// scenario stops at its first exception.
		display.syncExec(() -> {
			try {
				result[0] = task.call();
			} catch (Exception e) {
				error[0] = e;
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	private static Object field(Object object, String name) throws Exception {
		// Looks only at the object's own class, unlike call, which also searches superclasses.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	private static void call(Object object, String name) throws Exception {
		// Walks up the class hierarchy to find no-argument methods declared in a superclass, such
		// as performDefaults. An exception from the method arrives wrapped in
		// InvocationTargetException.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name);
				method.setAccessible(true);
				method.invoke(object);
				return;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		// Reached only when no class up to Object declares a no-argument method of that name.
		throw new NoSuchMethodException(name);
	}
}
