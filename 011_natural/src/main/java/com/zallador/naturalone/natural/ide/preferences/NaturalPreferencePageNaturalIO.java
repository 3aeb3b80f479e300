/*
 * Builds a two-tab Eclipse preference page that edits launch and Natural I/O settings held in the
 * preference store from NaturalPreferenceContext. createContents builds the widgets and fills each
 * one from the store's current value. It also attaches listeners that limit text input to digits,
 * report range errors through setErrorMessage, and keep enablement in step with the
 * default-configuration check box and the server type combo. performDefaults reloads the widgets
 * from the store defaults, and performOk checks the three numeric fields again before writing each
 * setting back under the key it was read from. handleEnableWidgets holds the one rule for which
 * widgets are enabled; it runs after construction, on selection changes and after defaults are
 * restored.
 */
package com.zallador.naturalone.natural.ide.preferences;

import com.zallador.naturalone.natural.ide.preferences.external.NaturalPreferenceContext;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/** 
 * The Class NaturalPreferencePageNaturalIO.
 */
public class NaturalPreferencePageNaturalIO extends PreferencePage implements IWorkbenchPreferencePage
{
    	
    /** The text host name. */
    private Text textHostName;
    
    /** The text port number. */
    private Text textPortNumber;
    
    /** The text app name. */
    private Text textAppName;
    
    /** The button SSL. */
    private Button buttonSSL;
    
    /** The button use default configuration. */
    private Button buttonUseDefaultConfiguration;
    
    /** The combo server type. */
    private Combo comboServerType;
    
    /** The label host name. */
    private Label labelHostName;
    
    /** The label port number. */
    private Label labelPortNumber;	
    
    /** The label app name. */
    private Label labelAppName;
    
    /** The button autoskip. */
    private Button buttonAutoskip;
    
    /** The label server type. */
    private Label labelServerType;
    
    /** The group server. */
    private Group groupServer;
    
    /** The group security. */
    private Group groupSecurity;
    
    /**
     * Holds the two tabs, "Runtime" and "Natural I/O", which appear in the order their TabItems
     * are created in createContents.
     */
    private TabFolder tabFolder;
    /**
     * Natural I/O port on the second tab; accepts at most five digits and is valid only up to
     * 65535.
     */
    private Text textNaturalIOPort;
    /**
     * Server timeout on the second tab; accepts at most ten digits and must parse as a Java int,
     * so 2147483647 is the largest valid value.
     */
    private Text textNaturalIOTimeout;
    
    /**
     * Instantiates a new Natural I/O preference page.
     */
    public NaturalPreferencePageNaturalIO() 
    {    	
        // Set shared preference store as WorkbenchPreferencePage preference store 
        setPreferenceStore(NaturalPreferenceContext.getPreferenceStore());    
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    protected Control createContents(Composite parent) {
    	
        // Get preference store
        IPreferenceStore ps = getPreferenceStore();
        
        // Create top composite
        Composite compositeTop = new Composite(parent, SWT.NONE);
        // One column with no margins, so the tab folder fills the top composite edge to edge.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.makeColumnsEqualWidth = true;
        gridLayout.verticalSpacing = 9;
        compositeTop.setLayout(gridLayout);
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        compositeTop.setLayoutData(gridData);
        
        // Each tab's content composite is created with this folder as parent and is attached to
        // its tab later through TabItem.setControl.
        tabFolder = new TabFolder(compositeTop, SWT.NONE);
        gridData = new GridData(GridData.FILL_BOTH);
        tabFolder.setLayoutData(gridData);
        
    	// Content of the first tab; the widgets below are added to it from top to bottom in
    	// creation order.
    	Composite compositeRuntime = new Composite(tabFolder, SWT.NONE);
    	
        gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.verticalSpacing = 9;
        compositeRuntime.setLayout(gridLayout);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        compositeRuntime.setLayoutData(gridData);
    
     
        /*
         *  Link to browser settings
         */
        final Link link = new Link(compositeRuntime, SWT.NONE);
        // Page id passed to PreferencesUtil.createPreferenceDialogOn when the link is selected,
        // with the link's own shell as parent.
        final String target = "org.eclipse.ui.browser.preferencePage";  //$NON-NLS-1$
        link.setText(Messages.NaturalPreferencePageNaturalIO_LinkToBrowserSettings);
                
        link.addSelectionListener( new SelectionAdapter()
        {                
        	public void widgetSelected(SelectionEvent e)
            {                    	
            	PreferencesUtil.createPreferenceDialogOn(link.getShell(), target, null, null);
            }
        });  
        link.setToolTipText(Messages.NaturalPreferencePageNaturalIOr_ShowSharedPreferences);
        
        
        /*
         *  "Use default configuration" selection field
         */
        buttonUseDefaultConfiguration = new Button(compositeRuntime, SWT.CHECK);
        buttonUseDefaultConfiguration.setText(Messages.NaturalPreferencePageLaunchConfiguration_UseDefaultConfiguration);
        // The initial state comes from the store. Toggling it calls handleEnableWidgets with the
        // current combo index, so the server widgets and autoskip update at once. The listener can
        // read comboServerType, which is created further down, because it runs only on user events
        // after createContents has finished.
        buttonUseDefaultConfiguration.setSelection(ps.getBoolean("runtime.default.configuration"));
        gridData = new GridData();
        gridData.horizontalSpan = 1;
        buttonUseDefaultConfiguration.setLayoutData(gridData);
        buttonUseDefaultConfiguration.addSelectionListener(new SelectionAdapter() {
            /* (non-Javadoc)
             * @see org.eclipse.swt.events.SelectionAdapter#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
             */
            public void widgetDefaultSelected(SelectionEvent e) {
              handleEnableWidgets(buttonUseDefaultConfiguration.getSelection(), comboServerType.getSelectionIndex());
            }
            /* (non-Javadoc)
             * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
             */
            public void widgetSelected(SelectionEvent e) {
                handleEnableWidgets(buttonUseDefaultConfiguration.getSelection(), comboServerType.getSelectionIndex());
            }
         
        });

        
        /*
         *  Group for Web Server
         */        
        groupServer = new Group(compositeRuntime, SWT.NONE);
        groupServer.setText(Messages.NaturalPreferencePageLaunchConfiguration_ApplicationWebServer);
        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.makeColumnsEqualWidth = false;
        groupServer.setLayout(gridLayout);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        groupServer.setLayoutData(gridData);
                                
        // labelServerType
		labelServerType = new Label(groupServer, SWT.NONE);
		labelServerType.setText(Messages.NaturalPreferencePageLaunchConfiguration_ServerType);

		// comboServerType
		String[] comboItems = {Messages.NaturalPreferencePageLaunchConfiguration_NaturalForAjaxOnAJ2EEApplicationServer,
				Messages.NaturalPreferencePageLaunchConfiguration_WebIOInterfaceClientOnAJ2EEApplicationServer};
			
        // READ_ONLY means the user can only pick one of the two items, so the selection index is
        // 0, 1, or -1 when nothing is selected.
        comboServerType = new Combo(groupServer, SWT.DROP_DOWN | SWT.READ_ONLY);
        comboServerType.setItems(comboItems);
        // The stored int is used directly as the item index. Combo.select ignores an out-of-range
        // index and leaves the selection at -1, which handleEnableWidgets treats like any non-zero
        // type.
        comboServerType.select(ps.getInt("runtime.application.server.type"));
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        comboServerType.setLayoutData(gridData);
        comboServerType.addSelectionListener(new SelectionAdapter() {
            public void widgetDefaultSelected(SelectionEvent e) {
                handleEnableWidgets(buttonUseDefaultConfiguration.getSelection(), comboServerType.getSelectionIndex());
				// Every selection, even of the item already shown, first updates enablement and
				// then overwrites the application name: index 1 gives "natuniweb" and any other
				// index gives "cisnatural", replacing whatever the user typed.
				if (comboServerType.getSelectionIndex() == 1){
					textAppName.setText("natuniweb");
				} else {
					textAppName.setText("cisnatural");
				}	
            }
            public void widgetSelected(SelectionEvent e) {
                handleEnableWidgets(buttonUseDefaultConfiguration.getSelection(), comboServerType.getSelectionIndex());
				// Same as the default-selection handler above, so keyboard and mouse selection
				// behave alike.
				if (comboServerType.getSelectionIndex() == 1){
					textAppName.setText("natuniweb");
				} else {
					textAppName.setText("cisnatural");
				}	
            }
        });

        
        // labelHostName
        labelHostName = new Label(groupServer, SWT.NONE);
        labelHostName.setText(Messages.NaturalPreferencePageLaunchConfiguration_HostName);
		
		// textHostName
        textHostName = new Text(groupServer, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        textHostName.setLayoutData(gridData);
        // Host and application name are plain strings with no listener, so performOk stores them
        // as typed.
        textHostName.setText(ps.getString("natural.io.appserver.host"));

        
        // labelPortNumber
		labelPortNumber = new Label(groupServer, SWT.NONE);
		labelPortNumber.setText(Messages.NaturalPreferencePageLaunchConfiguration_PortNumber);

		// textPortNumber
        textPortNumber = new Text(groupServer, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 100;
        textPortNumber.setLayoutData(gridData);
        textPortNumber.setText(ps.getString("natural.io.appserver.port"));
        
		// limit port to 5 digits
        textPortNumber.setTextLimit(5);
        textPortNumber.addVerifyListener(new VerifyListener() {
          @Override
          public void verifyText(VerifyEvent e) {
            // Sees only the inserted text. A typed "8" passes, while a pasted "80a" is replaced by
            // "" and nothing is inserted. A deletion carries empty text, fails the pattern and is
            // replaced by the same empty text, so deleting still works.
            if (!e.text.matches("[0-9]{1,5}")) {
                e.text = ""; 
            }
          }
        });
        textPortNumber.addModifyListener(new ModifyListener() {
          @Override
          public void modifyText(ModifyEvent e) {
            // Checks the whole text after every change: "" shows the error, "8080" clears it, and
            // "70000" parses to a value above 65535 and shows the error. These listeners all write
            // the page's single error message, so the field edited last decides what is shown.
            String tStr = textPortNumber.getText();
            if (tStr.length() > 0) {
              if (tStr.matches("[0-9]{1,5}")) {
                  try {
                    if (Integer.parseInt(tStr) <= 65535) {
                        setErrorMessage(null);  // ok
                    }
                    else {
                        setErrorMessage("Port number is not in range 0 - 65535");
                    }
                   } 
                  catch (NumberFormatException ex) { 
                    setErrorMessage("Port number is not in range 0 - 65535");
                  }      
                 }
              else {
                  setErrorMessage("Port number is not in range 0 - 65535");
                }
             }
            else {
              setErrorMessage("Port number is not in range 0 - 65535");
                }
            }
          });
            

		// labelAppName
		labelAppName = new Label(groupServer, SWT.NONE);
		labelAppName.setText(Messages.NaturalPreferencePageLaunchConfiguration_ApplicationName);

		// textAppName
        textAppName = new Text(groupServer, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        textAppName.setLayoutData(gridData);
        textAppName.setText(ps.getString("runtime.applicationname"));
        
        
        /*
         *  Group for Application security
         */
		groupSecurity = new Group(compositeRuntime, SWT.NONE);
		// Takes the same two-column GridLayout instance that was set on groupServer.
		groupSecurity.setLayout(gridLayout);
		groupSecurity.setText(Messages.NaturalPreferencePageLaunchConfiguration_ApplicationSecurity);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        groupSecurity.setLayoutData(gridData);

		// buttonSSL
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        buttonSSL = new Button(groupSecurity, SWT.CHECK);
        buttonSSL.setText(Messages.NaturalPreferencePageLaunchConfiguration_SSL);
        buttonSSL.setSelection(ps.getBoolean("runtime.ssl"));
        buttonSSL.setLayoutData(gridData);
        

		// Autoskip selection field
        buttonAutoskip = new Button(compositeRuntime, SWT.CHECK);
        buttonAutoskip.setText(Messages.NaturalPreferencePageLaunchConfiguration_NwoAutoskip);
        // Shows the stored value even when the box starts disabled; performOk saves false for a
        // disabled box.
        buttonAutoskip.setSelection(ps.getBoolean("natural.io.input.autoskip"));
        gridData = new GridData();
        gridData.horizontalSpan = 1;
        buttonAutoskip.setLayoutData(gridData);
        
        // Must run after every widget it touches exists, including buttonSSL and buttonAutoskip
        // created just above; calling it earlier would hit null fields. It applies the initial
        // enablement from the stored values.
        handleEnableWidgets(buttonUseDefaultConfiguration.getSelection(), comboServerType.getSelectionIndex());
        
        TabItem tabItemNaturalIO = new TabItem(tabFolder, SWT.NONE);
        tabItemNaturalIO.setText("Runtime");
        tabItemNaturalIO.setControl(compositeRuntime);
         
    	// Content of the second tab, built with the same one-column layout as the runtime tab.
    	Composite compositeIO = new Composite(tabFolder, SWT.NONE);
    	
        gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.verticalSpacing = 9;
        compositeIO.setLayout(gridLayout);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        compositeIO.setLayoutData(gridData);
    
        /*
         *  Description
         */
        Label label = new Label(compositeIO, SWT.WRAP);
        // Ten message parts are joined into one wrapping label, so any spacing between them must
        // come from the messages themselves.
        label.setText(
        		  Messages.NaturalPreferencePageNaturalIO_0 +
        		  Messages.NaturalPreferencePageNaturalIO_1 +
        		  Messages.NaturalPreferencePageNaturalIO_2 +
        		  Messages.NaturalPreferencePageNaturalIO_3 +
        		  Messages.NaturalPreferencePageNaturalIO_4 +
        		  Messages.NaturalPreferencePageNaturalIO_5 +
        		  Messages.NaturalPreferencePageNaturalIO_6 +
        		  Messages.NaturalPreferencePageNaturalIO_7 +
        		  Messages.NaturalPreferencePageNaturalIO_8 +
        		  Messages.NaturalPreferencePageNaturalIO_9);
        
        /*
         *  Composite for Natural I/O fields
         */
        Composite compositeNaturalIOFields = new Composite(compositeIO, SWT.NONE);
        // Two columns without margins: each label sits left of its field, one pair per row.
        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        compositeNaturalIOFields.setLayout(gridLayout);
        compositeNaturalIOFields.setLayoutData(gridData);


        // Natural I/O Port
        label = new Label(compositeNaturalIOFields, SWT.LEFT);
        label.setText(Messages.NaturalPreferencePageNaturalIO_NaturalIOPort);
        
		// textNaturalIOPort
        textNaturalIOPort = new Text(compositeNaturalIOFields, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        textNaturalIOPort.setLayoutData(gridData);
        // Read as a string from the store; input gating and range checks below match the
        // application server port exactly.
        textNaturalIOPort.setText(ps.getString("natural.io.port"));
        
		// limit port to 5 digits
        textNaturalIOPort.setTextLimit(5);
        textNaturalIOPort.addVerifyListener(new VerifyListener() {
          @Override
          public void verifyText(VerifyEvent e) {
            if (!e.text.matches("[0-9]{1,5}")) {
                e.text = ""; 
            }
          }
        });
        // Same rule as textPortNumber: "65535" clears the error and "65536" shows it.
        textNaturalIOPort.addModifyListener(new ModifyListener() {
          @Override
          public void modifyText(ModifyEvent e) {
            String tStr = textNaturalIOPort.getText();
            if (tStr.length() > 0) {
              if (tStr.matches("[0-9]{1,5}")) {
                  try {
                    if (Integer.parseInt(tStr) <= 65535) {
                        setErrorMessage(null);  // ok
                    }
                    else {
                        setErrorMessage("Port number is not in range 0 - 65535");
                    }
                   } 
                  catch (NumberFormatException ex) { 
                    setErrorMessage("Port number is not in range 0 - 65535");
                  }      
                 }
              else {
                  setErrorMessage("Port number is not in range 0 - 65535");
                }
             }
            else {
              setErrorMessage("Port number is not in range 0 - 65535");
                }
            }
          });
            

        // Natural I/O timeout
        label = new Label(compositeNaturalIOFields, SWT.LEFT);
        label.setText(Messages.NaturalPreferencePageNaturalIO_NaturalIOTimeout);
        
        textNaturalIOTimeout = new Text(compositeNaturalIOFields, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        textNaturalIOTimeout.setLayoutData(gridData);
        System.out.println(ps.getInt("natural.io.timeout"));
        // The timeout is shown and stored as text, not as an int.
        textNaturalIOTimeout.setText(ps.getString("natural.io.timeout"));

		// limit timeout to 10 digits
        textNaturalIOTimeout.setTextLimit(10);
        textNaturalIOTimeout.addVerifyListener(new VerifyListener() {
          @Override
          public void verifyText(VerifyEvent e) {
            // Lets up to ten digits be inserted at once; the text limit of ten caps the total.
            if (!e.text.matches("[0-9]{1,10}")) {
                e.text = ""; 
            }
          }
        });
        textNaturalIOTimeout.addModifyListener(new ModifyListener() {
          @Override
          public void modifyText(ModifyEvent e) {
            // Ten digits can exceed an int: "2147483647" parses and clears the error, while
            // "2147483648" matches the pattern but parseInt throws NumberFormatException, so the
            // error is shown. Empty text is an error too.
            String tStr = textNaturalIOTimeout.getText();
            if (tStr.length() > 0) {
              if (tStr.matches("[0-9]{1,10}")) {
            	  try {
            		  Integer.parseInt(tStr); // ok
            		  setErrorMessage(null);  
            	  } 
            	  catch (NumberFormatException ex) { 
            		  setErrorMessage("Server timeout is not in range 0 - 2147483647");
            	  }
              }
              else {
            	  setErrorMessage("Server timeout is not in range 0 - 2147483647");
              }
            }
            else {
            	setErrorMessage("Server timeout is not in range 0 - 2147483647");
            }
          }
        });
        
        // The second tab's title is a literal string rather than a message entry.
        TabItem tabItemCharacterAssignments = new TabItem(tabFolder, SWT.NONE);
        tabItemCharacterAssignments.setText("Natural I/O");
        tabItemCharacterAssignments.setControl(compositeIO);
        
        // Registers a help context id on the page's control.
        PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.zallador.naturalone.natural.doc.core.90115"); //$NON-NLS-1$
        
        // Returns the top composite, which PreferencePage places as the page body.
        return compositeTop;
    }
    
    /**
     * This method is used to enable or disable widgets.
     * 
     * @param useDefaultConfigEnabled            true =  the server widgets will be disabled
     *                                         false = the server widgets will be enabled 
     * @param serverTypeIndex the server type index
     */
    protected void handleEnableWidgets(boolean useDefaultConfigEnabled, int serverTypeIndex) {
        // Server widgets follow the inverse of the check box: with default configuration on, the
        // group, its labels and fields, and the SSL box are all disabled. The group and each child
        // are set one by one.
        groupServer.setEnabled(!useDefaultConfigEnabled);
        labelServerType.setEnabled(!useDefaultConfigEnabled);
        comboServerType.setEnabled(!useDefaultConfigEnabled);
        labelHostName.setEnabled(!useDefaultConfigEnabled);
        textHostName.setEnabled(!useDefaultConfigEnabled);
        labelPortNumber.setEnabled(!useDefaultConfigEnabled);
        textPortNumber.setEnabled(!useDefaultConfigEnabled);
        labelAppName.setEnabled(!useDefaultConfigEnabled);
        textAppName.setEnabled(!useDefaultConfigEnabled);   
        buttonSSL.setEnabled(!useDefaultConfigEnabled);

    	// Autoskip is enabled when default configuration is on or the server type index is 0. For
    	// example, unchecked with index 1 gives disabled, unchecked with index 0 gives enabled,
    	// checked with any index gives enabled, and unchecked with -1 gives disabled.
    	buttonAutoskip.setEnabled(useDefaultConfigEnabled|| serverTypeIndex == 0);
    }

	/**
	 * Empty implementation of this method.
	 * 
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
	}

	/**
	 * Performs defaults.
	 * 
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	@Override
	protected void performDefaults() {
        // The base class runs first. Each widget is then guarded by a null check because the page
        // may be reset before createContents has built it.
        super.performDefaults();
        IPreferenceStore ps = getPreferenceStore();
        if (comboServerType != null) {
            // Programmatic select does not fire the combo's selection listener, so the application
            // name comes from its own default key, not from the combo's name mapping.
            comboServerType.select(ps.getDefaultInt("runtime.application.server.type"));
        }
        if (textHostName != null) {
            textHostName.setText(ps.getDefaultString("natural.io.appserver.host"));
        }
        if (textPortNumber != null) {
            // setText fires the modify listener, so the error message is recomputed from the
            // default value.
            textPortNumber.setText(ps.getDefaultString("natural.io.appserver.port"));
        }
        if (textAppName != null) {
            textAppName.setText(ps.getDefaultString("runtime.applicationname"));
        }
        if (buttonSSL != null) {
            buttonSSL.setSelection(ps.getDefaultBoolean("runtime.ssl"));
        }
        if (buttonAutoskip != null) {
        	buttonAutoskip.setSelection(ps.getDefaultBoolean("natural.io.input.autoskip"));
        }
        if (buttonUseDefaultConfiguration != null) {
            // setSelection does not fire the selection listener, so enablement is recomputed
            // explicitly; the nested check is needed because the combo index is read.
            buttonUseDefaultConfiguration.setSelection(ps.getDefaultBoolean("runtime.default.configuration"));
            if (comboServerType != null) {
                handleEnableWidgets(buttonUseDefaultConfiguration.getSelection(), comboServerType.getSelectionIndex());
            }
        }
        if (textNaturalIOPort != null) {
        	// Both Natural I/O fields are reset from their own default keys and revalidated by
        	// their modify listeners.
        	textNaturalIOPort.setText(ps.getDefaultString("natural.io.port"));
        }
        if (textNaturalIOTimeout != null) {
        	textNaturalIOTimeout.setText(ps.getDefaultString("natural.io.timeout"));
        }
	}

	/**
	 * Stores the page values in the preference store.
	 * 
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	public boolean performOk() {
        IPreferenceStore ps = getPreferenceStore();
        // The three checks short-circuit with ||, so only the first failing field's message is
        // shown. When any check fails, nothing is written and returning false keeps the dialog
        // from accepting OK. For example, an empty port fails the first check.
        if (!isValidNumber(textPortNumber, 65535, "Port number is not in range 0 - 65535")
                || !isValidNumber(textNaturalIOPort, 65535, "Port number is not in range 0 - 65535")
                || !isValidNumber(textNaturalIOTimeout, Integer.MAX_VALUE, "Server timeout is not in range 0 - 2147483647")) {
            return false;
        }
        // Each write is guarded so that pressing OK before createContents has run leaves those
        // keys untouched.
        if (buttonUseDefaultConfiguration != null) {
            ps.setValue("runtime.default.configuration", buttonUseDefaultConfiguration.getSelection());
        }
        if (comboServerType != null) {
            // Stores the raw index, which is -1 if the combo has no selection.
            ps.setValue("runtime.application.server.type", comboServerType.getSelectionIndex());
        }
        if (textHostName != null) {
            ps.setValue("natural.io.appserver.host", textHostName.getText());
        }
        if (textPortNumber != null) {
            // Ports and timeout are stored as the raw text once they pass the range checks above.
            ps.setValue("natural.io.appserver.port", textPortNumber.getText());
        }
        if (textAppName != null) {
            ps.setValue("runtime.applicationname", textAppName.getText());
        }
        if (buttonSSL != null) {
            ps.setValue("runtime.ssl", buttonSSL.getSelection());        
        }
        if (buttonAutoskip != null) {
	        // Stored as enabled and checked: with default configuration off and server type index
	        // 1, the box is disabled and false is saved even if it shows a tick.
	        ps.setValue("natural.io.input.autoskip", buttonAutoskip.getEnabled() && buttonAutoskip.getSelection());
        }
        if (textNaturalIOPort != null) {
            // Stored as text, like the application server port, so the key keeps string form.
            ps.setValue("natural.io.port", textNaturalIOPort.getText());
        }
        if (textNaturalIOTimeout != null) {
            ps.setValue("natural.io.timeout", textNaturalIOTimeout.getText());
        }        
        
		// Accepts once the range checks above have passed.
		return true;
	}

	/**
	 * Returns true for a null field, meaning the widget was never built. The ten-digit pattern
	 * applies to every field, and the text limits keep ports at five digits. Examples with max
	 * 65535: "65536" is false. "" fails the pattern and is false. "2147483648" throws in parseInt,
	 * is caught and is false. A passing value does not clear an earlier message.
	 */
	private boolean isValidNumber(Text text, int max, String message) {
		if (text == null) {
			return true;
		}
		String tStr = text.getText();
		try {
			if (tStr.matches("[0-9]{1,10}") && Integer.parseInt(tStr) <= max) {
				return true;
			}
		}
		catch (NumberFormatException ex) {
			// falls through to the error below
		}
		// Shows the caller's message for the failing field, which stays visible because performOk
		// returns false right after.
		setErrorMessage(message);
		return false;
	}    
}
