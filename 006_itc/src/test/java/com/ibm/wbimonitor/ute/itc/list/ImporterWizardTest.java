/*
 * Drives ImporterWizard inside a real, non-blocking WizardDialog on an SWT display. Each test gets
 * a fresh dialog from open and loses it in close. Tests reach the file page through chooseFile and
 * find its widgets with texts, a recursive search of the control tree. They cover the file route's
 * finish rules, the editor's Import action run through reflection while a queued UI task finishes
 * the editor's own wizard, the event server route's query into a file, and CeiImporterPage's date
 * parsing.
 */
package com.ibm.wbimonitor.ute.itc.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.events.emitter.EmitterFactory;
import com.ibm.wbimonitor.ute.itc.ITCPlugin;
import com.ibm.wbimonitor.ute.itc.ServerInfo;
import com.ibm.wbimonitor.ute.itc.forms.ConfigurationsPage;
import com.ibm.wbimonitor.ute.itc.forms.ITCFormEditor;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.editor.FormPage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.websphere.naming.WsnInitialContextFactory;

/** The import wizard in a dialog (SWT: run under Xvfb). */
class ImporterWizardTest {

	@TempDir
	File dir;

	private Shell shell;
	private ImporterWizard wizard;
	private WizardDialog dialog;

	@BeforeEach
	void open() {
		ServerInfo serverInfo = new ServerInfo();
		// ServerInfo carries a profile directory and the admin credentials into the wizard.
		serverInfo.setProfileDir(new File("../stubs/profile").getAbsolutePath());
		serverInfo.setWasUser("admin");
		serverInfo.setWasPass("admin");
		shell = new Shell(Display.getDefault());
		// Without the workbench, ITCPlugin.getDefault stays null until an instance is made; the
		// guard lets later tests reuse the first one.
		if (ITCPlugin.getDefault() == null)
			new ITCPlugin(); // the plug-in's instance, as the workbench makes it
		wizard = new ImporterWizard(serverInfo);
		dialog = new WizardDialog(shell, wizard);
		// A non-blocking open returns at once, so the test thread can drive pages while the dialog
		// is showing.
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	@AfterEach
	void close() {
		dialog.close();
		shell.dispose();
	}

	private IWizardPage chooseFile() {
		// The file page is the page after the starting page; showPage makes it current, so its
		// controls exist before the tests look for them.
		IWizardPage page = wizard.getNextPage(wizard.getStartingPage());
		dialog.showPage(page);
		return page;
	}

	/**
	 * Collects, depth first and in tree order, every control that is an instance of type, starting
	 * with control itself; callers that take get(0) get the first one found.
	 */
	private static List<Control> texts(Control control, Class<?> type) {
		List<Control> result = new ArrayList<Control>();
		if (type.isInstance(control))
			result.add(control);
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				result.addAll(texts(child, type));
		return result;
	}

	@Test
	void fileRouteGivesTheChosenExistingFile() throws Exception {
		File events = new File(dir, "events.xml");
		Files.write(events.toPath(), "<CommonBaseEvents/>".getBytes(StandardCharsets.UTF_8));
		// The first text field on the file page is the file name.
		Text fileName = (Text) texts(chooseFile().getControl(), Text.class).get(0);

		fileName.setText(new File(dir, "missing.xml").getPath());
		// A path to a file that does not exist must keep Finish disabled.
		assertFalse(wizard.canFinish());

		fileName.setText(events.getPath());
		assertTrue(wizard.canFinish());
		assertTrue(wizard.performFinish());
		// After finishing, getFileName gives back the path that was typed, unchanged.
		assertEquals(events.getPath(), wizard.getFileName());
	}

	/** Finishes the editor's import wizard, once it is open, with the file chosen on its file page. */
	private void finishEditorsWizardWith(final File file) {
		// Queued with asyncExec, so it runs on the UI thread later, when the display next
		// processes events.
		Display.getDefault().asyncExec(() -> {
			for (Shell s : Display.getDefault().getShells()) {
				// Skips the dialog made in open, so only the editor's own wizard dialog is driven.
				if (s.getData() instanceof WizardDialog && s.getData() != dialog) {
					WizardDialog editorsDialog = (WizardDialog) s.getData();
					IWizardPage start = editorsDialog.getCurrentPage();
					IWizardPage page = start.getWizard().getNextPage(start);
					editorsDialog.showPage(page);
					((Text) texts(page.getControl(), Text.class).get(0)).setText(file.getPath());
					for (Control button : texts(s, Button.class))
						if (Integer.valueOf(IDialogConstants.FINISH_ID).equals(button.getData()))
							button.notifyListeners(SWT.Selection, new Event());
					return;
				}
			}
			// When the editor's wizard is not open yet, the task queues itself again and keeps
			// polling until it is.
			finishEditorsWizardWith(file);
		});
	}

	@Test
	void editorsImportGivesTheFileOfTheImportStep() throws Exception {
		File events = new File(dir, "events.xml");
		Files.write(events.toPath(), "<CommonBaseEvents/>".getBytes(StandardCharsets.UTF_8));
		ITCFormEditor editor = new ITCFormEditor();
		EmitterEventListEditor listEditor = new EmitterEventListEditor(new FormPage(editor, "events", "Events"),
				new ConfigurationsPage(editor));
		// importCEIFile is private, so it is reached through reflection.
		Method importCEIFile = EmitterEventListEditor.class.getDeclaredMethod("importCEIFile");
		importCEIFile.setAccessible(true);
		// The finishing task is queued before importCEIFile is called, because the test thread
		// cannot act again until that call returns.
		finishEditorsWizardWith(events);

		// the Import button makes its step from this name
		assertEquals(events.getPath(), importCEIFile.invoke(listEditor));
	}

	@Test
	void eventServerRouteQueriesTheStoredEventsIntoTheFile() throws Exception {
		// The store directory comes from the CEI_EVENT_STORE environment variable, so the test run
		// must set it. Its old files are deleted first, so the query sees only the two events sent
		// here.
		File store = new File(System.getenv("CEI_EVENT_STORE"));
		for (File f : store.exists() ? store.listFiles() : new File[0])
			f.delete();
		System.setProperty("cei.event.store", store.getPath());
		// The emitter factory is looked up by name through the naming context factory, with an
		// empty environment.
		EmitterFactory factory = (EmitterFactory) new WsnInitialContextFactory().getInitialContext(new Hashtable<String, String>())
				.lookup(WsnInitialContextFactory.EMITTER_FACTORY_NAME);
		for (String name : new String[] { "OrderPlaced", "OrderShipped" }) {
			String xml = "<CommonBaseEvents xmlns='" + EventFormatter.CBE_NS + "'><CommonBaseEvent version='1.0.1' extensionName='"
					+ name + "' creationTime='2008-01-01T10:00:00Z'/></CommonBaseEvents>";
			javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			CommonBaseEvent cbe = EventFormatter.eventsFromCanonicalXMLDoc(
					f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))))[0];
			factory.getEmitter().sendEvent(cbe, 2, 11);
		}
		File out = new File(dir, "queried.xml");
		// the parameters that CeiImporterPage makes from an extension name (its page needs the workbench's help system)
		String commandParms = " -group \"All events\" -extensionname OrderShipped";

		// queryEvents returns the output path it was given. The file must then hold OrderShipped
		// but not OrderPlaced, which the extension name filter leaves out.
		assertEquals(out.getPath(), wizard.queryEvents(out.getPath(), commandParms));
		String events = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertTrue(events.contains("extensionName=\"OrderShipped\""), events);
		assertFalse(events.contains("OrderPlaced"), events);
	}

	@Test
	void dateWithMillisecondsAndOffsetIsValid() throws Exception {
		// dateStringtoLong is private, so reflection reaches it.
		Method toLong = CeiImporterPage.class.getDeclaredMethod("dateStringtoLong", String.class);
		toLong.setAccessible(true);
		CeiImporterPage page = new CeiImporterPage("cei");
		// Worked example: 14:01:03.123 in UTC and 15:01:03.123 at +01:00 are the same instant, so
		// both must give the same long, milliseconds included.
		assertEquals(toLong.invoke(page, "2008-02-12T14:01:03.123Z"), toLong.invoke(page, "2008-02-12T15:01:03.123+01:00"));
	}
}
