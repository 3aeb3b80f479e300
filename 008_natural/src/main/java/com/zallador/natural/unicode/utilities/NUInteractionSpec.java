package com.zallador.natural.unicode.utilities;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.resource.cci.InteractionSpec;

/**
 * <p>
 * Represents an Interaction Specification.
 * The interaction specification holds the operation that is to be performed and
 * the property names used for the exchanged records.
 * 
 */

public class NUInteractionSpec implements InteractionSpec, Serializable {

    /** Connect to the Natural server */
    public static final int CONNECT_TO_HOST       = 1;
	/** Disconnect from the Natural server */
    public static final int DISCONNECT_FROM_HOST  = 2;
		/** Enter screen data to the server */
    public static final int SEND_SCREEN_DATA       = 3;
		/** Send an 'out of line' signal */
    public static final int OUT_OF_LINE_DATA       = 4;
		/** Execute an inbuilt Natural function */
    public static final int EXECUTE_NATURAL_FUNCTION = 5;
		/** Return exception data to the server */
    public static final int SEND_EXCEPTION_DATA    = 6;
		/** Return acknowledgement for asynch data */
    public static final int SEND_ASYNCH_ACK    = 7;
    /**
     * Command IDs run from 1 to 8. The communication error codes start at 1000, so the two ranges
     * never overlap.
     */
    public static final int GET_WT_SIZE    = 8;
    	
    /** Communications all OK */
    public static final int NATURAL_COMMS_OK            = 0;
		/** Error on connect */
    public static final int NATURAL_COMMS_CONNECT_ERROR = 1000;
		/** Error on sendScreenData */
    public static final int NATURAL_COMMS_SCREEN_ERROR = 1001;

	/**
	 * Names of entries in the exchanged records. The string value is what readers match on, so
	 * changing a value changes the key everyone must use.
	 */
	public static final String SCREEN_INPUT_RECORD = "SCREEN_INPUT_RECORD";
	public static final String SCREEN_OUTPUT_RECORD = "SCREEN_OUTPUT_RECORD";
	public static final String LOGON_INPUT_RECORD = "LOGON_INPUT_RECORD";
	public static final String LOGON_OUTPUT_RECORD = "LOGON_OUTPUT_RECORD";
	public static final String CONTEXT = "CONTEXT";
	public static final String USERNAME = "USERNAME";
	public static final String PASSWORD = "PASSWORD";
	public static final String DOMAIN   = "DOMAIN";
	public static final String CLIENT_IP = "CLIENT_IP";
	public static final String NAT_APP = "NAT_APP";
	public static final String CLIENT_ID = "CLIENT_ID";
	public static final String NEW_PASSWORD = "NEW_PASSWORD";
	public static final String CODE_PAGE = "CODE_PAGE";
	public static final String SESSION_TYPE = "SESSION_TYPE";
    public static final String PWD_CHAR_ENC      = "PWD_CHAR_ENC";
    public static final String LOGON_MESSAGE = "LOGON_MESSAGE";
    public static final String LOGON_RESPONSE = "LOGON_RESPONSE";
    public static final String INIT_RESPONSE = "INIT_RESPONSE";
    public static final String HOST_PROCESS_ID = "HOST_PROCESS_ID";
    public static final String PARAMETERS = "PARAMETERS";
    public static final String START_MESSAGE_COUNT = "START_MESSAGE_COUNT";
    /**
     * Unlike the other names, this value ends in an underscore, so it reads as a prefix rather
     * than a complete name.
     */
    public static final String START_MESSAGE_N = "START_MESSAGE_";
    public static final String NAT_ERROR_CODE = "NAT_ERROR_CODE";
    public static final String NAT_ERROR_TEXT = "NAT_ERROR_TEXT";
    public static final String USER_SCREEN = "USER_SCREEN";
    public static final String USER_SCREEN_RESPONSE = "USER_SCREEN_RESPONSE";
    public static final String USER_SCREEN_ERROR = "USER_SCREEN_ERROR";
    public static final String HOST_ADDRESS = "HOST_ADDRESS";
    public static final String HOST_PORT = "HOST_PORT";
    public static final String CLIENT_TYPE = "CLIENT_TYPE";
    
    public static final String LANGUAGE       = "LANGUAGE";

    public static final String EXCEPTION = "EXCEPTION";

    /**
     * The constant name and its value differ: SERVER_STATUS_CODE stands for "SERVER_STATUS".
     */
    public static final String SERVER_STATUS_CODE = "SERVER_STATUS";

 	public static final String PROTOCOL_VERS = "PROTOCOL_VERS";

 	public static final String SCREEN_ROWS = "SCREEN_ROWS";
 	public static final String SCREEN_COLUMNS = "SCREEN_COLUMNS";
 	public static final String COMM_TRACE = "COMM_TRACE";
    
 	public static final String USE_SSL = "USE_SSL";
 	public static final String USE_OIDC = "USE_OIDC";
 	/**
 	 * The constant name and its value differ: WORKER_THREAD_SIZE stands for "WT_SIZE".
 	 */
 	public static final String WORKER_THREAD_SIZE = "WT_SIZE";
 	public static final String WORKER_THREAD_TYPE = "WORKER_THREAD_TYPE";

 	public static final String TOKEN_TYPE = "TOKEN_TYPE";
 	public static final String TOKEN_STRING = "TOKEN_STRING";
 	
    public static final String FILLER_CHAR = "FILLER_CHAR";
 	
    private String functionName;
    /**
     * Starts at 0, which matches none of the command constants, until setCommandID is called.
     */
    private int commandID;
    private String XMLData;
    
    /**
     * Not transient, so it is serialized with the spec, and java.beans writes only the listeners
     * that are Serializable. An event fires only when the value actually changes; setting an equal
     * non-null value sends nothing.
     */
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    /**
     * Returns the name of the Natural program or function.
     */
    public String getFunctionName() {
        return this.functionName;
    }

    /**
     * Sets the name of the Natural program or function.
     */
    public void setFunctionName(String function) {
        String old = this.functionName;
        this.functionName = function;
        changes.firePropertyChange("functionName", old, this.functionName);
    }

    public void setXMLData(String XMLData) {
    	String oldXMLData = this.XMLData;
        this.XMLData = XMLData;
        // Listeners filtering by name must use the exact spelling "xMLData", with a lower-case x.
        changes.firePropertyChange("xMLData", oldXMLData, this.XMLData);   	
    }
    
    public String getXMLData() {
    	return this.XMLData;
    }

    
    /**
     * Returns the command ID, one of the command constants of this class. eg. 1 - Connect to host, 3 - Send Screen Data etc.
     */
    public int getCommandID() {
        return this.commandID;
    }

    /**
     * Sets the command ID, one of the command constants of this class. eg. 1 - Connect to host, 3 - Send Screen Data etc.
     */
    public void setCommandID(int commandID) {
        int old = this.commandID;
        this.commandID = commandID;
        changes.firePropertyChange("commandID", old, this.commandID);
    }

    /**
     * The listener receives events for all three properties: functionName, xMLData and commandID.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changes.removePropertyChangeListener(l);
    }

}
