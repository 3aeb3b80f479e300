/*
 * Shows a form page where the user picks a server that events are sent to, and fills read-only or
 * editable connection fields from a map of ServerInfo entries. The constructor fills serverInfoMap
 * from Utils.getMonitorServers and from launch configurations that point at the editor's model. It
 * then resolves the starting server from the editor input, then a saved temp file, then a started
 * server. createFormContent builds the widgets, and the combo, radio and save listeners then route
 * through updateUserSelection and saveServerInfoToFile. The emitter type lives on the owning
 * ITCFormEditor, so this page and other pages share it. The map must be filled before the current
 * server is resolved, and the widgets must exist before updateUserSelection runs.
 */
package com.ibm.wbimonitor.ute.itc.forms;

import com.ibm.wbimonitor.ute.itc.ITCEditorInput;
import com.ibm.wbimonitor.ute.itc.ITCMessages;
import com.ibm.wbimonitor.ute.itc.ITCPlugin;
import com.ibm.wbimonitor.ute.itc.LaunchConfigurationHelper;
import com.ibm.wbimonitor.ute.itc.Logger;
import com.ibm.wbimonitor.ute.itc.ServerInfo;
import com.ibm.wbimonitor.ute.itc.Utils;
import com.ibm.wbimonitor.ute.itc.list.EmitterEventListEditor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;

public class ConfigurationsPage extends FormPage {
    public static final String COPYRIGHT = "Copyright IBM Corporation 2007, 2009."; //$NON-NLS-1$

    /**
     * Display text of the remote entry; updateUserSelection compares the combo text to it to
     * decide whether the fields become editable and whether CEI is forced.
     */
    public static final String REMOTE_SERVER_LABEL = ITCMessages.getString("EmitterEventListEditor.remote_server");
    public static final String MONITOR_LAUNCH_CONFIG_TYPE_ID="com.ibm.wbimonitor.xml.editor.debug.launchconfigurationtype";

    
	private static final String defaultHostName = "localhost";
	private static final String defaultUser = "admin";
	private static final String defaultPass = "admin";
	private static final String monitorStringProfilePrefix="WBMon";
	/**
	 * Key under which the save button stores the user-entered entry; getCurrentServerInfo falls
	 * back to it when no other key qualifies, and only entries with this id get detail lines in
	 * the saved file.
	 */
	private static final String remoteServerId = "ItcRemoteServerId";

	//The current selected server selection in the auto-validate UI.
	//Start with null so that we can determine whether the field has been initialized
	//when the UI is initialized.
	private ServerInfo currentServerInfo = null;
	
	/**
	 * Set through the setter and may be null; updateUserSelection checks for null, but the
	 * debugger-mode branch in createServerConfigSection calls it directly, so there it must be set
	 * before the form content is built.
	 */
	EmitterEventListEditor emitterEventListEditor;
	
	//The map of registered servers that can be auto-validated in the UI
	Map<String, ServerInfo> serverInfoMap = new HashMap<String, ServerInfo>();
  
	/**
	 * Remembers the radio choice for non-remote servers; updateUserSelection maps true to
	 * CEI_EVENT and false to REST_EVENT, and both the CEI listener and
	 * loadPreviouslySavedSelection update it.
	 */
	private boolean isUserSelectCEI = true;
    
    private Text hostname;
    private Text orbRmiPortText;
    private Text wasProfileDir;
    private Text wasUser;
    private Text wasPass;
    Button saveButton;
  
    Combo serverCombo;
    
    private Button sendRestChoice;
    private Button sendCeiChoice;
    
    /**
     * Like the other getters, returns an empty string before the widgets exist or after they are
     * disposed, through getText.
     */
    public String getHostname() {
    	return getText(hostname);
    }
    
    public String getOrbRmiPortText() {
    	return getText(orbRmiPortText);
    }
    
    public String getWasProfileDir() {
    	return getText(wasProfileDir);
    }
    
    public String getWasUser() {
    	return getText(wasUser);
    }
    
    public String getWasPass() {
    	return getText(wasPass);
    }
    
    /**
     * The emitter type is held by the editor, so getEditor() must be an ITCFormEditor or the cast
     * fails.
     */
    private ServerInfo.EMITTER_EVENT_TYPE getEmitterType() {
    	return ((ITCFormEditor)getEditor()).getEmitterType();
    }
    
    private void setEmitterType(ServerInfo.EMITTER_EVENT_TYPE type) {
		((ITCFormEditor)getEditor()).setEmitterType(type);
	}

	private String getText(final Text text) {
    	if (text == null || text.isDisposed())
    		return "";
    	return text.getText();
    }
    

    /**
     * Order matters: the map must be loaded before getCurrentServerInfo searches it, and both
     * steps read the editor input, so the editor must already have its input. Reading the saved
     * file here may also set the editor's emitter type.
     */
    public ConfigurationsPage(FormEditor editor) {
        super(editor, "second", ITCMessages.getString("ConfigurationsPage.label"));
        //Load all the info for the registered wbim servers
        loadAllWBIMonitorServers();
        //load the currently selected server info.
        currentServerInfo = getCurrentServerInfo();
    }


	/**
	 * Builds the titled top section, puts the server controls inside its client composite, and
	 * reflows the scrolled form so it recomputes its size for the new children.
	 */
	protected void createFormContent(IManagedForm managedForm) {
        ScrolledForm form = managedForm.getForm();
        form.setText(ITCMessages.getString("EventsTableViewPage.title"));
        form.setBackgroundImage(ITCPlugin.getDefault().getImage("formBg"));
        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        form.getBody().setLayout(layout);
        GridData gd = new GridData(GridData.FILL_BOTH);
	     gd.widthHint = 500;
	     form.getBody().setLayoutData(gd);
        FormToolkit toolkit = managedForm.getToolkit();
        //create sections
        Composite topComposite = createServerConfigTopSection(form.getBody(), toolkit);
        createServerConfigSection(topComposite, toolkit);
        form.reflow(true);
    }

  
	/**
	 * Returns the section's client composite rather than the section, because
	 * createServerConfigSection adds its controls to that composite.
	 */
	private Composite createServerConfigTopSection(Composite parent, FormToolkit toolkit) {
  	  Section topSection = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
  	  toolkit.createCompositeSeparator(topSection);
  	  topSection.setText(ITCMessages.getString("ConfigurationsPage.title"));
  	  topSection.setDescription(ITCMessages.getString("ConfigurationsPage.topSectionDesc"));
  	  GridLayout sectionLayout= new GridLayout();
  	  sectionLayout.numColumns = 1;
      GridData gd = new GridData(GridData.FILL_VERTICAL);
      topSection.setLayout(sectionLayout);
      topSection.setLayoutData(gd);
      Composite itcComposite = toolkit.createComposite(topSection, SWT.NONE);
      GridLayout layout = new GridLayout();
      layout.numColumns = 1;
      itcComposite.setLayout(layout);
      toolkit.paintBordersFor(itcComposite);
      topSection.setClient(itcComposite);
      return itcComposite;
  	}
  
  /**
   * Builds the server combo, a two-column group with five label and text rows, the save button and
   * a CEI/REST radio pair. It then selects the saved server and syncs the fields, and the
   * debugger-mode branch at the end overrides the radio choice.
   */
  private void createServerConfigSection(Composite parent, FormToolkit toolkit) {
      Composite serverComposite = toolkit.createComposite(parent, SWT.NONE);
      GridLayout serverLayout = new GridLayout();
      serverLayout.numColumns = 1;
      serverComposite.setLayout(serverLayout);
      serverCombo = new Combo(serverComposite, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.SIMPLE);
      GridData gridData = new GridData(GridData.FILL_BOTH);
      gridData.grabExcessHorizontalSpace=true;
      gridData.widthHint=450;
      serverCombo.setLayoutData(gridData);
      // Only display names go into the combo; later lookups match back by display name, so entries
      // that share a display name resolve to whichever one iteration reaches first.
      for(String serverId: serverInfoMap.keySet()) {
    	  ServerInfo serverInfo = serverInfoMap.get(serverId);
  	      serverCombo.add(serverInfo.getDisplayName());
      }
      //Refresh the fields and persist the choice when the user picks another server.
      serverCombo.addSelectionListener(new SelectionAdapter() {
    	  public void widgetSelected(SelectionEvent e) {
    		  updateUserSelection();
    		  saveServerInfoToFile();
    	  };
      });

      //The monitor information group box
      Group configurationGroup = new Group(serverComposite, SWT.NONE);
      configurationGroup.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
      configurationGroup.setText(ITCMessages.getString("ConfigurationsPage.groupName"));
      GridData gd = new GridData(GridData.FILL_BOTH);
      configurationGroup.setLayoutData(gd);
      GridLayout layout = new GridLayout();
      // Two unequal columns so each row is a label followed by a stretching text field.
      layout.makeColumnsEqualWidth = false;
      layout.numColumns = 2;
      configurationGroup.setLayout(layout);

      Label hostnameLabel = new Label(configurationGroup, SWT.NONE);
      hostnameLabel.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
      hostnameLabel.setText(ITCMessages.getString("EmitterEventListEditor.hostname"));
      
      hostname = new Text(configurationGroup, SWT.BORDER | SWT.SINGLE);
      gridData = new GridData(GridData.FILL_HORIZONTAL);
      gridData.grabExcessHorizontalSpace=true;
      gridData.widthHint=150;
      hostname.setLayoutData(gridData);
      
      Label portLabel = new Label(configurationGroup, SWT.NONE);
      portLabel.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
      portLabel.setText(ITCMessages.getString("EmitterEventListEditor.port"));
      
      orbRmiPortText = new Text(configurationGroup, SWT.BORDER | SWT.SINGLE);
      gridData = new GridData(GridData.FILL_HORIZONTAL);
      gridData.grabExcessHorizontalSpace=true;
      gridData.widthHint=150;
      orbRmiPortText.setLayoutData(gridData);
      
      Label wasDirLabel = new Label(configurationGroup, SWT.NONE);
      wasDirLabel.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
      wasDirLabel.setText(ITCMessages.getString("EmitterEventListEditor.was_dir"));
      
      wasProfileDir = new Text(configurationGroup,SWT.BORDER | SWT.SINGLE);
      gridData = new GridData(GridData.FILL_HORIZONTAL);
      gridData.grabExcessHorizontalSpace=true;
      gridData.widthHint=150;
      wasProfileDir.setLayoutData(gridData);
      
      Label wasUserLabel = new Label(configurationGroup, SWT.NONE);
      wasUserLabel.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
      wasUserLabel.setText(ITCMessages.getString("EmitterEventListEditor.was_user"));
      
      wasUser = new Text(configurationGroup,SWT.BORDER | SWT.SINGLE);
      gridData = new GridData(GridData.FILL_HORIZONTAL);
      gridData.grabExcessHorizontalSpace=true;
      gridData.widthHint=150;
      wasUser.setLayoutData(gridData);
      
      Label wasPassLabel = new Label(configurationGroup, SWT.NONE);
      wasPassLabel.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WHITE));
      wasPassLabel.setText(ITCMessages.getString("EmitterEventListEditor.was_pass"));
      
      // PASSWORD style masks the typed characters; getWasPass still returns the real text.
      wasPass = new Text(configurationGroup, SWT.PASSWORD | SWT.BORDER | SWT.SINGLE);
      gridData = new GridData(GridData.FILL_HORIZONTAL);
      gridData.grabExcessHorizontalSpace=true;
      gridData.widthHint=150;
      wasPass.setLayoutData(gridData);

      //the save Button at the server configuration bottom right
      saveButton = toolkit.createButton(serverComposite, "", SWT.PUSH | SWT.CENTER);
      saveButton.setImage(ITCPlugin.getDefault().getImage("save_itc"));
      gridData = new GridData();
      gridData.widthHint = 40;
      saveButton.setLayoutData(gridData);
      // Copies the five fields and the combo text into the current entry, registers it under
      // remoteServerId and writes the file. The button is enabled only while the remote label is
      // selected, so the entry being edited is the one shown for that label.
      saveButton.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
      	  currentServerInfo.setHostName(getHostname());
      	  currentServerInfo.setPort(getOrbRmiPortText());
      	  currentServerInfo.setProfileDir(getWasProfileDir());
      	  currentServerInfo.setWasUser(getWasUser());
      	  currentServerInfo.setWasPass(getWasPass());
      	  // Using the combo text keeps the saved first line equal to a combo item, so
      	  // selectCurrentServerConfig can match it on the next load.
      	  currentServerInfo.setDisplayName(serverCombo.getText());
      	  serverInfoMap.put(ConfigurationsPage.remoteServerId, currentServerInfo);
      	  saveServerInfoToFile();
         }
       });
      //A line
      Label spacer = toolkit.createLabel(serverComposite, "",SWT.HORIZONTAL);
      gridData = new GridData(GridData.FILL_BOTH);
      gridData.grabExcessHorizontalSpace=true;
      spacer.setLayoutData(gridData);
      
      //another line
      Label sep = toolkit.createSeparator(serverComposite, SWT.HORIZONTAL);
      gridData = new GridData(GridData.FILL_BOTH);
      gridData.grabExcessHorizontalSpace=true;
      sep.setLayoutData(gridData);
      
      // Both radios share a parent, so SWT keeps them mutually exclusive.
      sendCeiChoice = toolkit.createButton(serverComposite, ITCMessages.getString("EmitterEventListEditor.server.cei"), SWT.RADIO);
      gridData = new GridData();
      gridData.horizontalAlignment = SWT.BEGINNING;
      gridData.grabExcessHorizontalSpace=true;
      sendCeiChoice.setLayoutData(gridData);
      
      sendRestChoice = toolkit.createButton(serverComposite, ITCMessages.getString("EmitterEventListEditor.server.rest"), SWT.RADIO);
      gridData = new GridData();
      gridData.horizontalAlignment = SWT.BEGINNING;
      gridData.grabExcessHorizontalSpace=true;
      sendRestChoice.setLayoutData(gridData);
       
      // Only the CEI radio has a listener: SWT also sends a selection event to the radio being
      // deselected, so switching to REST still reaches this code with getSelection() false.
      sendCeiChoice.addSelectionListener(new SelectionListener() {
 	     
 	     public void widgetSelected(SelectionEvent event) {
 	   		isUserSelectCEI = sendCeiChoice.getSelection();
 	   		updateUserSelection();
 	   		saveServerInfoToFile(); //update tmp file
 	     }
 		
 	     public void widgetDefaultSelected(SelectionEvent e) {}
    });
          
      // The combo item must be selected first, because updateUserSelection reads the combo text to
      // decide editability and to find the entry.
      selectCurrentServerConfig(serverCombo);
      updateUserSelection();
      //If debugger mode (context menu initiated), then ensure rest is selected.
      if (this.isDebuggerMode() && !serverCombo.getText().equals(REMOTE_SERVER_LABEL)) {
    	  setEmitterType(ServerInfo.EMITTER_EVENT_TYPE.REST_EVENT);
    	  sendCeiChoice.setSelection(false);
    	  // Derived from the CEI state just cleared, so REST ends up selected.
    	  sendRestChoice.setSelection(!sendCeiChoice.getSelection());
    	  this.emitterEventListEditor.updateServerConfigFields(ServerInfo.EMITTER_EVENT_TYPE.REST_EVENT);
      }
  }
  
  /**
   * Saves the current server information into a file for future retrieval of the values.
   * This is used as a convenience so that repeated usages of the auto-populate fields
   * will not cause a lot of repeated typing of the same information.
   */
  private void saveServerInfoToFile() {
	  //Save the server choice and the emitter type so that future fetches
	  //will have appropriate defaults.
      try {
      	File itcTmpFile = new File(ITCPlugin.getTmpFile());
      	FileOutputStream out = new FileOutputStream(itcTmpFile);
      	// Applied after the stream has created the file, so the permission changes act on the new
      	// file.
      	restrictToOwner(itcTmpFile);
      	PrintStream printStream = new PrintStream(out);
      	printStream.println(currentServerInfo.getDisplayName());
      	//Only save the server info for remote server choice
		if (currentServerInfo.getServerId() == ConfigurationsPage.remoteServerId) {
			printStream.println(currentServerInfo.getHostName());
			printStream.println(currentServerInfo.getPort());
			printStream.println(currentServerInfo.getProfileDir());
			printStream.println(currentServerInfo.getWasUser());
			printStream.println(currentServerInfo.getWasPass());
		}
      	// Written with toString and read back with valueOf, so this text must be the constant's
      	// name for the reload to work.
      	printStream.println(getEmitterType().toString());
      	out.close();
      } catch (FileNotFoundException notFound) {
      	notFound.printStackTrace();
      } catch (IOException e) {
  		System.out.println("Error saving last.choice");
  	  }
  }
  
  /**
   * Limits read and write access of the given file to its owner.
   */
  private static void restrictToOwner(File file) {
	  // Clears read access for everyone, then grants it to the owner alone; write access is
	  // handled the same way. The boolean results are ignored.
	  file.setReadable(false, false);
	  file.setReadable(true, true);
	  file.setWritable(false, false);
	  file.setWritable(true, true);
  }
  
  /**
   * Use previously saved selection if available
   */
  private void selectCurrentServerConfig(Combo serverCombo) {
	  //get the display name of the serverInfo that is currently being used.
	  ServerInfo serverInfo = getCurrentServerInfo();
	  String[] items = serverCombo.getItems();
	  int currentIndex =0;
	  for (int j = 0; j < items.length; j++) {
		  if (items[j].equals(serverInfo.getDisplayName())) {
			  serverCombo.select(j);
			  currentIndex = j;
		  }
	  }
	  // Repeats the selection so that the no-match case still selects the first item.
	  serverCombo.select(currentIndex);
	  
  }
  
  /**
   * Returns the previously saved serverInfo that the user had
   * entered when selecting a server other than the server that would have
   * been auto-selected by this editor.  This will also set 
   * the field isUserSelectCEI.
   */
  private ServerInfo loadPreviouslySavedSelection() {
      ServerInfo serverInfo = null;
      File itcTmpFile = new File(ITCPlugin.getTmpFile());
      if (itcTmpFile.exists()) {
          BufferedReader in = null;
          try {
              in = new BufferedReader(new FileReader(itcTmpFile));
              String line = in.readLine();
              if (line != null) {
              	line = line.trim();
              	//get the serverInfo that correlates to the display name just read.
              	for(String serverId:serverInfoMap.keySet()) {
              		ServerInfo candidate = serverInfoMap.get(serverId);
              		if (line.equals(candidate.getDisplayName())) {
              			serverInfo = candidate;
              			// The matched map entry is changed in place, so the restored remote values
              			// also show up when updateUserSelection fills the fields.
              			if (serverInfo.getServerId() == ConfigurationsPage.remoteServerId) {
              				if ((line = in.readLine()) != null) {
                  				serverInfo.setHostName(line);
              				}
              				if ((line = in.readLine()) != null) {
                  				serverInfo.setPort(line);
              				}
              				if ((line = in.readLine()) != null) {
                  				serverInfo.setProfileDir(line);
              				}
              				if ((line = in.readLine()) != null) {
                  				serverInfo.setWasUser(line);
              				}
              				if ((line = in.readLine()) != null) {
                  				serverInfo.setWasPass(line);
              				}
              			}
              			break;
              		}
              	}
              	
              	// Also syncs isUserSelectCEI so that updateUserSelection restores the same radio
              	// choice.
              	if ((line = in.readLine()) != null) {
              		setEmitterType(ServerInfo.EMITTER_EVENT_TYPE.valueOf(line));
              		isUserSelectCEI = getEmitterType().equals(ServerInfo.EMITTER_EVENT_TYPE.CEI_EVENT);
              	}
              }
              in.close();
          } catch (IOException io) {
              Logger.log(2,
              		new StringBuilder("Could not determine previously saved choice from ").append(itcTmpFile.getAbsolutePath()).toString(), io);
          } finally {
              if (in != null) {
                  try {
                      in.close();
                  } catch (IOException e) {
                      //nothing more can be done
                  }
              }
          }
      }
      return serverInfo;
  }
  
 
  /**
   * For the remote label it clears the fields, forces CEI, makes the fields editable, enables save
   * and disables the radios. For any other server the radios follow isUserSelectCEI and the fields
   * are read-only. Both cases then refill the fields from the entry with the matching display name
   * and make it current. Last, the list editor is notified.
   */
  private void updateUserSelection() {
  	boolean remoteserver = serverCombo.getText().equals(ConfigurationsPage.REMOTE_SERVER_LABEL);
  	if (remoteserver) {
  		//Remote server and CEI are coupled together
  		wasProfileDir.setText("");
  		hostname.setText("");
  		orbRmiPortText.setText("");
  		wasUser.setText("");
  		wasPass.setText("");
  		//Remote server requires cei method to send
  		setEmitterType(ServerInfo.EMITTER_EVENT_TYPE.CEI_EVENT);
  		sendCeiChoice.setSelection(true);
  		sendRestChoice.setSelection(false);
  	}
  	else {
		//Initialize the selection using the user's last emitter choice
		setEmitterType(isUserSelectCEI? ServerInfo.EMITTER_EVENT_TYPE.CEI_EVENT: ServerInfo.EMITTER_EVENT_TYPE.REST_EVENT);
		sendCeiChoice.setSelection(isUserSelectCEI);
		sendRestChoice.setSelection(!sendCeiChoice.getSelection());
  	}
    wasProfileDir.setEditable(remoteserver);
    hostname.setEditable(remoteserver);
    orbRmiPortText.setEditable(remoteserver);
    wasUser.setEditable(remoteserver);
    wasPass.setEditable(remoteserver);
    saveButton.setEnabled(remoteserver);
    sendCeiChoice.setEnabled(!remoteserver);
    sendRestChoice.setEnabled(!remoteserver);
  	
    //Fill the fields from the info of the server whose display name is selected.
    String serverSelected = serverCombo.getText();
    if (serverSelected != null) {
    	for(String serverId: serverInfoMap.keySet()) {
    		ServerInfo serverInfo = serverInfoMap.get(serverId);
    		if (serverInfo == null)
    			continue;
    		if (serverInfo.getDisplayName().equals(serverSelected)){
    			wasProfileDir.setText(serverInfo.getProfileDir());
    			hostname.setText(serverInfo.getHostName());
    			orbRmiPortText.setText(serverInfo.getPort());
    			wasUser.setText(serverInfo.getWasUser());
    			wasPass.setText(serverInfo.getWasPass());
    			currentServerInfo = serverInfo;
    			// Attaches the chosen entry to the combo widget so code holding only the combo can
    			// reach it.
    			serverCombo.setData(currentServerInfo);
    			break;
    		}
    	}
    }
    if (emitterEventListEditor!=null) {
      // Passes null here, whereas the debugger-mode branch passes REST_EVENT explicitly.
      emitterEventListEditor.updateServerConfigFields(null);
    }
  }


  /**
   * Returns the server info currently in use, determining it on first use.
   */
  public ServerInfo getCurrentServerInfo() {
		ServerInfo serverInfo = currentServerInfo;
		if (serverInfo == null) {
			String defaultId = getDefaultServerId();
			if (serverInfoMap.containsKey(defaultId))
				serverInfo = serverInfoMap.get(defaultId);
			else {
			    //Determine server to use.
				serverInfo = loadPreviouslySavedSelection();
			    if (serverInfo == null) {
			    	//If no serverId is specified for auto setting of fields, then use the
			        //heuristic of Started WBIM server, and if there is none then use any server
			        //and if no server is registered then use the remoteServerId
			    	String candidateServerId = remoteServerId; 
					for(String serverId: serverInfoMap.keySet()) {
				    	if (serverId.equals(remoteServerId))
				    		continue;
						// Keeps the first non-remote id as a fallback. A started server found
						// later replaces it and ends the loop. For example, with s1 stopped and s2
						// started in that order, s2 is chosen; if all are stopped, s1 is chosen.
						if (candidateServerId.equals(remoteServerId))
							candidateServerId = serverId;
						if (ConfigurationsPage.isServerStarted(serverId)) {
							candidateServerId = serverId;
							break;
						}
				    }
					serverInfo = serverInfoMap.get(candidateServerId);
			    }
			}
		}
		return serverInfo;

  }
  
  /**
   * A server counts as started while STARTED or STARTING; an id with no matching server yields
   * false.
   */
  private static boolean isServerStarted(String serverInstanceName) {
	  IServer server = ServerCore.findServer(serverInstanceName);
	  if (server != null) {
		  if (server.getServerState() == IServer.STATE_STARTED || server.getServerState() == IServer.STATE_STARTING)
			  return true;
		  return false;
	  }
	  return false;
  }
  
  private String getDefaultServerId() {
      // The editor input must be an ITCEditorInput for this cast to succeed.
      ITCEditorInput itcEditor = (ITCEditorInput)this.getEditor().getEditorInput();
	  return (itcEditor != null && itcEditor.getServerId() != null)? itcEditor.getServerId() : "";
  }
  
  /**
   * Without an editor input this reports false, so the page behaves as if opened normally.
   */
  public boolean isDebuggerMode() {
      ITCEditorInput itcEditor = (ITCEditorInput)this.getEditor().getEditorInput();
 	  if (itcEditor != null)
 		  return itcEditor.isDebuggerMode();
 	  return false;
    }
  
  //Returns an empty string if there is no editor input or model
  private String getMonitorModelPath() {
	  ITCEditorInput itcEditor = (ITCEditorInput)this.getEditor().getEditorInput();
	  return (itcEditor != null && itcEditor.getModel() != null)? 
			  itcEditor.getModel().getFullPath().toString() : "";
  }

  /*
   * Fetches the server info from the previously published launch configurations
   */
  private void loadAllWBIMonitorDebugServers() {
	  try {
		  ILaunchConfiguration [] monitorLaunchConfigs = LaunchConfigurationHelper.getMonitorLaunchConfigurations();
		  String targetMmPath = getMonitorModelPath();
		  if (monitorLaunchConfigs != null) {
			for(ILaunchConfiguration monitorLaunchConfig: monitorLaunchConfigs) {
				//Filter out launch configs that are not referencing the current monitor model
				String mmFilePath = LaunchConfigurationHelper.getMonitorModelFullPath(monitorLaunchConfig);
				// Configurations without a model path, or pointing at another model, are skipped.
				if (mmFilePath == null || !mmFilePath.equals(targetMmPath))
					continue;
				ServerInfo serverInfo = new ServerInfo();
				String mmFilename = LaunchConfigurationHelper.getMonitorModelFilename(monitorLaunchConfig);
				serverInfo.setModelName(mmFilename);
				String launchConfigName = monitorLaunchConfig.getName();
				serverInfo.setDisplayName(launchConfigName);
				serverInfo.setLaunchConfigName(launchConfigName);
				serverInfo.setServerId(launchConfigName);
				serverInfo.setEmitterEventType(ServerInfo.EMITTER_EVENT_TYPE.REST_EVENT);
				String hostname = LaunchConfigurationHelper.getServerHostName(monitorLaunchConfig);
				serverInfo.setHostName(hostname);
				Integer port = LaunchConfigurationHelper.getServerPortNumber(monitorLaunchConfig);
				serverInfo.setPort(port.toString());
				// The port is stored both as the editable port and as the default host port.
				serverInfo.setDefaultHostPort(port.toString());
				String ctxPath = LaunchConfigurationHelper.getServerContextPath(monitorLaunchConfig);
				serverInfo.setCtxPath(ctxPath);
				serverInfoMap.put(serverInfo.getServerId(),serverInfo);
			}
		  }
	  } catch(CoreException e) {
		  e.printStackTrace();
	  }
  }
  
  /**
   * Loads all the wbi monitor server instances
   */
  private void loadAllWBIMonitorServers() {
	  // Replaces the map, so it must run before the debug-server step that adds to it.
	  serverInfoMap = Utils.getMonitorServers(null);
	  loadAllWBIMonitorDebugServers();
  }
  
  public EmitterEventListEditor getEmitterEventListEditor() {
	  return emitterEventListEditor;
  }

  public void setEmitterEventListEditor(EmitterEventListEditor emitterEventListEditor) {
	  this.emitterEventListEditor = emitterEventListEditor;
  }

}
