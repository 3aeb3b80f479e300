/*
 * Holds the server's answer to the Natural start: logon response and text, Natural error code and
 * text, string type, Natural version and optional message lines. Strings default to empty and
 * numbers to 0. handleMessage passes it to the listener's start-response overload.
 */
package com.zallador.natural.unicode.utilities;

import java.util.ArrayList;
import java.util.List;

/*
 * Carries the server's response to the Natural session start
 */
public class NUInboundStartNatResponseMessage extends NUInboundMessage {
    /**
     * Has no initializer, so it reads 0 until setLogonResponse is called.
     */
    private int logonResponse;
	private String logonMessage = "";
	/**
	 * Created by the first addMessage call; null until then.
	 */
	private List<String> startNatMessageList=null;
	private int natErrorCode = 0;
	private String natErrorText = "";
	private int stringType=0;
	private String naturalVersion = "";
	
	public NUInboundStartNatResponseMessage(String sessionIdentifier) {
		super(sessionIdentifier);
	}

	public void setLogonResponse(int logonResponse) {
		this.logonResponse = logonResponse;
	}
    public int getLogonResponse() {
    	return logonResponse;
    }

	public void setLogonMessage(String sMessage) {
		logonMessage = sMessage;
	}
	
	public String getLogonMessage() {
		return logonMessage;
	}

	public void setNatErrorCode(int natErrorCode) {
		this.natErrorCode = natErrorCode;
	}
    public int getNatErrorCode() {
    	return natErrorCode;
    }

	public void setNatErrorText(String text) {
		natErrorText = text;
	}
	
	public String getNatErrorText() {
		return natErrorText;
	}

	public void setStringType(int stringType) {
		this.stringType = stringType;
	}
    public int getStringType() {
    	return stringType;
    }
    
	public void setNaturalVersion(String naturalVersion) {
		this.naturalVersion = naturalVersion;
	}
	
	public String getNaturalVersion() {
		return naturalVersion;
	}
	
	/**
	 * Appends in arrival order and keeps duplicates.
	 */
	public void addMessage(String message) {
		if (startNatMessageList == null) {
			startNatMessageList = new ArrayList<String>();
		} 
	    startNatMessageList.add(message);
	}
	
	/**
	 * Returns null when no message was added; use getNumMessages to get 0 instead.
	 */
	public List getNatStartMessageList() {
		return startNatMessageList;
	}
	
	public int getNumMessages() {
		int count=0;

		if (startNatMessageList != null) {
			count = startNatMessageList.size();
		}
		
		return count;
	}

	public void handleMessage(NUMessageListener listener) {
		listener.onMessage(this);
    }
}
