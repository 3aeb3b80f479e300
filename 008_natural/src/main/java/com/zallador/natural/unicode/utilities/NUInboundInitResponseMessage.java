/*
 * Holds the server's answer to session initialisation: status, protocol and interface versions,
 * server type, compression, a logon text and any number of extra message lines. handleMessage
 * passes it to the listener's init-response overload.
 */
package com.zallador.natural.unicode.utilities;

import java.util.ArrayList;
import java.util.List;

/*
 * Carries the server's response to the session initialisation
 */
public class NUInboundInitResponseMessage extends NUInboundMessage {
    /**
     * Has no initializer, so it reads 0 until setServerStatus is called.
     */
    private int serverStatus;
	private int serverProtocolVersion = 0;
	private String logonMessage = "";
	/**
	 * Created lazily by addMessage, so it stays null while no message has been added.
	 */
	private List<String> initMessageList=null;

	private String nwoInterfaceVersion = "";
	private int serverTypeID = 0;
	private int compression = 0;
	
	public NUInboundInitResponseMessage(String sessionIdentifier) {
		super(sessionIdentifier);
	}

	public void setServerStatus(int serverStatus)  { this.serverStatus = serverStatus; }
	public int getServerStatus() { return serverStatus; }

	public void setServerProtocolVersion(int serverProtocolVersion) { 
		this.serverProtocolVersion = serverProtocolVersion; 
	}
	public int getServerProtocolVersion() { return serverProtocolVersion; }

	public void setNwoInterfaceVersion(String nwoInterfaceVersion) {
		this.nwoInterfaceVersion = nwoInterfaceVersion;
	}
    public String getNwoInterfaceVersion() {
    	return nwoInterfaceVersion;
    }

	public void setServerTypeID(int serverTypeID) {
		this.serverTypeID = serverTypeID;
		
	}
    public int getServerTypeID() {
    	return serverTypeID;
    }
    
    public void setCompression(int compression) {
    	this.compression = compression;
    }
    public int getCompression() {
    	return compression;
    }

	public void setLogonMessage(String sMessage) {
		logonMessage = sMessage;
	}
	
	public String getLogonMessage() {
		return logonMessage;
	}
	
	/**
	 * Appends in arrival order and keeps duplicates.
	 */
	public void addMessage(String message) {
		if (initMessageList == null) {
			initMessageList = new ArrayList<String>();
		} 
	    initMessageList.add(message);
	}
	
	/**
	 * Returns null, not an empty list, when no message was added; getNumMessages gives 0 in that
	 * case.
	 */
	public List getMessageList() {
		return initMessageList;
	}
	
	public int getNumMessages() {
		int count=0;

		// A null list counts as zero messages.
		if (initMessageList != null) {
			count = initMessageList.size();
		}
		return count;
	}

	
	public void handleMessage(NUMessageListener listener) {
		listener.onMessage(this);
    }
}
