package com.zallador.naturalone.natural.common.server.internal;

import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;
import com.zallador.naturalone.natural.common.server.NdvConnection;
import com.zallador.naturalone.natural.common.server.external.ConnectionException;
import com.zallador.naturalone.natural.common.server.external.IMapHandlerContext;
import com.zallador.naturalone.natural.common.server.external.INdvConnection;
import com.zallador.naturalone.natural.common.server.external.OIDCHandler;
import com.zallador.naturalone.natural.common.tools.CxValidations;
import com.zallador.naturalone.natural.common.ui.internal.GroupSSLSecurity;
import com.zallador.naturalone.natural.paltransactions.external.PalConnectResultException;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ListIterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/** Wizard page for Natural server connection. */
public class MapEnvPage extends WizardPage {

    /** Label NDV host. */
    protected Label ndvHostLabel;
    /* Text NDV host. */
    protected Text ndvHost;
    /** Label NDV port. */
    protected Label ndvPortLabel;
    /** Text NDV port. */
    protected Text ndvPort;
    /** Text NDV Environment. */
    protected Text ndvEnvironment;
    /** Text NDV Server Parameters. */
    protected Text ndvSessParm;
    /** NDV User ID. */
    protected Text ndvUserId;
    /** NDV Password. */
    protected Text ndvPassword;
    /** Check boolean variable to see whether SSL is active. */
    boolean isSslActive;
	/** Check boolean variable to see whether OIDC is active. */
	boolean isOidcActive;
	/** Reference type MapEnvWizard. */
	protected MapEnvWizard mapEnvWizard;
	
    /**
     * True until the first dialogChanged call has shown the wizard's initial connection result.
     */
    private boolean initialCheck = true;
    
    /**
     * Check boolean variable to see whether user has modified the wizard page.
     */
    private boolean pageModified = false;

	/**
	 * Store placeholder for user id when disabled by selected OIDC checkbox.
	 */
	private String uiserIdOidcBackup = "";

	/**
	 * Store placeholder for password when disabled by selected OIDC checkbox.
	 */
	private String passwordOidcBackup = "";
    
    /** Check boolean variable to see whether server parameters are entered programmatically or not. */
    private boolean isTextEnterdProgramatically = true;
	// for ssl, oidc environments
	private GroupSSLSecurity groupSecurity;

    /** Section name of the wizard page. */
    private static final String SECTION_NAME = "com.zallador.naturalone.natural.common.server.mapping"; //$NON-NLS-1$
    /** Wizard page USER ID section name. */
    private static final String USERID = "USER_ID"; //$NON-NLS-1$
    /** Wizard page HOST NAME section name. */
    private static final String HOST_NAME_MAP = "HOST_NAME"; //$NON-NLS-1$
    /** Wizard page PORT NUMBER section name. */
    private static final String PORT_NUMBER_MAP = "PORT_NUMBER"; //$NON-NLS-1$
    /** Wizard page ENVIRONMENT NAME section name. */
    private static final String ENVIRONMENT_NAME_MAP = "ENVIRONMENT_NAME"; //$NON-NLS-1$
    /** Wizard page SESSION PARAMETERS section name. */
    private static final String SESSION_PARAMETERS_MAP = "SESSION_PARAMETERS"; //$NON-NLS-1$
    /** Wizard page SSL_MAP section name. */
    private static final String SSL_MAP = "SSL_MAP"; //$NON-NLS-1$
	/** Wizard page OIDC_MAP section name. */
	private static final String OIDC_MAP = "OIDC_MAP"; //$NON-NLS-1$

    /** Wizard page title. */
    private static final String TITLE_NATURAL_SERVER_ENVIRONMENT = Messages.MapEnvPage_TitleNaturalServerConnection;
    /** Wizard page message. */
    private static final String MESSAGES_SPECIFY_PARAMETERS = Messages.MapEnvPage_MessageSpecifyParameters;
    /** NATURAL SERVER CONNECTION. */
    private static final String NATURAL_SERVER_CONNECTION = Messages.MapEnvPage_NaturalServerConnection;
    /** HOST NAME. */
    private static final String HOST_NAME = Messages.MapEnvPage_HostName;
    /** PORT NUMBER. */
    private static final String PORT_NUMBER = Messages.MapEnvPage_PortNumber;
    /** ENVIRONMENT NAME. */
    private static final String ENVIRONMENT_NAME = Messages.MapEnvPage_EnvironmentName;
    /** STARTUP. */
    private static final String STARTUP = Messages.MapEnvPage_Startup;
    /** SESSION PARAMETERS. */
    private static final String SESSION_PARAMETERS = Messages.MapEnvPage_SessionParameters;
    /** USER ID. */
    private static final String USER_ID = Messages.MapEnvPage_UserId;
    /** PASSWORD. */
    private static final String PASSWORD = Messages.MapEnvPage_Password;
    /** Wizard page error message for host. */
    private static final String ERROR_HOST_NAME = Messages.MapEnvPage_ErrorHostName;
    /** Wizard page error message for port. */
    private static final String ERROR_PORT_NUMBER = Messages.MapEnvPage_ErrorPortNumber;
    /** Wizard page error message for port range. */
    private static final String ERROR_PORT_NUMBER_RANGE = Messages.MapEnvPage_ErrorPortNumberRange;
    /** Wizard page error message for user ID. */
    private static final String ERROR_USER_ID = Messages.MapEnvPage_ErrorUserId;
    /** Wizard page error message for user ID validation. */
    private static final String ERROR_USER_ID_VALID = Messages.MapEnvPage_ErrorUserIdValid;
    /** Wizard page error message for environment name. */
    private static final String ERROR_ENVIRONMENT_NAME = Messages.MapEnvPage_ErrorEnvironmentName;	
	/** Wizard page error message for missing OIDC configuration. */
	private static final String ERROR_OIDC_NOT_CONFIGURED = Messages.MapEnvPage_ErrorOIDCNotConfigured;

    /** Wizard page message context refrence type. */
    private IMapHandlerContext context;

    /**
     * Constructor for MapEnvPage.
     * 
     * @param context the environment map context
     */
    public MapEnvPage(IMapHandlerContext context, ISelection selection, MapEnvWizard mapEnvWizard) {
    	
        super("dialogPage"); //$NON-NLS-1$
        this.context = context;
        // Title and description come from the context when one is given. Otherwise the defaults
        // are used.
        if (context != null) {
        	setTitle(context.getTitle());
        	setDescription(context.getDescription());
        } else {
        	setTitle(TITLE_NATURAL_SERVER_ENVIRONMENT);
        	setDescription(MESSAGES_SPECIFY_PARAMETERS);
        }
        this.mapEnvWizard = mapEnvWizard;
        // Screen Banner Setting
        ImageRegistry imageRregistry = NaturalCommonPlugin.getDefault().getImageRegistry();
		ImageDescriptor descriptor = imageRregistry.getDescriptor("NATURALBANNER"); //$NON-NLS-1$
		setImageDescriptor(descriptor);
    }

	/**
	 * Get the wizard this page belongs to.
	 * @return the wizard
	 */
    protected MapEnvWizard getMapEnvWizard() {
		return mapEnvWizard;
	}

	/**
	 * Get the host name.
	 * @return the host name
	 */
	public String getHostName() {
		String hostName = getMapEnvWizard().getNdvConnection().getHost();
		// A value on the wizard's connection takes precedence. Only an empty one falls back to the
		// value last saved in the dialog settings, and "" is returned when neither exists.
		if(hostName.length() > 0){
			return hostName;
		}
		else {
			IDialogSettings section = null;
			final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
			section = dialogSettings.getSection(SECTION_NAME);
			if (section != null) {
				if (section.get(HOST_NAME_MAP) != null) {
					return section.get(HOST_NAME_MAP);
				}
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Set section values
	 */
	public void setHostName()
	{
		IDialogSettings section = null;
		final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
		section = dialogSettings.getSection(SECTION_NAME);
		section.put(HOST_NAME_MAP, ndvHost.getText());
	}

	/**
	 * Gets the port number.
	 * @return the port number
	 */
	public String getPortNumber() {
		int port = getMapEnvWizard().getNdvConnection().getPort();
		// A port of 0 or less counts as unset and falls back to the saved value.
		if(port > 0){
			return Integer.valueOf(port).toString();
		}
		else {
			IDialogSettings section = null;
			final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
			section = dialogSettings.getSection(SECTION_NAME);
			if (section != null) {
				if (section.get(PORT_NUMBER_MAP) != null) {
					return section.get(PORT_NUMBER_MAP);
				}
			}
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * Set section values
	 */
	public void setPortNumber()
	{
		IDialogSettings section = null;
		final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
		section = dialogSettings.getSection(SECTION_NAME);
		section.put(PORT_NUMBER_MAP, ndvPort.getText());
	}

	/**
	 * Gets the environment name.
	 * @return the environment name
	 */
	public String getEnvironmentName() {
		String envName = getMapEnvWizard().getNdvConnection().getEnvironment();
		if(envName.length() > 0){				
			return envName;
		}
		else
		{
			IDialogSettings section = null;
			final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
			section = dialogSettings.getSection(SECTION_NAME);	
			if (null != section) {
				if (section.get(ENVIRONMENT_NAME_MAP) != null) {
					return section.get(ENVIRONMENT_NAME_MAP);
				}
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Set section values
	 */
	public void setEnvironmentName()
	{
		IDialogSettings section = null;
		final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
		section = dialogSettings.getSection(SECTION_NAME);
		section.put(ENVIRONMENT_NAME_MAP, ndvEnvironment.getText());
	}

	/**
	 * Gets the session parameters.
	 * @return the session parameters
	 */
	public String getSessionParameters() {
		String sessionParameters = getMapEnvWizard().getNdvConnection().getSessionParameter();
		if(sessionParameters.length() > 0){
			return sessionParameters;
		}
		else
		{
			IDialogSettings section = null;
			final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
			section = dialogSettings.getSection(SECTION_NAME);
			if (section != null) {
				if (section.get(SESSION_PARAMETERS_MAP) != null) {
					return section.get(SESSION_PARAMETERS_MAP);
				}
			}				
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Set section value
	 */
	public void setSessionParameters()
	{
		IDialogSettings section = null;
		final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
		section = dialogSettings.getSection(SECTION_NAME);
		section.put(SESSION_PARAMETERS_MAP, ndvSessParm.getText());
	}

	/**
	 * Gets the USER ID.
	 * @return the user ID
	 */
	public String getUserId() {
		String userId = getMapEnvWizard().getNdvConnection().getUid();
		if(userId.length() > 0){
			return userId;
		}
		else
		{
			IDialogSettings section = null;
			final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
			section = dialogSettings.getSection(SECTION_NAME);
			if (section != null) {
				return section.get(USERID);
			}
		}
		return ""; //$NON-NLS-1$
	}
	
	/**
	 * Set section value
	 */
	public void setUserId()
	{
		IDialogSettings section = null;
		final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
		// addNewSection replaces any existing section of this name with an empty one. It must
		// therefore run before the other setters, which only look the section up and fail on a
		// missing one. Running it after them discards what they stored.
		section = dialogSettings.addNewSection(SECTION_NAME);
		section.put(USERID, ndvUserId.getText());
	}

	/**
	 * Gets the password.
	 * @return the passwod
	 */
	protected String getPassword() {
		return getMapEnvWizard().getNdvConnection().getPwd();
	}

	/**
	 * Get SSL Security Option.
	 * @return SSL Security Option boolean value
	 */
	public boolean  getSslSecurity() {
		// Also updates the isSslActive field as a side effect. The saved setting is read back as
		// the string "true", ignoring case.
		isSslActive = getMapEnvWizard().getNdvConnection().isSslActive();
		if(isSslActive)
		{
			return true;
		}
		else
		{
			IDialogSettings section = null;
			final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
			section = dialogSettings.getSection(SECTION_NAME);
			if (null != section) {
				
					String sslMap = section.get(SSL_MAP);
					if(sslMap != null)
						return sslMap.toString().equalsIgnoreCase("true"); //$NON-NLS-1$	
			}
		}
		return false;
	}
	


	/**
	 * Set Section value
	 */
	public void setSslSecurity()
	{
		IDialogSettings section = null;
		final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
		section = dialogSettings.getSection(SECTION_NAME);
		
		// Stores the checkbox state, so it needs the security group built by createControl.
		// put(String, boolean) stores "true" or "false".
		section.put(SSL_MAP, isSslActive());
	}


	/**
	 * Get Oauth 2 Security Option.
	 * @return Oauth 2 Security Option boolean value
	 */
	public boolean getOidcSecurity() {
		// Also updates the isOidcActive field as a side effect. The fallback reads the saved
		// string the same way as the SSL setting.
		isOidcActive = getMapEnvWizard().getNdvConnection().isOIDCActive();

		if(isOidcActive)
		{
			return true;
		}

		else
		{
			IDialogSettings section = null;
			final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
			section = dialogSettings.getSection(SECTION_NAME);
			if(null != section)
			{
				if (section.get(OIDC_MAP) != null) {
					return section.get(OIDC_MAP).toString().equalsIgnoreCase("true"); //$NON-NLS-1$
				}
			}
		}

		return false;
	}

	/**
	 * Set Section value
	 */
	public void setOidcSecurity()
	{
		IDialogSettings section = null;
		final IDialogSettings dialogSettings = NaturalCommonPlugin.getDefault().getDialogSettings();
		section = dialogSettings.getSection(SECTION_NAME);
		section.put(OIDC_MAP, isOIDCActive());
	}
	
	/**
	 * Initialize the control listeners
	 */
	public void initControlListeners()
	{
		ndvHost.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyevent) {
				dialogChanged();
			}
		});

		ndvHost.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent e) {
				// Whitespace-only input at position 0 is dropped, so the host cannot start with
				// blanks typed there.
				if (e.start == 0 && e.text.trim().length() == 0) {
					e.text = ""; //$NON-NLS-1$
				}
			}
		});

		ndvHost.addFocusListener(new org.eclipse.swt.events.FocusListener() {
			public void focusGained(org.eclipse.swt.events.FocusEvent e) {
				ndvHost.selectAll();
			}

			// Leaving the host field regenerates the environment name only when both host and port
			// are set and the name is empty or differs, ignoring case, from host-port. For
			// example, host "srv" and port "2700" give "srv-2700".
			public void focusLost(org.eclipse.swt.events.FocusEvent e) {
				if(getNdvPortText().length() != 0 && getNdvHost().length() != 0)
				{
					String tempEnvName = getNdvHost() + "-" + getNdvPortText(); //$NON-NLS-1$
					if(getNdvName().length() == 0 || !tempEnvName.equalsIgnoreCase(getNdvName())){
						focusEnvironment();
					}
				}			
			}
		});

		ndvPort.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyevent) {
				dialogChanged();
			}
		});

		ndvPort.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				// Rejects any insertion that is not one to five digits, so pasting "12a" inserts
				// nothing. A deletion carries empty text, which becomes empty again, so deleting
				// still works.
				if (!e.text.matches("[0-9]{1,5}")) { //$NON-NLS-1$
					e.text = ""; //$NON-NLS-1$
				}
			}
		});

		ndvPort.addFocusListener(new org.eclipse.swt.events.FocusListener() {
			public void focusGained(org.eclipse.swt.events.FocusEvent e) {
				ndvPort.selectAll();
			}

			// Same rule as for the host field, so editing either part can refresh the name.
			public void focusLost(org.eclipse.swt.events.FocusEvent e) {
				if(getNdvPortText().length() != 0 && getNdvHost().length() != 0)
				{
					String tempEnvName = getNdvHost() + "-" + getNdvPortText(); //$NON-NLS-1$
					if(getNdvName().length() == 0 || !tempEnvName.equalsIgnoreCase(getNdvName())){
						focusEnvironment();
					}
				}			
			}
		});

		ndvEnvironment.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent e) {
				if (e.start == 0 && e.text.trim().length() == 0) {
					e.text = ""; //$NON-NLS-1$
				}
			}
		});

		ndvEnvironment.addFocusListener(new org.eclipse.swt.events.FocusListener() {
			public void focusGained(org.eclipse.swt.events.FocusEvent e) {
				focusChangeEnvironment();
				ndvEnvironment.selectAll();
			}

			public void focusLost(org.eclipse.swt.events.FocusEvent e) {
				focusChangeEnvironment();
			}
		});

		ndvEnvironment.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyevent) {
				dialogChanged();
			}
		});

		// Pasting (Ctrl+V, Shift+Insert) counts as programmatic input
		ndvEnvironment.addKeyListener(new KeyAdapter() {
			// Any key other than a paste shortcut marks the environment name as typed. The focus
			// handlers then leave it alone instead of regenerating it. The flag starts as true, so
			// a name the user has not typed in can be regenerated.
			public void keyPressed(KeyEvent e) {
			    if (((e.stateMask & SWT.CTRL) != 0) && ((e.keyCode == 'v') || (e.keyCode == 'V'))) {
			        isTextEnterdProgramatically = true;
			    } else if (((e.stateMask & SWT.SHIFT) != 0) && ((e.keyCode == SWT.INSERT))) {
			        isTextEnterdProgramatically = true;
			    } else {
			        isTextEnterdProgramatically = false;
			    }
			}
		});

		// Session parameters get listeners only when the field exists. getNdvParms and
		// setNdvSessParm allow for its absence in the same way.
		if(null != ndvSessParm)
		{
			ndvSessParm.addFocusListener(new org.eclipse.swt.events.FocusListener() {
					public void focusGained(org.eclipse.swt.events.FocusEvent e) {
						ndvSessParm.selectAll();
					}		
					public void focusLost(org.eclipse.swt.events.FocusEvent e) {	
					}
			});
			
			ndvSessParm.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent modifyevent) {
					dialogChanged();
				}
			});
		}
		
		ndvUserId.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyevent) {
				dialogChanged();
			}
		});

		ndvUserId.addFocusListener(new org.eclipse.swt.events.FocusListener() {
			public void focusGained(org.eclipse.swt.events.FocusEvent e) {
				ndvUserId.selectAll();
			}

			public void focusLost(org.eclipse.swt.events.FocusEvent e) {
			}
		});

		ndvUserId.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent e) {
				if (e.start == 0 && e.text.trim().length() == 0) {
					e.text = ""; //$NON-NLS-1$
				}
			}
		});

		ndvPassword.addFocusListener(new org.eclipse.swt.events.FocusListener() {
			public void focusGained(org.eclipse.swt.events.FocusEvent e) {
				ndvPassword.selectAll();
			}

			public void focusLost(org.eclipse.swt.events.FocusEvent e) {
			}
		});

		ndvPassword.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent modifyevent) {
				dialogChanged();
			}
		});
	}

    /** Creates the controls of this page.
     * <p>
     * 
     * {@inheritDoc}
     */
    public void createControl(Composite parent) {

        final Font font = parent.getFont();

        // create the top level container
        final Composite compMain = new Composite(parent, SWT.NONE);
        setControl(compMain);
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 9;
        compMain.setLayout(gridLayout);
        
        // Server Set Up
        final Group groupServer = new Group(compMain, SWT.NONE);
        groupServer.setText(getServerConnectionGroupLabel());

		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        groupServer.setLayoutData(gd);
        gridLayout = new GridLayout();
        gridLayout.marginHeight = 9;
        gridLayout.marginWidth = 9;
        gridLayout.numColumns = 2;
        groupServer.setLayout(gridLayout);
        groupServer.setFont(font);

        // Host Name
        ndvHostLabel = new Label(groupServer, SWT.NONE);
        ndvHostLabel.setText(HOST_NAME);
		gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        ndvHostLabel.setLayoutData(gd);
        ndvHostLabel.setFont(font);
		
        ndvHost = new Text(groupServer, SWT.SINGLE | SWT.BORDER);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalIndent = 10;
        ndvHost.setLayoutData(gd);
        ndvHost.setFont(font);
        ndvHost.setText(getHostName());
        // With CORRECT_PASSWORD only the user ID and password remain editable. Host, port,
        // environment and session parameters are locked.
        ndvHost.setEnabled(getMapEnvWizard().getKind() != EMapServerKind.CORRECT_PASSWORD);

        // Port Number
        ndvPortLabel = new Label(groupServer, SWT.NONE);
        ndvPortLabel.setText(PORT_NUMBER);
		gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        ndvPortLabel.setLayoutData(gd);
        ndvPortLabel.setFont(font);

        ndvPort = new Text(groupServer, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalIndent = 10;
        ndvPort.setLayoutData(gd);
        ndvPort.setFont(font);
        // Five characters match the five-digit pattern the port listeners and validation accept.
        ndvPort.setTextLimit(5);
        ndvPort.setText(getPortNumber());
        ndvPort.setEnabled(getMapEnvWizard().getKind() != EMapServerKind.CORRECT_PASSWORD);

        // Environment Name
        final Label ndvNameLabel = new Label(groupServer, SWT.NONE);
        ndvNameLabel.setText(getEnvironmentLabel());
		gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        ndvNameLabel.setLayoutData(gd);
        ndvNameLabel.setFont(font);

        ndvEnvironment = new Text(groupServer, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalIndent = 10;
        ndvEnvironment.setLayoutData(gd);
        ndvEnvironment.setFont(font);
        ndvEnvironment.setText(getEnvironmentName());
        ndvEnvironment.setEnabled(getMapEnvWizard().getKind() != EMapServerKind.CORRECT_PASSWORD);

        // Start-up Set Up
        final Group groupStartUp = new Group(compMain, SWT.NONE);
        groupStartUp.setText(getStartUpGroupLabel());
		gd = new GridData(GridData.FILL_HORIZONTAL);
        groupStartUp.setLayoutData(gd);
        gridLayout = new GridLayout();
        gridLayout.marginHeight = 9;
        gridLayout.marginWidth = 9;
        gridLayout.numColumns = 2;
        groupStartUp.setLayout(gridLayout);
        groupStartUp.setFont(font);

        // Session parameters
        createSessionParameterControls(groupStartUp, font);

        // User ID
        final Label ndvUserIdLabel = new Label(groupStartUp, SWT.NONE);
        ndvUserIdLabel.setText(USER_ID);
		gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        ndvUserIdLabel.setLayoutData(gd);
        ndvUserIdLabel.setFont(font);

        ndvUserId = new Text(groupStartUp, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalIndent = 10;
        ndvUserId.setLayoutData(gd);
        ndvUserId.setFont(font);
        ndvUserId.setText(getUserId());
        // Limits are 32 characters for the user ID and 128 for the password.
        ndvUserId.setTextLimit(32);

        // Password
        final Label ndvPasswordLabel = new Label(groupStartUp, SWT.NONE);
        ndvPasswordLabel.setText(PASSWORD);
		gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        ndvPasswordLabel.setLayoutData(gd);
        ndvPasswordLabel.setFont(font);

        ndvPassword = new Text(groupStartUp, SWT.SINGLE | SWT.BORDER | SWT.PASSWORD);
		gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalIndent = 10;
        ndvPassword.setLayoutData(gd);
        ndvPassword.setFont(font);
        ndvPassword.setTextLimit(128);
        ndvPassword.setText(getPassword());
        
        isSslActive = getSslSecurity();
        isOidcActive = getOidcSecurity();

		// This must run before the security group is built. A connection found in the workbench
		// selection overwrites isSslActive and isOidcActive, and those values preset the
		// checkboxes.
		setValuesFromCurrentSelection();
        
        groupSecurity = new GroupSSLSecurity(compMain, GridData.FILL_HORIZONTAL, isSslActive, isOidcActive, new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				dialogChanged();
				
				oidcUpdate();
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		// User ID and password are cleared or restored before the first validation. Otherwise an
		// OIDC environment would be checked against stale credentials.
		oidcUpdate();

		dialogChanged();

        // Check for error in environment name field when port number is changed
        if (null != this.getMessage() && this.getMessage().equalsIgnoreCase(ERROR_ENVIRONMENT_NAME))
        {
    		ndvEnvironment.setText(NdvConnectionPool.getInstance().generateEnvironment(getNdvHost() + "-" + getNdvPort())); //$NON-NLS-1$
    		setNdvName(ndvEnvironment.getText());
    		// Need to call this again, because we just changed the value programatically just above
    		dialogChanged();
        }

        setControl(compMain);

        // Get the help context
        String helpId = "com.zallador.naturalone.natural.doc.core.90002"; //$NON-NLS-1$
        // The context's help ID replaces the default even when null or blank. In that case
        // setupHelpSystem registers no help.
        if (context != null) {
            helpId = context.getHelpId();
        }
        
        //Initialize the listeners
        initControlListeners();
        // Set up the help & F1 id
        setupHelpSystem(helpId);

        
    }
    
    protected void setValuesFromCurrentSelection() {
		IWorkbench workbench = PlatformUI.getWorkbench();
        // ctrl clicked a specified connection
       IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
       
		if(window != null){
			ISelectionService service= window.getSelectionService();
			ISelection selection = service.getSelection();
			if (null != selection)
			{
				if (!selection.isEmpty())
				{
					if (selection instanceof IStructuredSelection)
					{
						IStructuredSelection sselection = (IStructuredSelection) selection;
						// Only the first selected element is used. Its string form is compared,
						// ignoring case, with each pooled environment name, and the first match
						// wins.
						final Object selected = sselection.getFirstElement();
						NdvConnectionPool pool = NdvConnectionPool.getInstance();
						ListIterator<INdvConnection> listIterator = pool.listIterator(); 
						INdvConnection ndvConnection = null;
						while (listIterator.hasNext()) 
						{
							ndvConnection = listIterator.next();
							if (selected.toString().equalsIgnoreCase(ndvConnection.getEnvironment())) { 
								ndvHost.setText(ndvConnection.getHost());
								ndvPort.setText(Integer.valueOf(ndvConnection.getPort()).toString());
							    ndvEnvironment.setText(ndvConnection.getEnvironment());
								ndvSessParm.setText(ndvConnection.getSessionParameter());
								ndvUserId.setText(ndvConnection.getUid());
								ndvPassword.setText(ndvConnection.getPwd());
								isSslActive = ndvConnection.isSslActive();
								isOidcActive = ndvConnection.isOIDCActive();
								// After a match the active part's selection is cleared. A later
								// call that reads the selection service then finds an empty
								// selection and fills in nothing.
								IWorkbenchPart activePart = window.getPartService().getActivePart();
								if (activePart != null) {
									if (activePart.getSite() != null) {
										ISelectionProvider provider= activePart.getSite().getSelectionProvider();
										if (provider != null) {
											provider.setSelection(
													StructuredSelection.EMPTY);
										}
									}
								}
							    break;
							}
						}
					}
				}
			}
		}
    }

    /**
     * Get the label for the Server Connection Group Box
     * @return the Sever Connection Group Label
     */
    protected String getServerConnectionGroupLabel() {
	    return NATURAL_SERVER_CONNECTION;
	}

    /**
     * Get the label for the Environment Name Box
     * @return the Environment Name Label
     */
    protected String getEnvironmentLabel() {
	    return ENVIRONMENT_NAME;
	}

    /**
     * Get the label for the Startup Group Box
     * @return the Startup Group Box Label
     */
    protected String getStartUpGroupLabel() {
	    return STARTUP;
	}

	/** Create the session parameter controls
     * @param groupStartUp
     * @param font
     */
	protected void createSessionParameterControls(final Group groupStartUp, final Font font) {
        final Label ndvSessParmLabel = new Label(groupStartUp, SWT.NONE);
        ndvSessParmLabel.setText(SESSION_PARAMETERS);
		GridData gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        ndvSessParmLabel.setLayoutData(gd);
        ndvSessParmLabel.setFont(font);


        ndvSessParm = new Text(groupStartUp, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalIndent = 10;
        ndvSessParm.setLayoutData(gd);
        ndvSessParm.setFont(font);
        ndvSessParm.setText(getSessionParameters());
        // Locked under CORRECT_PASSWORD like the server fields.
        ndvSessParm.setEnabled(getMapEnvWizard().getKind() != EMapServerKind.CORRECT_PASSWORD);
    }

	/** Get the context Help 
	 * @param helpId
	 */
    protected void setupHelpSystem(String helpId) {
        if (helpId == null || helpId.trim().length() == 0) {
            // Nothing to do; no help
        } else {
        	PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), helpId);
        }
    }

    /** Executed by the apply button. */
    protected void performApply() {
        performOk();
    }

    /**
     * @return true if successful 
     */
    public boolean performOk() {
        return true;
    }
    
    /** Helper to apply the dialog font to this composite. */
    protected void applyDialogFont(Composite composite) {
        Dialog.applyDialogFont(composite);
    }

	protected void focusChangeEnvironment()
	{	
		// This only acts while the name has not been typed and both host and port are set. Without
		// a context, a non-empty name that differs from host-port and is not yet used is passed to
		// the pool as the base. Otherwise host-port, e.g. "srv-2700", is the base.
		if (isTextEnterdProgramatically) {
			String environment = getNdvName();
			String host = getNdvHost();
			String port = getNdvPortText();
			if (host.length() != 0 && port.length() != 0) {
				if (context != null) {
					ndvEnvironment.setText(context.generateEnvironment(host + "-" + port)); //$NON-NLS-1$
				} else if (environment.length() != 0 && !environment.equals(host + "-" + port) //$NON-NLS-1$
						&& !environmentNameExists(environment)) {
					ndvEnvironment.setText(NdvConnectionPool.getInstance().generateEnvironment(environment));
				} else {
					ndvEnvironment.setText(generateEnvironment(host, port));
				}
			}
			isTextEnterdProgramatically = true;
		}
	}
	
	
	protected void focusEnvironment()
	{
		String environment = getNdvName();

		// Unlike focusChangeEnvironment, this regenerates from host-port whenever the name is
		// empty, differs from host-port, or already exists.
		if (isTextEnterdProgramatically) {
			String host = getNdvHost();
			String port = getNdvPortText();
			if (host.length() != 0 && port.length() != 0) {
				if (context != null) {
					ndvEnvironment.setText(context.generateEnvironment(host + "-" + port)); //$NON-NLS-1$
				} else if (environment.length() == 0 || !environment.equals(host + "-" + port) //$NON-NLS-1$
						|| environmentNameExists(environment)) {
					ndvEnvironment.setText(generateEnvironment(host, port));
				}
			}

			isTextEnterdProgramatically = true;
		}
	}

	protected String generateEnvironment(String host, String port) {
		String environment;
		environment = NdvConnectionPool.getInstance().generateEnvironment(
				host + "-" + port); //$NON-NLS-1$
		return environment;
	}

	/**
	 * Moves focus to the field that most likely caused the connection failure. An unknown host
	 * focuses the host field and a refused connection focuses the port field. A warning result
	 * focuses the session parameters, or the user ID when that field does not exist. Error number
	 * 873 focuses the password field.
	 */
	private String initialSetFocus(ConnectionException connectionException) {
		String message = connectionException.getMessage();
		Throwable cause = connectionException.getCause();
		if (cause != null) {
			if (cause instanceof UnknownHostException) {
				ndvHost.setFocus();
			} else if (cause instanceof ConnectException) {
				ndvPort.setFocus();
			} else if (cause instanceof PalConnectResultException) {
				PalConnectResultException connectResultException = (PalConnectResultException) cause;
				// For this cause the cause's own message replaces the outer exception's message.
				message = connectResultException.getMessage();
				if (connectResultException.isWarning()) {
					if (ndvSessParm != null) {
						ndvSessParm.setFocus();
					} else {
						ndvUserId.setFocus();
					}
				} else if (connectResultException.getErrorNumber() == 873) {
					ndvPassword.setFocus();
				}
			}
		}
		return message;
	}

	/**
	 * Gets the boolean value indicating whether user has modified the wizard page.
	 * 
	 * @return <code>true</code> if user has modified the wizard page, 
	 * <code>false</code> - otherwise
	 */
	public boolean isPageModified() {
		return pageModified;
	}
	
	// for ssl, oidc environments
	private boolean oidcConfigAvaible() {
		OIDCHandler oidcHandler = OIDCHandler.getInstance();
		
		if (oidcHandler == null){
			return false;
		}
		
		return oidcHandler.oidcConfigAvailable();
	}
	
	/**
	 * Manage enabling user name and password fields based on state of OIDC checkbox.
	 */
	private void oidcUpdate() {
		// Turning OIDC on keeps a non-empty user ID and password as backups, then disables and
		// empties both fields. Empty values do not overwrite an earlier backup.
		if (isOIDCActive() && (ndvUserId.isEnabled() || ndvPassword.isEnabled())) {
			if (ndvUserId.isEnabled()) {
				if (ndvUserId.getText() != null && !ndvUserId.getText().isEmpty()) {
					uiserIdOidcBackup = ndvUserId.getText();
				}

				ndvUserId.setEnabled(false);
			}

			if (ndvPassword.isEnabled()) {
				if (ndvPassword.getText() != null && !ndvPassword.getText().isEmpty()) {
					passwordOidcBackup = ndvPassword.getText();
				}
				ndvPassword.setEnabled(false);
			}

			if (ndvUserId.getText() != "") {
				ndvUserId.setText("");
			}

			if (ndvPassword.getText() != "") {
				ndvPassword.setText("");
			}
		}
		else if (!isOIDCActive() && (!ndvUserId.isEnabled() || !ndvPassword.isEnabled())) {
			if (!ndvUserId.isEnabled()) {
				if (uiserIdOidcBackup != null && !uiserIdOidcBackup.isEmpty()) {
					if (!ndvUserId.getText().equals(uiserIdOidcBackup)) {
						ndvUserId.setText(uiserIdOidcBackup);
					}
				}

				ndvUserId.setEnabled(true);
			}

			if (!ndvPassword.isEnabled()) {
				if (passwordOidcBackup != null && !passwordOidcBackup.isEmpty()) {
					if (!ndvPassword.getText().equals(passwordOidcBackup)) {
						ndvPassword.setText(passwordOidcBackup);
					}
				}

				ndvPassword.setEnabled(true);
			}
		}
	}

	/** 
     * Ensures that text fields are set along with completion status of the page.
     */
    protected void dialogChanged() {

		OIDCHandler oidcHandler = OIDCHandler.getInstance();

		// The provider's auto-confirm follows the OIDC checkbox on every validation.
		if (oidcHandler != null && oidcHandler.getOIDCProvider() != null){
    		OIDCHandler.getInstance().getOIDCProvider().setAutoConfirmNextDialog(isOIDCActive());
		}
		
    	ConnectionException ce = null;
    	int kind = IMessageProvider.NONE;
    	String message = null;
    	// The first call, made at the end of createControl, reports the wizard's stored connection
    	// exception and message kind instead of checking the fields. Every later call counts as a
    	// user change and validates the fields in order: host, port, then user ID.
    	if (initialCheck) {
    		initialCheck = false;
    		ce = getMapEnvWizard().getConnectionException();
    		if (ce != null) {
    			message = initialSetFocus(ce);
    		}
    		kind = getMapEnvWizard().getMessageKind();
    	} else {
    		pageModified = true;
    		String host = getNdvHost();
    		if (host.length() == 0) {
    			updateStatus(ERROR_HOST_NAME, IMessageProvider.NONE);
    			return;
    		}
    		String port = getNdvPortText();
    		if (port.length() > 0) {
    			// The text must be one to five digits before the range check. For example, "70000"
    			// and "0" both pass the pattern but fail the 1 to 65535 range.
    			if (!port.matches("[0-9]{1,5}")) { //$NON-NLS-1$
        			updateStatus(ERROR_PORT_NUMBER_RANGE, IMessageProvider.NONE);
        			ndvPort.setFocus();
        			return;
    			}
    			try {
    				int portNr = Integer.parseInt(port);
    				if (portNr < 1 | portNr > 65535) {
            			updateStatus(ERROR_PORT_NUMBER_RANGE, IMessageProvider.ERROR);
            			ndvPort.setFocus();
            			return;
    				}
    			} catch (NumberFormatException ignore) {
    				// can never happen
    			}
    		} else {
    			updateStatus(ERROR_PORT_NUMBER, IMessageProvider.NONE);
    			return;
    		}
    		if (host.length() > 0) {
    			if (ndvUserId.getText().length() == 0 && !isOIDCActive()) {
    				updateStatus(ERROR_USER_ID, IMessageProvider.NONE);
    				return;
    			}
    			if (ndvUserId.getText().trim().length() == 0 && !isOIDCActive()) {
    				updateStatus(ERROR_USER_ID_VALID, IMessageProvider.ERROR);
    				return;
    			}
    		}
    	}
    	
    	// for ssl, oidc environments
		if(groupSecurity.isOIDCActive() && !oidcConfigAvaible())
		{
			updateStatus(ERROR_OIDC_NOT_CONFIGURED, IMessageProvider.ERROR);
			return;
		}
    	
    	// With CORRECT_PASSWORD the environment fields are disabled, so the name is neither
    	// required nor checked for duplicates.
    	if (getMapEnvWizard().getKind() != EMapServerKind.CORRECT_PASSWORD) {
	    	String name = getNdvName();
	    	if (name.length() == 0) {
	    		setPageComplete(false);
	    		return;
	    	}
			// The environment name must also be a valid workspace project name.
			IStatus status = ResourcesPlugin.getWorkspace().validateName(name, IResource.PROJECT);
			if (!(status == null || status.getCode() == IStatus.OK)) {
				updateStatus(status.getMessage(), IMessageProvider.ERROR);
				return;
			}
			// A supplied context decides duplicates. Otherwise the connection pool is asked.
			if (context != null) {
				if (context.hasDuplicateEnvironment(name)) {
					updateStatus(ERROR_ENVIRONMENT_NAME, IMessageProvider.ERROR);
					return;
				}
			} else if (environmentNameExists(name)) {
				updateStatus(ERROR_ENVIRONMENT_NAME, IMessageProvider.ERROR);
				return;
			}
    	}
		// This catches an empty user ID on the first call, which skips the field checks above.
		// Completion is blocked without changing the message.
		String uid = ndvUserId.getText();
		if (uid.length() == 0 && !isOIDCActive()) {
			setPageComplete(false);
			return;
		}

        updateStatus(message, kind);
    }

	protected boolean environmentNameExists(String name) {
		// Checks membership with a connection built from the name alone.
		return NdvConnectionPool.getInstance().contains(new NdvConnection(name)); 
	}

    /** Update the connection status message from the composite
     * <p>
     * 
     * @param message the message
     * @param kind the message kind (NONE, WARNING, ERROR, or INFORMATION)
     */
	private void updateStatus(String message, int kind) {
		if (kind != IMessageProvider.NONE) {
	        setMessage(message, kind);
	    } else {
	    	setMessage(message);
	    }
        // The page is complete only for a WARNING or when there is no message. A hint sent with
        // kind NONE, such as the missing host text, is shown as a plain message but still blocks
        // completion.
        setPageComplete(kind == WizardPage.WARNING || message == null);
	}
	
	/**
	 * Get the host Name
	 * @return the host name of this server
	 */
	public String getNdvHost() {
		return CxValidations.getValidatedNDVHostName(ndvHost.getText().trim());
	 }
	
	/**
	 * @return true if Secure Socket Layer is active otherwise false.
	 */
	public boolean isSslActive() {
		// Needs the security group built by createControl.
		return groupSecurity.isSslActive();
	}
	
	/**
	 * @return true if OIDC is active otherwise false.
	 */
	public boolean isOIDCActive() {
		// Returns false until createControl has built the security group.
		if ( groupSecurity != null) {
			return groupSecurity.isOIDCActive();
		}
		return false;
	}

	/** Get the Port
	 * <p>
	 * @return the port
	 */
	public int getNdvPort() {	
		String port = getNdvPortText();
		// An empty port is reported as 0 rather than parsed.
		if ("".equals(port)) { //$NON-NLS-1$
			return 0;
		}
		return Integer.valueOf(getNdvPortText());
	}
	/**
	 * Get the Host Port
	 * <p>
	 * @return the host port
	 */
	public String getNdvPortText() {		
		return CxValidations.getValidatedNDVPort(ndvPort.getText());
	}

	/** Get the Name
	 * <p>
	 * @return the name
	 */
	public String getNdvName() {
		return ndvEnvironment.getText().trim();
	}

	/** Get the User ID
	 * <p>
	 * @return the user ID
	 */
	public String getNdvUid() {
		// The user ID is trimmed, but the password is returned unchanged.
		return ndvUserId.getText().trim();
	}

	/** Get the Password
	 * <p>
	 * @return the password
	 */
	public String getNdvPwd() {
		return ndvPassword.getText();
	}

	/** Get the Parameters
	 * <p>
	 * @return the parameters
	 */
	public String getNdvParms() {
		return ndvSessParm == null ? "" : ndvSessParm.getText(); //$NON-NLS-1$
	}

	/** Set the Host Name
	 * <p>
	 * @param host the host name
	 */
	public void setNdvHost(String host) {
		ndvHost.setText(host);
	}

	/** Set the Host Port
	 * <p>
	 * @param port the host port
	 */
	public void setNdvPort(String port) {
		ndvPort.setText(port);
	}

	/** Set the Name
	 * <p>
	 * @param name the name
	 */
	public void setNdvName(String name) {
		ndvEnvironment.setText(name);
	}

	/** Set the Parameters
	 * <p>
	 * @param parm the parameters
	 */
	public void setNdvSessParm(String parm) {
		if (ndvSessParm == null) 
			return;
		ndvSessParm.setText(parm);
	}

	/** Set the User ID
	 * <p>
	 * @param uid the user ID
	 */
	public void setNdvUserId(String uid) {
		ndvUserId.setText(uid);
	}

	/** Set the Password
	 * <p>
	 * @param password the password
	 */
	public void setNdvPassword(String password) {
		ndvPassword.setText(password);
	}
}
