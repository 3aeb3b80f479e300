package com.ibm.wbimonitor.ute.itc.list;

import com.ibm.wbimonitor.ute.itc.ITCMessages;
import com.ibm.wbimonitor.ute.itc.ITCPlugin;
import com.ibm.wbimonitor.xml.editor.ui.rcp.bmm.common.SelectTimeDialog;
import com.ibm.wbimonitor.xml.editor.ui.rcp.bmm.common.UiUtils;
import com.ibm.wbimonitor.xml.editor.ui.rcp.framework.BeFormToolkit;
import com.ibm.wbimonitor.xml.editor.util.TimeZoneUtil;

import java.io.File;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 *  The main page of the CEI Importer Wizard.  Display and handle the parameters specific to CEI import.
 */
public class CeiImporterPage extends WizardPage implements ModifyListener, SelectionListener {
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2008.";//$NON-NLS-1$

	/**
	 * The group name, always "All events"; it is passed in the command parameters.
	 */
	private String groupName = "All events";//$NON-NLS-1$

	private Text textFileName;

	/**
	 * The file of CEI events.
	 */
	private String fileName;

	private Text textExtName;

	/**
	 *  Extension name of the CEI events imported
	 */
	private String extName;

	private Text textSeverity;

	/**
	 * Severity attribute of CEI events imported
	 */
	private String severity;

	private Text textMaximum;

	/**
	 * Maximum number of CEI events imported
	 */
	private String maximum;

	private Text textDateTimeFrom;

	/**
	 * Event time must be this date and after
	 */
	private long selectedFromDate = -1;

	private Text textDateTimeTo;

	/**
	 * Event time must be this date and before
	 */
	private long selectedToDate = -1;

	/**
	 * The command parameters built from the page fields.
	 */
	private String commandParms = null;

	// These static values save for the next time the wizard is used.
	/**
	 * Save the value from the last time the wizard is used.
	 */
	private static String fileNameSave;

	/**
	 * Save the value from the last time the wizard is used.
	 */
	private static String extNameSave;

	/**
	 * Save the value from the last time the wizard is used.
	 */
	private static String severitySave;

	/**
	 * Save the value from the last time the wizard is used.
	 */
	private static String maximumSave;

	/**
	 * Save the value from the last time the wizard is used.
	 */
	private static String fromDateSave;

	/**
	 * Save the value from the last time the wizard is used.
	 */
	private static String toDateSave;

	/**
	 * Create a new instance of the page
	 * 
	 * @param pageName
	 */
	public CeiImporterPage(final String pageName) {
		super(pageName);

		setTitle(ITCMessages.getString("Importer.page2.heading2")); //$NON-NLS-1$
		setDescription(ITCMessages.getString("Importer.wizard3.desc")); //$NON-NLS-1$
	}

	/** {@inheritDoc} */
	public void createControl(final Composite parent) {
		final Composite comp = new Composite(parent, SWT.NONE);
		setControl(comp);
		final GridLayout grid2 = new GridLayout();
		grid2.numColumns=2;
		comp.setLayout(grid2);
		
		GridLayout grid1 = new GridLayout();
		grid1.numColumns=1;
		
		GridData gd = null;
		Label label = null;
		Composite fieldComp = null;

		label = new Label(comp, SWT.NONE);
		label.setText(ITCMessages.getString("Importer.fileName")); //$NON-NLS-1$

		fieldComp = new Composite(comp, SWT.NONE);
		fieldComp.setLayout(grid2);
		textFileName = new Text(fieldComp, SWT.BORDER);
		textFileName.setEditable(true);
		textFileName.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gd = new GridData();
		gd.widthHint=130;
		textFileName.setLayoutData(gd);
		if (fileNameSave != null) {
			textFileName.setText(fileNameSave);
		}

		Button fileButton = new Button(fieldComp, SWT.CENTER | SWT.PUSH);
		fileButton.setText(ITCMessages.getString("Importer.browsebutton")); //$NON-NLS-1$
		fileButton.setToolTipText(ITCMessages.getString("Importer.browsebuttonflyover2")); //$NON-NLS-1$

		fileButton.addSelectionListener(new SelectionAdapter() {
			/** {@inheritDoc} */
			@Override
			public void widgetSelected(final SelectionEvent e) {
				String name = getFileName(textFileName.getText());
				// null means the file dialog was cancelled
				if (name != null)
					textFileName.setText(name);
			}
		});

		label = new Label(comp, SWT.NONE);
		label.setText(ITCMessages.getString("Importer.extName")); //$NON-NLS-1$

		fieldComp = new Composite(comp, SWT.NONE);
		fieldComp.setLayout(grid1);
		textExtName = new Text(fieldComp, SWT.BORDER);
		textExtName.setEditable(true);
		textExtName.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gd = new GridData();
		gd.widthHint=130;
		textExtName.setLayoutData(gd);
		if (extNameSave != null) {
			textExtName.setText(extNameSave);
		}

		Label labelDateTimeFrom = new Label(comp, 1);
		labelDateTimeFrom.setText(ITCMessages.getString("Importer.startTime")); //$NON-NLS-1$
		fieldComp = new Composite(comp, SWT.NONE);
		fieldComp.setLayout(grid2);
		textDateTimeFrom = new Text(fieldComp, SWT.BORDER);
		textDateTimeFrom.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gd = new GridData();
		gd.widthHint=130;
		textDateTimeFrom.setLayoutData(gd);
		if (fromDateSave != null) {
			textDateTimeFrom.setText(fromDateSave);
		}

		Button buttonDateTimeFrom = new Button(fieldComp, SWT.CENTER | SWT.PUSH);
		buttonDateTimeFrom.setImage(ITCPlugin.getDefault().getImage("calendar")); //$NON-NLS-1$
		buttonDateTimeFrom.setToolTipText(ITCMessages.getString("Importer.startTimeFlyover")); //$NON-NLS-1$
		buttonDateTimeFrom.addSelectionListener(new SelectionAdapter() {
			/** {@inheritDoc} */
			@Override
			public void widgetSelected(final SelectionEvent evt) {
				String temp = openDateTimeCalander(textDateTimeFrom, textDateTimeFrom.getText());
				if (temp != null && temp.length() > 0)
					textDateTimeFrom.setText(temp);
			}
		});

		Label labelDateTimeTo = new Label(comp, 1);
		labelDateTimeTo.setText(ITCMessages.getString("Importer.endTime")); //$NON-NLS-1$
		fieldComp = new Composite(comp, SWT.NONE);
		fieldComp.setLayout(grid2);
		textDateTimeTo = new Text(fieldComp, SWT.BORDER);
		textDateTimeTo.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gd = new GridData();
		gd.widthHint=130;
		textDateTimeTo.setLayoutData(gd);
		if (toDateSave != null) {
			textDateTimeTo.setText(toDateSave);
		}

		Button buttonDateTimeTo = new Button(fieldComp, SWT.CENTER | SWT.PUSH);
		buttonDateTimeTo.setImage(ITCPlugin.getDefault().getImage("calendar")); //$NON-NLS-1$
		buttonDateTimeTo.setToolTipText(ITCMessages.getString("Importer.endTimeFlyover")); //$NON-NLS-1$
		buttonDateTimeTo.addSelectionListener(new SelectionAdapter() {
			/** {@inheritDoc} */
			@Override
			public void widgetSelected(final SelectionEvent evt) {
				String temp = openDateTimeCalander(textDateTimeTo, textDateTimeTo.getText());
				if (temp != null && temp.length() > 0)
					textDateTimeTo.setText(temp);
			}
		});

		label = new Label(comp, SWT.NONE);
		label.setText(ITCMessages.getString("Importer.severity")); //$NON-NLS-1$

		fieldComp = new Composite(comp, SWT.NONE);
		fieldComp.setLayout(grid1);
		textSeverity = new Text(fieldComp, SWT.BORDER);
		textSeverity.setEditable(true);
		textSeverity.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gd = new GridData();
		gd.widthHint=20;
		textSeverity.setLayoutData(gd);
		if (severitySave != null) {
			textSeverity.setText(severitySave);
		}

		label = new Label(comp, SWT.NONE);
		label.setText(ITCMessages.getString("Importer.maximum")); //$NON-NLS-1$

		fieldComp = new Composite(comp, SWT.NONE);
		fieldComp.setLayout(grid1);
		textMaximum = new Text(fieldComp, SWT.BORDER);
		textMaximum.setEditable(true);
		textMaximum.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gd = new GridData();
		gd.widthHint=20;
		textMaximum.setLayoutData(gd);
		if (maximumSave != null) {
			textMaximum.setText(maximumSave);
		}

		comp.pack();
		
		// Modify listeners are attached only after the saved text has been restored, so filling
		// the fields does not trigger validation early.
		setWizardDefaults();
		textFileName.addModifyListener(this);
		textExtName.addModifyListener(this);
		textSeverity.addModifyListener(this);
		textMaximum.addModifyListener(this);
		textDateTimeFrom.addModifyListener(this);
		textDateTimeTo.addModifyListener(this);

		// If first time, the page is incomplete, otherwise check the saved values
		if (fileNameSave == null) {
			setPageComplete(false);
		} else {
			determinePageComplete();
		}

		PlatformUI.getWorkbench().getHelpSystem().setHelp(comp, "com.ibm.wbimonitor.help.toolkit.cshelp.testclient_import_cei_helpid");

	}

	/** {@inheritDoc} */
	public void modifyText(final ModifyEvent e) {
		determinePageComplete();
	}
	
	/** {@inheritDoc} */
	public void widgetDefaultSelected(final SelectionEvent evt) {
		//Don't care
	}

	/** {@inheritDoc} */
	public void widgetSelected(SelectionEvent evt) {
		determinePageComplete();
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean canFlipToNextPage() {
		// This is the only page used, so finishing the wizard never moves on to another page.
		return false;
	}
	
	/**
	 * Hook for setting defaults; currently nothing to do.
	 */
	private void setWizardDefaults() {		
	}

	/**
	 * Determines if page is complete.  If so, returns true, otherwise, if there is anything
	 * wrong, then sets error message and returns false.
	 * 
	 * @return if the page is complete
	 */
	public boolean determinePageComplete() {
		MostSevere errorReporter = new MostSevere();
		
		// Make up the command parameters string as we check fields
		StringBuilder sb = new StringBuilder();

		fileName = textFileName.getText().trim();
		extName = textExtName.getText().trim();
		severity = textSeverity.getText().trim();
		maximum = textMaximum.getText().trim();
		
		// Trimmed values are copied into the statics on every edit, so the next wizard opening
		// shows them even if they are invalid.
		fileNameSave = fileName;
		extNameSave = extName;
		severitySave = severity;
		maximumSave = maximum;
		fromDateSave = textDateTimeFrom.getText().trim();
		toDateSave = textDateTimeTo.getText().trim();

		// First and foremost, dates must be valid...
		if (fromDateSave != null && fromDateSave.length() > 0)
			selectedFromDate = dateStringtoLong(fromDateSave);
		else
			selectedFromDate = -1;

		if (toDateSave != null && toDateSave.length() > 0)
			selectedToDate = dateStringtoLong(toDateSave);
		else
			selectedToDate = -1;

		// A range is passed on only when both ends parse and end is not before start. Equal times
		// are allowed.
		if (selectedFromDate > -1 && selectedToDate > -1) {
			if (selectedToDate < selectedFromDate) {
				errorReporter.add(ITCMessages.getString("Importer.endTimeNotAfter"), IMessageProvider.ERROR);
			} else {
				sb.append(" -start ");
				sb.append(fromDateSave);
				sb.append(" -end ");
				sb.append(toDateSave);
			}
		} else if (selectedFromDate == -2 || (selectedFromDate == -1 && selectedToDate > -1) ) {
			errorReporter.add(ITCMessages.getString("Importer.startTimeNotValid"), IMessageProvider.ERROR);
		} else if (selectedToDate == -2 || (selectedToDate == -1 && selectedFromDate > -1) ) {
			errorReporter.add(ITCMessages.getString("Importer.endTimeNotValid"), IMessageProvider.ERROR);
		}
		
		// The group is required
		if (groupName == null || groupName.length() == 0) {
			errorReporter.add(ITCMessages.getString("Importer.groupMissing"), IMessageProvider.ERROR);
		} else {
			sb.append(" -group \"");//$NON-NLS-1$
			sb.append(groupName);
			sb.append("\"");//$NON-NLS-1$
		}
		
		if (fileName == null || fileName.length() == 0) {
			errorReporter.add(ITCMessages.getString("Importer.fileNameMissing"), IMessageProvider.ERROR);
		} else {
			IPath ip = new Path(fileName);
			int segmentCount = ip.segmentCount();
			// Only the parent folder has to exist. The file itself is not checked here.
			if (segmentCount > 0) {
				File file = ip.removeLastSegments(1).toFile();
				if (!file.isDirectory()) {
					errorReporter.add(MessageFormat.format(ITCMessages.getString("Importer.fileNotExist"), file.toString()), IMessageProvider.ERROR);
				}
			}
			
			String ext = ip.getFileExtension();

			if (ext == null) {
				// A name without an extension gets ".xml" and is written back to both the field
				// and the saved copy. The text box still shows the value as typed.
				fileNameSave = fileName = ip.addFileExtension("xml").toOSString();
			} else if (!ext.equalsIgnoreCase("xml")) {//$NON-NLS-1$
				// only xml files are accepted
				errorReporter.add(ITCMessages.getString("EmitterEventListEditor.file_ext_must"), IMessageProvider.ERROR);
			}
		}

		// Extension name, maximum and severity are optional, but if specified they must be valid
		if (extName != null && extName.length() > 0) {
			sb.append(" -extensionname ");
			sb.append(extName);
		}

		try {
			if (maximum != null && maximum.length() > 0) {
				// Check if an integer, but don't store it
				Integer.parseInt(maximum);
				sb.append(" -number ");
				sb.append(maximum);
			}
		} catch (Exception e) {
			errorReporter.add(ITCMessages.getString("Importer.maximumInvalid"), IMessageProvider.ERROR);
		}

		try {
			if (severity != null && severity.length() > 0) {
				// Check if an integer, but don't store it
				Integer.parseInt(severity);
				sb.append(" -severity ");
				sb.append(severity);
			}
		} catch (Exception e) {
			errorReporter.add(ITCMessages.getString("Importer.severityInvalid"), IMessageProvider.ERROR);
		}

		commandParms = sb.toString();

		// apply() returns true when an error was recorded, so the page is complete only without
		// errors.
		boolean pageComplete = !errorReporter.apply();
		
		((ImporterWizard) getWizard()).complete = pageComplete;
		setPageComplete(pageComplete);
		
		return pageComplete;
	}

	/**
	 * @return The group name, always "All events";
	 */
	public String getGroupName() {
		return groupName;
	}
	
	/**
	 * @return The file name
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @return The command parameters
	 */
	public String getCommandParms() {
		return commandParms;
	}
	
	/** {@inheritDoc} */
	@Override
	public void dispose() {
		if (!textFileName.isDisposed()) {
			textFileName.removeModifyListener(this);
		}
		if (!textExtName.isDisposed()) {
			textExtName.removeModifyListener(this);
		}
		if (!textSeverity.isDisposed()) {
			textSeverity.removeModifyListener(this);
		}
		if (!textMaximum.isDisposed()) {
			textMaximum.removeModifyListener(this);
		}
		if (!textDateTimeFrom.isDisposed()) {
			textDateTimeFrom.removeModifyListener(this);
		}
		if (!textDateTimeTo.isDisposed()) {
			textDateTimeTo.removeModifyListener(this);
		}
	}
	
	/**
	 * Select a file name.
	 * 
	 * @param path initial file name
	 * @return selected file name, "" if rejected, null if cancelled
	 */
	private String getFileName(final String path) {
		FileDialog fileDialog = new FileDialog(Display.getCurrent().getActiveShell(), SWT.OPEN);
		fileDialog.setText(ITCMessages.getString("EmitterEventListEditor.import_event_file"));//$NON-NLS-1$
		
		if (path != null) {
			fileDialog.setFileName(path);
		}

		fileDialog.setFilterExtensions(new String[]{"*.xml"});//$NON-NLS-1$

		// open() returns null when the dialog is cancelled. The caller keeps the old text in that
		// case.
		String result = fileDialog.open();
		if (result != null) {
			IPath ip = new Path(result);
			String ext = ip.getFileExtension();
			
			if (ext == null) {
				result = ip.addFileExtension("xml").toOSString();
			} else if (!ext.equalsIgnoreCase("xml")) {//$NON-NLS-1$
				MessageDialog.openWarning(Display.getCurrent().getActiveShell(), fileDialog.getText(), ITCMessages.getString("EmitterEventListEditor.file_ext_must"));//$NON-NLS-1$ 
				// An empty string signals a rejected choice. The caller's null check lets it
				// overwrite the field with "".
				return "";
			}
			
			// The existence check uses the returned path, including any ".xml" added above. The
			// user must confirm before an existing file is used.
			if (new Path(result).toFile().exists()) {
				boolean useFile = MessageDialog.openQuestion(Display.getCurrent().getActiveShell(),
						fileDialog.getText(),
						MessageFormat.format(ITCMessages.getString("Importer.fileExist"), result));//$NON-NLS-1$
				if (!useFile)
					return "";
			}
			return result;
		}
		else
			return null;
	}

	/**
	 * Pop up a Select Time Dialog and return the chosen date/time as text. 
	 * 
	 * @param parent
	 * @param currentValue
	 * @return the chosen date/time, or null if the dialog was cancelled
	 */
	private String openDateTimeCalander(final Control parent, final String currentValue) {
		// create toolkit
		BeFormToolkit toolkit = new BeFormToolkit(Display.getCurrent());

		// open bmm.common date/time dialog to let user choose date/time
		SelectTimeDialog dialog = new SelectTimeDialog(toolkit,	parent.getShell(), "");//$NON-NLS-1$ 
		dialog.setDisplayTimeZone(true);
		dialog.setDisplayTimeOfDay(true);
		dialog.setDisplayDate(true);

		Object[] objs = null;
		Calendar calendar = null;
		String zone = null;

		// Parse input value
		if (currentValue != null && currentValue.length() != 0) {
			objs = UiUtils.parseStringToCalendarAndTimeZone(currentValue, "dateTime");//$NON-NLS-1$
			// Element 0 is used only if it is a Calendar, and element 1 is read as the zone name.
			// A parse result with a single element would fail on index 1.
			calendar = (objs!=null && objs.length>0 && objs[0] instanceof Calendar) ? (Calendar)objs[0] : null;
			if (objs!=null && objs.length>0) zone=(String)objs[1];
		} else {
			// An empty field opens the dialog at the current time in the default zone.
			calendar = Calendar.getInstance(TimeZone.getDefault());
		}

		if (calendar != null) {
			// Without a parsed zone, the default zone's offset at the selected time is used, so
			// daylight saving is included.
			if (zone==null) zone = TimeZoneUtil.instance().getGMTTimeZoneFromOffset(TimeZone.getDefault().getOffset(calendar.getTimeInMillis()));
			dialog.setSelectedTimeZone(zone);
			dialog.setSelectedTime(calendar);
		}

		if (dialog.open() == Window.OK) {
			String newZone = dialog.getSelectedTimeZone();
			Calendar newCal = dialog.getSelectedCalendar();
			String newDateTimeText = UiUtils.parseCalendarToString(newCal, "dateTime", newZone);
			toolkit.dispose();
			return newDateTimeText;
		}
		toolkit.dispose();
		return null;
	}

	/**
	 * Take an ISO String like 2008-02-12T15:01:03.123Z and convert to a long.
	 * @param dateStr
	 * @return the time in milliseconds, or -2 if the string cannot be parsed
	 */
	private long dateStringtoLong(String dateStr) {
		// Return code -2 means "present but unparseable", so it stays distinct from the -1 the
		// caller uses for an empty field.
		long ts = -2;
		Date date = null;
		SimpleDateFormat sdf = null;

		try {
			// A 20-character value is only accepted as second precision with a trailing Z, e.g.
			// 2008-02-12T15:01:03Z. Any other 20-character form leaves ts at -2.
			if (dateStr.length() == 20) {
				if (dateStr.indexOf("Z") == 19) {
					sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss z");
					// The Z is replaced by " GMT" so that the "z" pattern letter can parse the
					// zone. 2008-02-12T15:01:03Z becomes 2008-02-12T15:01:03 GMT.
					dateStr = dateStr.substring(0,19) + " GMT";
					date = sdf.parse(dateStr);
					ts = date.getTime();
				}
			} else if (dateStr.length() > 20) {
				// we hope we have milliseconds
				if (dateStr.indexOf(".") == 19) {
					if (dateStr.indexOf("Z") == 23) {
						sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS z");
						// The first 23 characters keep the three millisecond digits.
						// 2008-02-12T15:01:03.123Z becomes 2008-02-12T15:01:03.123 GMT.
						dateStr = dateStr.substring(0,23) + " GMT";
						date = sdf.parse(dateStr);
						ts = date.getTime();
					} else {
						if (dateStr.matches("\\S+([-|+]\\d\\d:\\d\\d)")) {
							dateStr = dateStr.substring(0, dateStr.lastIndexOf(':')) + dateStr.substring(dateStr.lastIndexOf(':')+1);
						}
						sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSZ");
					}
				} else {
					// Pattern letter Z expects an offset like +0100, so a trailing +01:00 loses
					// its colon first. For example ...:03+01:00 becomes ...:03+0100.
					if (dateStr.matches("\\S+([-|+]\\d\\d:\\d\\d)")) {
						dateStr = dateStr.substring(0, dateStr.lastIndexOf(':')) + dateStr.substring(dateStr.lastIndexOf(':')+1);
					}
					sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
				}
				// When a dot sits at index 19 but no Z at index 23, parsing uses the millisecond
				// pattern with a numeric offset.
				date = sdf.parse(dateStr);
				ts = date.getTime();				
			}
		} catch (Exception e) {
			// Don't do anything, return -2 as error code
		}
		return ts;
	}

	/**
	 * A simple utility class to remember message configured severity.
	 */
	private class MostSevere {

		String mostSevereMessage;

		/**
		 * MIN_VALUE makes the first added message always become the most severe.
		 */
		int mostSevereSeverity = Integer.MIN_VALUE;

		public MostSevere() {

		}

		public void add(final String message, final int severity) {
			assert (severity == IMessageProvider.ERROR || severity == IMessageProvider.INFORMATION
					|| severity == IMessageProvider.NONE || severity == IMessageProvider.WARNING);

			if (mostSevereSeverity < severity) {
				mostSevereMessage = message;
				mostSevereSeverity = severity;
			}
		}

		public boolean apply() {
			if (mostSevereMessage == null) {
				setMessage(null);
				setErrorMessage(null);
				return false;
			}

			if (mostSevereSeverity == IMessageProvider.ERROR) {
				// An empty error text is set as null, so no text is shown, but the page is still
				// treated as in error.
				if (mostSevereMessage.length() == 0) {
					mostSevereMessage = null;
				}
				setMessage(null);
				setErrorMessage(mostSevereMessage);
				return true;
			} else {
				setMessage(mostSevereMessage, mostSevereSeverity);
				setErrorMessage(null);
				return false;
			}
		}
	}
}
