/*
 * Builds and runs an editor for an event script: an ordered list of items (model events, sleeps,
 * pauses and imported event files) shown in a JFace ListViewer over an EmitterEventListViewer
 * model. Buttons add, move, edit and remove items, and create, open, save and save-as XML script
 * files through EmitterManager. The dirtyEditor flag is mirrored by a " *" suffix in the script
 * name field, and every path that replaces or clears the list first asks whether to save. Emit
 * writes the part of the script up to the next unfinished pause to a temporary file, then sends it
 * to the debug server or runs an external emitter script. createEventListEditor must be called
 * once after construction, because every button handler relies on the widgets and the model it
 * creates.
 */
package com.ibm.wbimonitor.ute.itc.list;

import com.ibm.wbimonitor.ute.itc.ITCConsts;
import com.ibm.wbimonitor.ute.itc.ITCMessageConsole;
import com.ibm.wbimonitor.ute.itc.ITCMessages;
import com.ibm.wbimonitor.ute.itc.ITCPlugin;
import com.ibm.wbimonitor.ute.itc.ServerInfo;
import com.ibm.wbimonitor.ute.itc.emitter.EmitterConfig;
import com.ibm.wbimonitor.ute.itc.emitter.EmitterManager;
import com.ibm.wbimonitor.ute.itc.emitter.StreamReader;
import com.ibm.wbimonitor.ute.itc.forms.ConfigurationsPage;
import com.ibm.wbimonitor.ute.itc.forms.ITCFormEditor;
import com.ibm.wbimonitor.ute.itc.table.EventDefinition;
import com.ibm.wbimonitor.ute.itc.table.ModelEventTableEditor;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.PropertyResourceBundle;
import java.util.Vector;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class EmitterEventListEditor {

	public static final String COPYRIGHT = "Copyright Example Vendor 2007, 2009."; 

	/**
	 * Context path set on the emitter configuration for REST emits, together with the server's
	 * default host port.
	 */
	public static final String DEBUG_SERVER_CONTEXT_PATH = "monitor/debug-server"; 

	private final String beforeHostNameProviderUrlText = "iiop://";
	
	private final String afterHostNameProviderUrlText = ":";
		
	protected static final String PROPERTIES_FILE = "plugin.properties"; 
		
	/**
	 * Name shown for a script that has never been saved; saveFile checks for this prefix to decide
	 * between saving in place and Save As.
	 */
	protected static final String UNTITLED_ITC = ITCMessages.getString("EmitterEventListEditor.untitled"); 

	/**
	 * Label for pause items; it is the same message as the Pause button's text.
	 */
	private static String PAUSE_DISPLAY_TYPE =  ITCMessages.getString("EmitterEventListEditor.pause");
	
	private List listBox;

	private Text scriptFileText;			
	
	private ListViewer listViewer;
	
    /**
     * Name shown in the script field, without a directory; it is also the text that setEditorDirty
     * adds " *" to or strips it from.
     */
    private String itcFileName = ""; 
    
    /**
     * Full path that Save writes to and Open loads from; it stays as it was when New resets the
     * shown name.
     */
    private String itcPathFileName = ""; 
    
	private EmitterEventListViewer eventListViewer;
	
	private Button emitButton;
	
	private Button stopButton;
	
	private Button resetButton;
	
	/**
	 * The static emitterConfig is initialised when the class loads, so it exists before any
	 * instance builds this manager; the REST emit path later replaces this manager with a new one.
	 */
	private EmitterManager emitterManager = new EmitterManager(emitterConfig);

	private ITCMessageConsole itcConsole;
	
	private MessageConsoleStream itcConsoleOutStream;

	/**
	 * Null until the first emit that runs the external script; Emit uses it to refuse a second run
	 * while that process is alive.
	 */
	private ProcessMonitor processMonitor;
	
	/**
	 * Changed only through setEditorDirty, except for the failed Save As path, which sets it
	 * directly together with the " *" suffix.
	 */
	private boolean dirtyEditor = false;
	
	protected PropertyResourceBundle properties;
	
	private ModelEventTableEditor modelEventTableEditor;
	
	private Text serverNameText;
	private Text eventTypeText;
	
	private FormPage parentFormPage;
	private IManagedForm managedForm;
	/**
	 * Supplies the emitter type (CEI or REST) that decides both the event type label and how Emit
	 * sends events.
	 */
	private ITCFormEditor itcEditor;
	
	/* Settings the emitters need: the monitor server the events are
	 * written to, its provider URL and the event type. They are filled
	 * in from the current server each time events are emitted.
	 */
	public static EmitterConfig emitterConfig = new EmitterConfig();

	/**
	 * Used to find out if the user is in Debug Mode and which
	 * server is currently selected.
	 */
	private final ConfigurationsPage configurationsPage;
	
	/**
	 * Constructor.
	 * 
	 * @param formPage
	 * @param configurationsPage
	 */
	public EmitterEventListEditor(FormPage formPage, ConfigurationsPage configurationsPage) {
		// The managed form is taken here and reflowed once all controls exist.
		parentFormPage = formPage;
		managedForm = parentFormPage.getManagedForm();
		// The cast requires the page to belong to an ITCFormEditor; any other editor throws
		// ClassCastException here.
		itcEditor = (ITCFormEditor) formPage.getEditor();
		this.configurationsPage = configurationsPage;
		
		// Registers this editor with the configurations page, so that page can reach it later.
		this.configurationsPage.setEmitterEventListEditor(this);
	}
	
	/**
	 * create controls for the EventList editor
	 * 
	 * @param parent
	 */
	public void createEventListEditor(Composite parent, FormToolkit toolkit) {

		// The console stream must exist before any handler can print to it, and scriptFileText
		// must be created before setEditorDirty is called, so the order of these steps matters.
		CreateItcConsoleView();
				        
        createItcConfigButtons(parent, toolkit);

        createItcScriptControls(parent, toolkit);
        
        createEventListBox(parent, toolkit);
            
		// Must follow createEventListBox because the viewer wraps the List widget that step
		// creates; button handlers read eventListViewer only when clicked, so they may be created
		// earlier.
		createListViewer();
        
		createEmitterButtons(parent, toolkit);
		
		createServerConfigSection(parent, toolkit);
		
		managedForm.reflow(true);
	}

	private void createServerConfigSection(Composite parent, FormToolkit toolkit) {
		Composite serverComposite = toolkit.createComposite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		serverComposite.setLayout(layout);

		layout = new GridLayout();
		layout.numColumns = 1;
		GridData gridData = new GridData();

		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 200;

		layout = new GridLayout();
		layout.numColumns = 1;
		Label label = new Label(serverComposite, SWT.NONE);
		label.setText(ITCMessages.getString("EmitterEventListEditor.server_profile_label"));
		serverNameText = new Text(serverComposite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 180;
		
		serverNameText.setLayoutData(gridData);
		
		Label label2 = new Label(serverComposite, SWT.NONE);
		label2.setText("");
		eventTypeText = new Text(serverComposite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.grabExcessHorizontalSpace = true;
		gridData.widthHint = 180;
		
		eventTypeText.setLayoutData(gridData);
		
		// In debugger mode the label is forced to REST; passing null makes
		// updateServerConfigFields fall back to the editor's current emitter type.
		updateServerConfigFields(isDebuggerMode() ? ServerInfo.EMITTER_EVENT_TYPE.REST_EVENT : null);
	}
	
	private boolean isDebuggerMode() {
		return configurationsPage.isDebuggerMode();
	}
	
	/**
	 * Does nothing when no server is selected, leaving both fields as they were; a null type means
	 * use the editor's emitter type, and any type other than CEI or REST leaves the event type
	 * field unchanged.
	 */
	public void updateServerConfigFields(ServerInfo.EMITTER_EVENT_TYPE emitterEventType) {
		ServerInfo serverInfo = configurationsPage.getCurrentServerInfo();
		if(serverInfo != null) {
			serverNameText.setText(serverInfo.getDisplayName());
		
			switch(emitterEventType == null ? itcEditor.getEmitterType() : emitterEventType) {
			case CEI_EVENT:
				eventTypeText.setText(ITCMessages.getString("EmitterEventListEditor.server.cei")); 
				break;
			case REST_EVENT:
				eventTypeText.setText(ITCMessages.getString("EmitterEventListEditor.server.rest")); 
				break;
			default:	
			}
		}
	}
	
	private void createItcScriptControls(Composite parent, FormToolkit toolkit) {
		Composite client = toolkit.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
        client.setLayout(layout);
        toolkit.paintBordersFor(client);
		
        Label label = new Label(client, SWT.RIGHT);
        label.setText(ITCMessages.getString("EmitterEventListEditor.script_file_name")); 
        
        scriptFileText = new Text(client, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 120;
		scriptFileText.setLayoutData(gd);
		
		// The name starts as the untitled text with no path; saveFile sees this prefix and sends
		// the first save through the Save As dialog.
		setItcFileName(UNTITLED_ITC);		
		scriptFileText.setText(UNTITLED_ITC);	
	}
	
	private void CreateItcConsoleView() {
		
	    itcConsole = new ITCMessageConsole();
	    // Output from emits and emitter processes goes to this named console stream.
	    MessageConsole mc = itcConsole.findConsole(ITCMessages.getString("EmitterEventListEditor.itc_console")); 
		itcConsoleOutStream = mc.newMessageStream();
	}

	
	private void createEventListBox(Composite parent, FormToolkit toolkit) {
 		
		Composite listComposite = toolkit.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        listComposite.setLayout(layout);
        toolkit.paintBordersFor(listComposite);
        
        int style = SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL
        		| SWT.FULL_SELECTION | SWT.HIDE_SELECTION;
		// Single selection matters: the move, edit and remove handlers act on one selected index
		// or the first selected element.
		listBox = new List(listComposite, style);
		GridData gd = new GridData();
		gd.heightHint = 275;
		gd.widthHint = 200;
		listBox.setLayoutData(gd);
						

		Composite buttonComposite = toolkit.createComposite(listComposite, SWT.NONE);
		toolkit.paintBordersFor(buttonComposite);
		layout = new GridLayout();
		RowLayout layout2 = new RowLayout();
        layout2.fill = true;
        layout2.type = SWT.VERTICAL;
        layout2.wrap = false;
        layout2.pack = true;
        layout2.center = false; 
        layout.numColumns = 1;
		buttonComposite.setLayout(layout);
		
        Button waitButton = toolkit.createButton(buttonComposite, ITCMessages.getString("EmitterEventListEditor.add_time"), SWT.PUSH | SWT.LEFT); 
        waitButton.setImage(ITCPlugin.getDefault().getImage("timer_itc"));
        waitButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.add_time.hover")); 
        waitButton.setAlignment(SWT.LEFT);
        GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		waitButton.setLayoutData(gridData);
		
        waitButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
				
				// The dialog is opened with a default of 500 milliseconds.
				InputDialog inputDialog = new InputDialog(Display
						.getCurrent().getActiveShell(), ITCMessages.getString("EventsEmitterPage.title"),  ITCMessages.getString("EmitterEventListEditor.timeInMillis"),  "500",  null); 
				inputDialog.open();
				
				long sleepDelay;
				try {
					// On Cancel getValue returns null and Long.parseLong(null) throws
					// NumberFormatException, so both Cancel and non-numeric text return here
					// without adding an item; negative numbers are accepted.
					sleepDelay = Long.parseLong(inputDialog.getValue());
				} catch (NumberFormatException ex) {
					return;
				}
				// A sleep item is appended at the end of the list, not at the selection, and marks
				// the editor dirty.
				EventDefinition sleepEvent = new EventDefinition(sleepDelay);
				eventListViewer.addElement(new EmitterEventListItem(sleepEvent));
				
				setEditorDirty(true);
			}
		});
		
		
		Button pauseButton = toolkit.createButton(buttonComposite, ITCMessages.getString("EmitterEventListEditor.pause"), SWT.PUSH | SWT.LEFT); 
		pauseButton.setImage(ITCPlugin.getDefault().getImage("pause"));
		pauseButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.pause")); 
		pauseButton.setAlignment(SWT.LEFT);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		pauseButton.setLayoutData(gridData);
		
		pauseButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
				// Pause items are appended like sleeps; Emit later uses them to split the script
				// into separate runs.
				EventDefinition pauseEvent = new EventDefinition(PAUSE_DISPLAY_TYPE,"Pause");
				eventListViewer.addElement(new EmitterEventListItem(pauseEvent));
				
				setEditorDirty(true);
			}
		});
				
		Button cbeImportButton = toolkit.createButton(buttonComposite, ITCMessages.getString("EmitterEventListEditor.import_event"), SWT.PUSH | SWT.LEFT); 
		cbeImportButton.setImage(ITCPlugin.getDefault().getImage("import_itc"));
		cbeImportButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.import_event.hover")); 
		cbeImportButton.setAlignment(SWT.LEFT);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		cbeImportButton.setLayoutData(gridData);
		cbeImportButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {

            	// Null means no server was selected or the wizard was cancelled; in either case
            	// nothing is added and the dirty flag is unchanged.
            	String importFile = importCEIFile();
            	
            	if(importFile!=null) {
		
            		EventDefinition importEvent = new EventDefinition(importFile);
            		eventListViewer.addElement(new EmitterEventListItem(importEvent));
            		
            		setEditorDirty(true);
            	}
			}
		});
		
		Button upButton = toolkit.createButton( buttonComposite, ITCMessages.getString("EmitterEventListEditor.move_up"), SWT.PUSH | SWT.LEFT); 
		upButton.setImage(ITCPlugin.getDefault().getImage("upArrow_itc"));
		upButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.move_up.hover")); 
		upButton.setAlignment(SWT.LEFT);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		upButton.setLayoutData(gridData);
		upButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
				int index = listBox.getSelectionIndex();
				// The first item (index 0) and no selection (-1) cannot move up; after the move
				// the selection follows the item, so index 3 becomes 2.
				if (index > 0) {
					eventListViewer.moveElementUp(index);
					listBox.select(--index); 
					setEditorDirty(true);
				}
			}
		});

		Button downButton = toolkit.createButton(buttonComposite, ITCMessages.getString("EmitterEventListEditor.move_down"), SWT.PUSH | SWT.LEFT); 
		downButton.setImage(ITCPlugin.getDefault().getImage("downArrow_itc"));
		downButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.move_down.hover")); 
		downButton.setAlignment(SWT.LEFT);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		downButton.setLayoutData(gridData);
		downButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {				
				int index = listBox
						.getSelectionIndex();
				// Moving down only happens when an item other than the last is selected.
				if (index >= 0 && index < listBox.getItemCount() - 1) {
					eventListViewer.moveElementDown(index);
					listBox.select(++index); 
					setEditorDirty(true);
				}
			}
		});
		
        Button editButton = toolkit.createButton(buttonComposite, ITCMessages.getString("EmitterEventListEditor.edit_event"), SWT.PUSH | SWT.LEFT); 
		editButton.setImage(ITCPlugin.getDefault().getImage("editor_itc"));
		editButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.edit_event.hover")); 
		editButton.setAlignment(SWT.LEFT);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		editButton.setLayoutData(gridData);
		editButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	// Only the first selected element is edited; nothing happens when the list has no
            	// selection.
            	EmitterEventListItem element = (EmitterEventListItem) ((IStructuredSelection) (listViewer
				.getSelection())).getFirstElement();

				if (element != null) {

					EventDefinition event = element.getEventDefinition();
					// Read before any branch so the sleep branch can prefill the dialog and detect
					// whether the value really changed.
					long oldSleepDelay = event.getSleepTime();

					// Type names are compared case-sensitively here, unlike the case-insensitive
					// checks in Emit.
					if ("Sleep".equals(event.getType())) { 

						InputDialog inputDialog = new InputDialog(Display
								.getCurrent().getActiveShell(), ITCMessages.getString("EventsEmitterPage.title"),  ITCMessages.getString("EmitterEventListEditor.timeInMillis"),  Long.toString(oldSleepDelay),  null);  
						inputDialog.open();
						long newSleepDelay;
						try {
							newSleepDelay = Long.parseLong(inputDialog
								.getValue());
						} catch (NumberFormatException ex) {
							return;
						}

						if (oldSleepDelay != newSleepDelay) {
							event.setSleepTime(newSleepDelay);
							element.setEventDefinition(event);
							listViewer.refresh();
							setEditorDirty(true);
						}
						return;
					} else if ("Import".equals(event.getType())) { 
						
						String oldImportFile = event.getImportName();
						// The current import path is preselected in the file dialog; a cancel
						// (null) or the same path leaves the item unchanged.
						String newImportFile = importFile(oldImportFile);

						if (newImportFile != null
								&& !newImportFile.equals(oldImportFile)) {
							event.setImportName(newImportFile);
							element.setEventDefinition(event);
							listViewer.refresh();
							setEditorDirty(true);
						}
					} else if ("Event".equals(event.getType())) {
						// Model events are handed to the table editor; saveEmitterEvent is the
						// entry point that replaces the selected item and marks the editor dirty.
						modelEventTableEditor.editEvent(event);
					} else {
						// Any other type, such as a pause, cannot be edited and only gets an
						// information box.
						MessageBox messageBox = new MessageBox(Display
								.getCurrent().getActiveShell(), SWT.ICON_INFORMATION);
						messageBox.setText(ITCMessages.getString("EventsTableViewPage.itcmsgboxtitle")); 
						messageBox
								.setMessage(ITCMessages.getString("EmitterEventListEditor.noteditevent"));
						messageBox.open();
						return;
					}
				}
            }
		});
		
		Button removeButton = toolkit.createButton(buttonComposite, ITCMessages.getString("EmitterEventListEditor.remove_event"), SWT.PUSH | SWT.LEFT); 
		removeButton.setImage(ITCPlugin.getDefault().getImage("remove_itc"));
		removeButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.remove_event.hover")); 
		removeButton.setAlignment(SWT.LEFT);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;		
		removeButton.setLayoutData(gridData);
		removeButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
				// The index is read before the removal because the selection is changed
				// afterwards.
				int index = listBox
						.getSelectionIndex();
				EmitterEventListItem element = (EmitterEventListItem) ((IStructuredSelection) (listViewer
						.getSelection())).getFirstElement();
				if (element != null) {
					eventListViewer.removeElement(element);
				
					// After a removal the previous item is selected, so removing index 2 selects
					// index 1; removing index 0 selects the new first item, which was the one
					// after it.
					if (index > 0) {
						listBox.select(--index); 
					} else if (index == 0) {
						listBox.select(index);
					}
				
					setEditorDirty(true);
					listViewer.refresh(true);
				}
			}
		});
	}



	private void createListViewer() {
		
		// setUseHashlookup makes the viewer find elements through a hash table, so list items need
		// consistent equals and hashCode.
		listViewer = new ListViewer(listBox);
		listViewer.setUseHashlookup(true);
		// The content provider must be set before setInput, because setInput calls inputChanged,
		// which registers the provider as a listener on the model.
		listViewer.setContentProvider(new ListContentProvider());
		listViewer.setLabelProvider(new EmitterEventListLabelProvider());

		/*
		 * set the Viewer to the event list viewer. 
		 */
		eventListViewer = new EmitterEventListViewer();
		
		// From here on, changes made through eventListViewer reach the widget through the
		// ListContentProvider callbacks.
		listViewer.setInput(eventListViewer);
	}
	
	/**
	 * @return Returns the listViewer.
	 */
	public ListViewer getListViewer() {
		return listViewer;
	}
	
	public void close() {
		// A cancelled save prompt, or a Save As dialog closed without a file, aborts the close and
		// keeps the shell open.
		if (isEditorDirty()) {
    		if (!saveFile(true)) return;
    	}

		// The whole shell that holds the list is disposed, not just this editor's controls.
		Shell shell = listBox.getShell();
		if (shell != null && !shell.isDisposed()) {
			shell.dispose();
		}
	}
	
	private void createItcConfigButtons(Composite parent, FormToolkit toolkit) {
 		
 		Composite buttonComposite = toolkit.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
        layout.numColumns = 4;
        layout.makeColumnsEqualWidth = false;
        buttonComposite.setLayout(layout);
        toolkit.paintBordersFor(buttonComposite);
        
        Button newButton = toolkit.createButton( buttonComposite, ITCMessages.getString("EventsTableViewPage.new"), SWT.CENTER | SWT.PUSH ); 
        newButton.setImage(ITCPlugin.getDefault().getImage("new_itc"));
        newButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.create_new_script")); 
        newButton.setAlignment(SWT.LEFT);
        GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;		
		newButton.setLayoutData(gridData);

        newButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
	        	boolean result = true;
	        	// result is false only when the editor is dirty and the user cancels, or the save
	        	// fails or is abandoned; choosing No in the prompt still lets the list be cleared.
	        	if (isEditorDirty()) {
	        		result = false;
	        		if (saveFile(true)) result = true;
	        	}
	        	
	        	if (result) {
	        		// The model is cleared, then the viewer is refreshed and the name reset; the
	        		// dirty flag is cleared last so the " *" is stripped from the untitled name.
	        		eventListViewer.removeAllElements();
	        						
					listViewer.refresh(false);
	        		setItcFileName(UNTITLED_ITC);
					scriptFileText.setText(getItcFileName());
					setEditorDirty(false);
	        	}
			}
		});
        
		Button openButton = toolkit.createButton(buttonComposite, ITCMessages.getString("EventsTableViewPage.open"), SWT.CENTER | SWT.PUSH ); 
		openButton.setImage(ITCPlugin.getDefault().getImage("open_itc"));
		openButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.open_script")); 
		openButton.setAlignment(SWT.LEFT);
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;		
		openButton.setLayoutData(gridData);
		
		openButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
	        	boolean result = true;
	        	if (isEditorDirty()) {
	        		result = false;
	        		if (saveFile(true)) result = true;
	        	}
	        	
	        	if (result) {
					// openFile overwrites the path, the name and the dirty flag before the file is
					// read, so these values are kept to restore if loading fails.
					String oldPathFileName = getItcPathFileName();
					String oldFileName = getItcFileName();
					boolean oldDirty = isEditorDirty();
					if (openFile()) {
	
						// openFile has already stored the chosen path and cleared the dirty flag,
						// so the loaded events replace the list without marking the editor dirty.
						// A script that cannot be read leaves the editor on the one it had.
						Vector emitterEvents;
						try {
							emitterEvents = emitterManager.load(getItcPathFileName());
						} catch (IllegalStateException ex) {
							setItcPathFileName(oldPathFileName);
							setItcFileName(oldFileName);
							scriptFileText.setText(oldFileName);
							setEditorDirty(oldDirty);
							MessageDialog.openError(Display.getCurrent().getActiveShell(),
									ITCMessages.getString("EmitterEventListEditor.open_itc_config"), ex.getMessage());
							return;
						}
						// The model is given the loaded path and elements only after a successful
						// load, so a failed open leaves the old list in place.
						eventListViewer.setConfigFileName(getItcPathFileName());
						eventListViewer.setElements(emitterEvents);
						
						listViewer.refresh(false);
					}
				}
			}
		});

		Button saveButton = toolkit.createButton( buttonComposite, ITCMessages.getString("EventsTableViewPage.save"), SWT.CENTER | SWT.PUSH ); 
        saveButton.setImage(ITCPlugin.getDefault().getImage("save_itc"));
		saveButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.save_script")); 
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;		
		saveButton.setLayoutData(gridData);

		saveButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
				// Saving without a prompt: a clean editor writes nothing, and an untitled script
				// goes through Save As.
				saveFile(false);
    
			}
		});
		
        Button saveAsButton = toolkit.createButton( buttonComposite, ITCMessages.getString("EmitterEventListEditor.save_as"), SWT.CENTER | SWT.PUSH ); 
        saveAsButton.setImage(ITCPlugin.getDefault().getImage("saveas_itc"));
		saveAsButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.save_script_as")); 
		gridData = new GridData();
		gridData.horizontalAlignment = SWT.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;		
		saveAsButton.setLayoutData(gridData);
		
        saveAsButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
				// Always opens the file dialog, even for a script that is already saved or not
				// dirty.
				saveAsFile();
            }
		});
	}
	
	private void createEmitterButtons(Composite parent, FormToolkit toolkit) {
 		
 		Composite buttonComposite = toolkit.createComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = false; 
        buttonComposite.setLayout(layout);
        toolkit.paintBordersFor(buttonComposite);
        
        emitButton = toolkit.createButton( buttonComposite, ITCMessages.getString("EmitterEventListEditor.emit_events"), SWT.CENTER | SWT.PUSH ); 
        emitButton.setImage(ITCPlugin.getDefault().getImage("emitt_itc"));
        emitButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.emit_events")); 
        GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;		
		emitButton.setLayoutData(gridData);

        emitButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				//don't allow the emitter to run two different itcemitter calls at the same time. 
				//check the state of the process monitor to see if the process is actually 
				//running. If it is then return without setting up an emitter to fire
				//more events.
				if(processMonitor!=null){
					// A previous external emitter process that is still running blocks this emit;
					// REST emits never set processMonitor.
					if(processMonitor.isProcessRunning()){
						return;
					}
				}

				// Without a selected server nothing is emitted and a message goes to the console.
				ServerInfo serverInfo = configurationsPage.getCurrentServerInfo();
				
				if(serverInfo == null) {
					itcConsoleOutStream.println(ITCMessages.getString("EmitterEventListEditor.no_moniotr_servers"));
					return;
				}				
				
	            //gets vector containing the full event list
	            Vector fullEmitterEvents = eventListViewer.getElements();
	            
		        // An empty script emits nothing and leaves the pause states as they are.
		        if(fullEmitterEvents.size() == 0){
		            return;   
		        }
		        
				//create a full provider url for the emitter manager to use
		        String url = beforeHostNameProviderUrlText + serverInfo.getHostName()
		        		   	+ afterHostNameProviderUrlText + serverInfo.getPort();
				// The shared static configuration is refreshed from the current server on every
				// emit, so a server change takes effect at the next click.
				emitterConfig.setProviderURL(url);
				emitterConfig.setServerInfo(serverInfo);
				emitterConfig.setEventType(itcEditor.getEmitterType());
				
				// REST emits also need the server's default host port and the debug context path,
				// which the CEI path does not use.
				if(emitterConfig.getEventType().equals(ServerInfo.EMITTER_EVENT_TYPE.REST_EVENT)) {
					emitterConfig.setPort(serverInfo.getDefaultHostPort());
					emitterConfig.setCtxPath(DEBUG_SERVER_CONTEXT_PATH);
				}
				
				/*
				 * Only the part of the script between the last completed pause
				 * and the next pause that is not complete is emitted. The pause
				 * states are scanned to find where to start, and the emitting
				 * stops at the first pause that is not complete, which is then
				 * marked complete.
				 */ 
				int nextEventNum = 1;
				// True when no pause has been completed yet, so the emitted part starts at the
				// first item.
				boolean atStartOfScript = true;	
				// This first pass only looks for a completed pause; it breaks on the first one
				// found.
				Iterator it = fullEmitterEvents.iterator();
				while (it.hasNext()) {
					EmitterEventListItem temp = (EmitterEventListItem) it.next();
					EventDefinition ed = temp.getEventDefinition();
					if(ed.getType().equalsIgnoreCase("Pause")) {
						if (ed.getPauseState().equalsIgnoreCase("complete")) {
							atStartOfScript = false;
							break;
						}
					}
				}
				
				// Second pass: counts items to find the position just after the last completed
				// pause and the number of the first event after it. For [E1, P1 complete, E2, P2
				// notComplete] the pass ends with lastComplete 2 and nextEventNum 2.
				it = fullEmitterEvents.iterator();
				int lastComplete = 0;
				int count = 0;
				int eventNum = 1;
				// From the start of the script the iterator is used as it is, and nextEventNum
				// stays 1.
				if (!atStartOfScript) {
					while (it.hasNext()) {
						count++;
						EmitterEventListItem temp = (EmitterEventListItem) it.next();
						EventDefinition ed = temp.getEventDefinition();
						if(ed.getType().equalsIgnoreCase("Pause")) {
							// The scan stops at the first pause not yet complete, so completed
							// pauses after it are never reached.
							if (ed.getPauseState().equalsIgnoreCase("notComplete")) {
								break;
							}else if (ed.getPauseState().equalsIgnoreCase("complete")) {
								lastComplete = count;
								nextEventNum = eventNum;
							}
						}
						// Only items of type Event are numbered; sleeps, pauses and imports do not
						// advance eventNum, so nextEventNum counts events only.
						if(ed.getType().equalsIgnoreCase("Event")) {
							eventNum++;
						}
					}
				
					//reset iterator and skip to the last position where we add an 'complete' pause
					it = fullEmitterEvents.iterator();
					// Advances past every item up to and including the last completed pause, so
					// the next collection starts right after it.
					for (int i = 0; i < lastComplete; i++) {
						it.next();
					}
				}
				
				//collect the rest of the list up to the first pause that is not complete
				//and mark that pause complete.
				boolean foundPause = false;
				// Collects items in order until the first pause that is not complete; that pause
				// is marked complete so the next emit starts after it. With [E1, P1, E2] and no
				// pause complete, only E1 is collected and P1 becomes complete.
				Vector<EmitterEventListItem> finalEmitterEvents = new Vector<EmitterEventListItem>();
				while(it.hasNext()) {
					EmitterEventListItem temp = (EmitterEventListItem) it.next();
					EventDefinition ed = temp.getEventDefinition();
					if(ed.getType().equalsIgnoreCase("Pause") && ed.getPauseState().equalsIgnoreCase("notComplete")) {
						ed.setPauseState("complete");
						foundPause = true;
						break;
					}else{
						finalEmitterEvents.add(temp);
					}								
				}
				boolean atEndofScript = false;
				// No open pause remained, so this run reaches the end of the script; every pause
				// is reset to notComplete so the next emit starts again from the beginning.
				if (!foundPause) {
					atEndofScript = true;
					it = fullEmitterEvents.iterator();
					while(it.hasNext()) {
						EmitterEventListItem temp = (EmitterEventListItem) it.next();
						EventDefinition ed = temp.getEventDefinition();
						if(ed.getType().equalsIgnoreCase("Pause")) {
							ed.setPauseState("notComplete");
						}
					}
				}					

				// This is the temporary file that the next emitter firing(s) will use.
				String tempFile = new File(System.getProperty("java.io.tmpdir"), "tmpEvent.xml").getPath();
				
				// The script was checked for emptiness above, so this check passes here; an empty
				// slice is still written and emitted, for example when two pauses are adjacent.
				if(fullEmitterEvents.size() == 0) {
					return;
				}

				// Only the collected slice is written, to tmpEvent.xml in the JVM temporary
				// directory, which is overwritten on every emit.
				emitterManager.save(finalEmitterEvents,  tempFile);
				
					try { 
						// The button is disabled while the run is started; the finally block
						// enables it again once this handler returns.
						emitButton.setEnabled(false);
						
						// The emitter type is read from the editor again here, with the same value
						// stored in emitterConfig above.
						if(itcEditor.getEmitterType().equals(ServerInfo.EMITTER_EVENT_TYPE.REST_EVENT)) {
							// Replaces the manager that Save and Open also use, so later file
							// operations run with this configuration.
							emitterManager = new EmitterManager(emitterConfig);
							emitterManager.emitToDebugger(tempFile,nextEventNum,atEndofScript);
						}else {
							Runtime runtime = Runtime.getRuntime();

							// The external emitter is a batch file under the server profile's bin
							// directory.
							String emitterScript = emitterConfig.getWasProfileDir() + ITCConsts.fileSeparator 
									+ "bin" + ITCConsts.fileSeparator + "itcemitter.bat";

							// Arguments in order: temp file, provider URL, user, password, number
							// of the first event, and whether this run ends the script.
							String[] cmdArray = { emitterScript, tempFile, emitterConfig
									.getProviderURL(), emitterConfig.getUser(),
									emitterConfig.getPass(), nextEventNum + "", Boolean.toString(atEndofScript) };
							
							Process proc = runtime.exec(cmdArray);
							
							// Both output streams are read on their own threads and copied to the
							// console, so the child process is not held up by full output buffers.
							StreamReader stdOutReader = new StreamReader(proc,
									proc.getInputStream(), itcConsoleOutStream, "ITC Emitter");
							StreamReader errorReader = new StreamReader(proc,
									proc.getErrorStream(), itcConsoleOutStream, "ITC Emitter");
							
							stdOutReader.start();
							errorReader.start(); 						

							// Watches the process so that a second Emit waits until it has ended.
							processMonitor = new ProcessMonitor();
							// The monitor is given the buttons and a completion message so it can
							// report when the process ends; Emit checks it before starting another
							// run.
							processMonitor.setProcessInfo(proc, itcConsoleOutStream,
									ITCMessages.getString("EmitterEventListEditor.emitter_done"), emitButton, stopButton);
							processMonitor.start();
						}	
						
					} catch (IOException ex) {
						itcConsoleOutStream.println(ex.getMessage());
					} finally {
						// Runs on success and after an IOException alike; the IOException message
						// has already been printed to the console.
						emitButton.setEnabled(true);
					}
				}
		});
        
		// reset all pauses to not complete
		resetButton = toolkit.createButton( buttonComposite, ITCMessages.getString("EmitterEventListEditor.reset"), SWT.CENTER | SWT.PUSH ); 
        resetButton.setImage(ITCPlugin.getDefault().getImage("reset"));
		resetButton.setToolTipText(ITCMessages.getString("EmitterEventListEditor.reset")); 
        gridData = new GridData();
		gridData.horizontalAlignment = SWT.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;		
		resetButton.setLayoutData(gridData);
   
		resetButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				// Resetting changes only the pause states kept in the model; it neither marks the
				// editor dirty nor refreshes the list.
				Vector emitterEvents = eventListViewer.getElements();
				Iterator it = emitterEvents.iterator();
				
				while(it.hasNext()) {
					EmitterEventListItem temp = (EmitterEventListItem) it.next();
					EventDefinition ed = temp.getEventDefinition();
					if(ed.getType().equalsIgnoreCase("Pause")) {
						ed.setPauseState("notComplete");
					}
				}					
			}
		});
		
	}

    /**
     * Returns true only when a path was accepted; cancel or a non-XML extension returns false and
     * leaves the name, path and dirty flag unchanged.
     */
    private boolean openFile() {
 	   FileDialog fileDialog = new FileDialog (Display.getCurrent().getActiveShell(), SWT.OPEN);
       fileDialog.setText(ITCMessages.getString("EmitterEventListEditor.open_itc_config"));
       fileDialog.setFilterExtensions(new String[]{"*.xml"}); 
       String path = fileDialog.open();
       boolean result = false;

       if (path != null) {
                IPath iPath = new Path(path);
               
                String ext = iPath.getFileExtension();
                // A name with no extension gets ".xml" appended, so choosing "events" stores the
                // path "events.xml".
                if (ext == null) {
                        path = iPath.addFileExtension("xml").toOSString();
                } else {
            if (!ext.equalsIgnoreCase("xml")) { 
                         MessageDialog.openWarning(Display.getCurrent().getActiveShell(), fileDialog.getText(),
                                                        ITCMessages.getString("EmitterEventListEditor.file_ext_must"));             
                         return false;
                }
                }
               
                // The full path may carry the appended extension, while the shown name is the
                // dialog's file name and may lack it.
                setItcPathFileName(path);
                setItcFileName(fileDialog.getFileName());
                scriptFileText.setText(fileDialog.getFileName());
                // Clearing the flag here strips any " *" after the new name has been shown.
                setEditorDirty(false);
                result = true;
        }
       return result;
    }

   private String openFile2() {
           FileDialog fileDialog = new FileDialog (Display.getCurrent().getActiveShell(), SWT.OPEN );
           fileDialog.setText(ITCMessages.getString("EmitterEventListEditor.open_itc_config"));
           fileDialog.setFilterExtensions(new String[]{"*.xml"}); 
           String path = fileDialog.open();

           if (path != null) {
                IPath ip = new Path(path);
    
                String ext = ip.getFileExtension();
                if (ext == null) {
                        return ip.addFileExtension("xml").toOSString();
                } else if (ext.equalsIgnoreCase("xml")) {
                	scriptFileText.setText(fileDialog.getFileName());
                	return path;
                } else {
                	MessageDialog.openWarning(Display.getCurrent().getActiveShell(), fileDialog.getText(),
                							  ITCMessages.getString("EmitterEventListEditor.file_ext_must"));          
                }
                }
           
           return null;
   }
	
	/**
	 * With confirm, Cancel returns false and No returns true without saving, so callers go ahead
	 * and drop the changes; Yes falls through to the save. Without confirm the prompt is skipped.
	 */
	private boolean saveFile(boolean confirm) {
		
		boolean result = false;
		
		if(confirm) {
			MessageBox messageBox = new MessageBox(Display
					.getCurrent().getActiveShell(), SWT.YES | SWT.NO | SWT.CANCEL
					| SWT.ICON_INFORMATION);
			messageBox.setText(ITCMessages.getString("EventsTableViewPage.itcmsgboxtitle")); 
			messageBox.setMessage(ITCMessages.getString("EventsTableViewPage.confirmsave")); 
			int confirmReturn = messageBox.open();
			if (confirmReturn == SWT.CANCEL) {
				return false;
			}else if (confirmReturn == SWT.NO) {
				return true;
			}
		}
		
		// A clean editor writes nothing and returns false.
		if(isEditorDirty()) {
	        // The untitled check is made on the shown text, so the " *" suffix after the untitled
	        // name does not stop it from matching.
	        if (!scriptFileText.getText().startsWith(UNTITLED_ITC)) {
				Vector<EmitterEventListItem> emitterEvents = eventListViewer.getElements();
	
				try {
					emitterManager.save(emitterEvents, getItcPathFileName());
				} catch (IllegalStateException ex) {
					MessageDialog.openError(Display.getCurrent().getActiveShell(),
							ITCMessages.getString("EmitterEventListEditor.save_script"), ex.getMessage());
					return false;
				}
				scriptFileText.setText(getItcFileName());
	
				setEditorDirty(false);
				
				result = true;
			} else {
				// An untitled script goes through the Save As dialog, and its result becomes this
				// method's result.
				result = saveAsFile();
			}
		}
		
		return result;
	}
	
	private boolean saveAsFile() {
        FileDialog fileDialog = new FileDialog (Display.getCurrent().getActiveShell(), SWT.SAVE);
        fileDialog.setText(ITCMessages.getString("EmitterEventListEditor.save_as"));
        fileDialog.setFilterExtensions(new String[]{"*.xml"}); 
        String path = fileDialog.open();

        // A cancelled dialog changes nothing and returns false.
        if (path == null) { 
        	return false;
        } 

		IPath ipath = new Path(path);

		String ext = ipath.getFileExtension();
		// The same extension rule as Open: none gets ".xml", any other is refused with a warning.
		if (ext == null) {
			path = ipath.addFileExtension("xml").toOSString(); 
		} else if (!ext.equalsIgnoreCase("xml")) { 
			MessageDialog.openWarning(Display.getCurrent().getActiveShell(),
					fileDialog.getText(), ITCMessages.getString("EmitterEventListEditor.file_ext_must")); 
			return false;
		}

		File file = new File(path);

		// An existing file is overwritten only after the user answers Yes.
		boolean exist = file.exists();
		if (exist) {
			
			String msg = MessageFormat.format(ITCMessages.getString("EventsTableViewPage.fileexists"),path); 
			
			MessageBox messageBox = new MessageBox(Display
					.getCurrent().getActiveShell(), SWT.ICON_INFORMATION
					| SWT.YES | SWT.NO);
			messageBox.setText(ITCMessages.getString("EventsTableViewPage.itcmsgboxtitle")); 
			messageBox.setMessage(msg); 
			int confirmReturn = messageBox.open();
			if (confirmReturn == SWT.NO) {
				return false;
			}
		}
		
		// The new path and name are stored before writing, so a failed write still leaves the
		// editor pointing at the new file.
		setItcPathFileName(path);
		setItcFileName(fileDialog.getFileName());

		scriptFileText.setText(getItcFileName());

		Vector<EmitterEventListItem> emitterEvents = eventListViewer.getElements();
        try {
            emitterManager.save(emitterEvents, getItcPathFileName());
        } catch (IllegalStateException ex) {
            // The script is not in the new file, so the editor is dirty under the new name.
            scriptFileText.setText(getItcFileName() + " *");
            dirtyEditor = true;
            MessageDialog.openError(Display.getCurrent().getActiveShell(), fileDialog.getText(), ex.getMessage());
            return false;
        }
        // Clearing the flag strips the " *" from the name that was just shown.
        setEditorDirty(false);

        return true;
	}
	
	/**
	 * Returns the chosen XML path (with ".xml" appended when the name has no extension), or null
	 * on cancel or a wrong extension; a non-null path argument is preselected in the dialog.
	 */
	private String importFile(String path) {
		
		FileDialog fileDialog = new FileDialog (Display.getCurrent().getActiveShell(), SWT.OPEN );
 		fileDialog.setText(ITCMessages.getString("EmitterEventListEditor.import_event_file"));
 		if (path != null) { 
 			fileDialog.setFileName(path);
 		}
 		fileDialog.setFilterExtensions(new String[]{"*.xml"}); 
        path = fileDialog.open();

		if (path != null) {
			IPath ip = new Path(path);

			String ext = ip.getFileExtension();
			if (ext == null) {
				return ip.addFileExtension("xml").toOSString(); 
			} else if (ext.equalsIgnoreCase("xml")) { 
				return path;
			} else {
				MessageDialog.openWarning(Display.getCurrent()
						.getActiveShell(), fileDialog.getText(),
						ITCMessages.getString("EmitterEventListEditor.file_ext_must")); 
			}
		}

		return null;
	}
	
	/**
	 * Returns the file chosen in the import wizard, or null when no server is selected or the
	 * wizard is cancelled.
	 */
	private String importCEIFile() {
		ServerInfo serverInfo = configurationsPage.getCurrentServerInfo();
		
		if (serverInfo == null) {
			itcConsoleOutStream.println(ITCMessages.getString("EmitterEventListEditor.no_moniotr_servers"));
			return null;
		}
		serverInfo.getProfileDir();
		serverInfo.getWasUser();
		serverInfo.getWasPass();
			
		// The wizard is built for the current server; its chosen file name is read after the
		// dialog closes.
		ImporterWizard wizard = new ImporterWizard(serverInfo);   
		WizardDialog  dialog = new WizardDialog(wizard.getShell(), wizard);
		dialog.setHelpAvailable(false);
		// The size is a minimum, so the wizard pages have at least 550 by 300 pixels.
		dialog.setMinimumPageSize(550, 300);  
		int returnCode = dialog.open();		
		
		// if user has clicked cancel on the wizard dialog then return and don't copy any changes
		if(returnCode == Window.CANCEL) {											
			return null;				
		}

		return wizard.getFileName();
	}
	
	public ISelection getSelection() {
		return listViewer.getSelection();
	}

	/**
	 * @return Returns the eventListViewer.
	 */
	public EmitterEventListViewer getEventListViewer() {
		return eventListViewer;
	}
	
	/**
	 * Returns the composite that holds the list and its button column, not the List itself.
	 */
	public Control getControl() {
		return listBox.getParent();
	}
	
    /**
     * Listens for changes to the EmitterEventListViewer model and repeats each one on the JFace
     * viewer, while getElements supplies the full list when the viewer refreshes.
     */
    class ListContentProvider implements IStructuredContentProvider, IEmitterEventListViewer{

        /**
         * Moves the change listener from the old model to the new one, so only the current input
         * updates the viewer.
         */
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput){
            EmitterEventListViewer tempeventListViewer = null;
        
            if (oldInput != null) {
                tempeventListViewer = (EmitterEventListViewer)oldInput;
                ((EmitterEventListViewer)oldInput).removeChangeListener(this);
            }
                
            if (newInput != null) {
                tempeventListViewer = (EmitterEventListViewer)newInput;
                tempeventListViewer.addChangeListener(this);
            }
        }
        
        public void addElement(EmitterEventListItem element){
            listViewer.add(element);
       
        }
        
        /**
         * The cast to Object selects the single-element remove instead of the array overload.
         */
        public void removeElement(EmitterEventListItem element){
        	listViewer.remove((Object)element);
        }
        
        public void addObjects(Vector vector){
            listViewer.add(vector.toArray());  
        }
        
        public void removeObjects(Vector vector){
        	listViewer.remove(vector.toArray());
        }
        
        public void updateElement(EmitterEventListItem element){
        	listViewer.update(element,  null);
        }
        
        public void addElementAt(int index, EmitterEventListItem element){
            listViewer.add(element);                   
        }
        
        /**
         * Clears the SWT List directly rather than going through the viewer.
         */
        public void removeAllElements(){
        	listViewer.getList().removeAll();
        }
        
        public void clear(){      
        }
        
        /**
         * Unregisters from the eventListViewer field, the model that createListViewer set as
         * input.
         */
        public void dispose(){
        	eventListViewer.removeChangeListener(this);
        }

        /**
         * The parent argument is ignored; the elements always come from eventListViewer.
         */
        public Object[] getElements(Object parent){
	        return  eventListViewer.getElements().toArray();
        }
    } 
    
	private boolean isEditorDirty() {
		return dirtyEditor;
	}
	
	/**
	 * Acts only when the flag changes, so " *" is added once. Going dirty turns "a.xml" into
	 * "a.xml *", and going clean cuts the text at the first " *", turning it back into "a.xml".
	 */
	public void setEditorDirty(boolean dirtyEditor) {
		
		if (this.dirtyEditor != dirtyEditor) {
		
			this.dirtyEditor = dirtyEditor;
			
			if (dirtyEditor) {
				scriptFileText.setText(scriptFileText.getText() + " *"); 
			} else {
				String text = scriptFileText.getText();
				int index = text.indexOf(" *"); 
				if (index >= 0) {
					scriptFileText.setText(text.substring(0, index));
				}
			}
		}
	}
	
	/**
	 * Set the itc file name
	 * 
	 * @param itcFileName
	 */
	public void setItcFileName(String itcFileName) {
	    this.itcFileName = itcFileName;
	}
	
	/**
	 * @return itcFileName
	 */
	private String getItcFileName() {
	    return itcFileName;
	}
	
	/**
	 * Set the itc path file name
	 * 
	 * @param itcPathFileName
	 */
	public void setItcPathFileName(String itcPathFileName) {
	    this.itcPathFileName = itcPathFileName;
	}
	
	/**
	 * @return itcPathFileName
	 */
	private String getItcPathFileName() {
	    return itcPathFileName;
	}
	
	/**
	 * Add an EventListItem object to the eventListViewer
	 * 
	 * @param emitterEventListItem
	 */
	public void addEmitterEvent(EmitterEventListItem emitterEventListItem) {
		// Appends to the model, refreshes the viewer and marks the editor dirty.
		eventListViewer.addElement(emitterEventListItem);
		listViewer.refresh(false);
		setEditorDirty(true);
	}
	
	/**
	 * Update the selected EventListItem object in the eventListViewer 
	 * for the edit function.
	 * 
	 * @param event
	 */
	public boolean saveEmitterEvent(EventDefinition event) {
		// Replaces the selected item only when it has the same model name, model version, monitor
		// context name and event name; with no selection or a mismatch it returns false and leaves
		// the list and the dirty flag unchanged.
		EmitterEventListItem element = (EmitterEventListItem) ((IStructuredSelection)listViewer.getSelection()).getFirstElement();
		if (element != null) {
			EventDefinition listEvent = element.getEventDefinition();
			/* Verify that the selected table event is the same 
			 * table event to be saved.
			 */
			if (listEvent.getModelName().equals(event.getModelName()) &&
					listEvent.getModelVersion().equals(event.getModelVersion()) && 
					listEvent.getMonitorContextName().equals(event.getMonitorContextName()) &&
					listEvent.getEventName().equals(event.getEventName())) {
				
				element.setEventDefinition(event);
				listViewer.refresh();
				setEditorDirty(true);
				return true;
			}
		}
		return false;
	}

	public ModelEventTableEditor getModelEventTableEditor() {
		return modelEventTableEditor;
	}

	/**
	 * Must be set before the Edit button is used on an Event item, because that branch calls
	 * editEvent on this editor.
	 */
	public void setModelEventTableEditor(ModelEventTableEditor modelEventTableEditor) {
		this.modelEventTableEditor = modelEventTableEditor;
	}
}
