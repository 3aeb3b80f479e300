package com.ibm.wbimonitor.ute.itc.list;

import com.ibm.wbimonitor.ute.itc.ITCConsts;
import com.ibm.wbimonitor.ute.itc.ITCMessages;
import com.ibm.wbimonitor.ute.itc.ServerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Imports events into the script: from a CBE or archived-events file, or from the event server,
 * whose events the profile's event query writes to a file. The result is the file's name.
 */
public class ImporterWizard extends Wizard {


	/** Set by the pages when their input is complete. */
	public boolean complete;

	private final ServerInfo serverInfo;

	private final ChoicePage choicePage = new ChoicePage();

	private final FileImporterPage filePage = new FileImporterPage("file"); //$NON-NLS-1$

	private final CeiImporterPage ceiPage = new CeiImporterPage("cei"); //$NON-NLS-1$

	private String fileName;

	public ImporterWizard(ServerInfo serverInfo) {
		this.serverInfo = serverInfo;
		setWindowTitle(ITCMessages.getString("Importer.title")); //$NON-NLS-1$
	}

	public void addPages() {
		addPage(choicePage);
		addPage(filePage);
		addPage(ceiPage);
	}

	/**
	 * Only the choice page is made here; the dialog makes the other pages when they are shown, so
	 * the page of the route not taken is never built.
	 */
	public void createPageControls(Composite pageContainer) {
		choicePage.createControl(pageContainer);
	}

	/**
	 * Disposes the pages that were built.
	 */
	public void dispose() {
		for (IWizardPage page : getPages()) {
			if (page.getControl() != null)
				page.dispose();
		}
	}

	public IWizardPage getNextPage(IWizardPage page) {
		if (page == choicePage)
			return choicePage.fromServer ? ceiPage : filePage;
		return null;
	}

	public boolean canFinish() {
		return getContainer().getCurrentPage() != choicePage && complete;
	}

	public boolean performFinish() {
		if (getContainer().getCurrentPage() == filePage) {
			fileName = filePage.getFileName();
			return true;
		}
		try {
			fileName = queryEvents(ceiPage.getFileName(), ceiPage.getCommandParms());
			return true;
		} catch (Exception e) {
			MessageDialog.openError(getShell(), getWindowTitle(), e.getMessage());
			return false;
		}
	}

	public String getFileName() {
		return fileName;
	}

	/**
	 * Runs the profile's event query with the page's parameters and the server's credentials,
	 * writing the events it finds to the file.
	 */
	String queryEvents(String file, String commandParms) throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(serverInfo.getProfileDir() + ITCConsts.fileSeparator + "bin" + ITCConsts.fileSeparator + "eventquery.bat"); //$NON-NLS-1$ //$NON-NLS-2$
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(commandParms); //$NON-NLS-1$
		while (m.find())
			command.add(m.group(1) != null ? m.group(1) : m.group(2));
		command.add("-user"); //$NON-NLS-1$
		command.add(serverInfo.getWasUser());
		command.add("-password"); //$NON-NLS-1$
		command.add(serverInfo.getWasPass());
		ProcessBuilder builder = new ProcessBuilder(command);
		builder.redirectOutput(new File(file));
		builder.redirectError(ProcessBuilder.Redirect.INHERIT);
		int exit = builder.start().waitFor();
		if (exit != 0)
			throw new Exception(ITCMessages.getString("Importer.queryFailed") + " " + exit); //$NON-NLS-1$ //$NON-NLS-2$
		return file;
	}

	/**
	 * Chooses where the events come from.
	 */
	private class ChoicePage extends WizardPage {

		boolean fromServer;

		ChoicePage() {
			super("choice"); //$NON-NLS-1$
			setTitle(ITCMessages.getString("Importer.title")); //$NON-NLS-1$
			setDescription(ITCMessages.getString("Importer.choice.desc")); //$NON-NLS-1$
		}

		public void createControl(Composite parent) {
			Composite comp = new Composite(parent, SWT.NONE);
			comp.setLayout(new GridLayout(1, false));
			Button fromFile = new Button(comp, SWT.RADIO);
			fromFile.setText(ITCMessages.getString("Importer.fromFile")); //$NON-NLS-1$
			fromFile.setSelection(true);
			final Button server = new Button(comp, SWT.RADIO);
			server.setText(ITCMessages.getString("Importer.fromServer")); //$NON-NLS-1$
			server.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					fromServer = server.getSelection();
				}
			});
			setControl(comp);
		}
	}
}
