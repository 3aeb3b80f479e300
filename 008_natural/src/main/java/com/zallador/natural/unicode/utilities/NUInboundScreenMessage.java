/*
 * Describes one screen from the server: its XML, window id, size in rows and columns, and flags
 * for asynchronous mode, acknowledgement, embedded objects, right-to-left layout and rich
 * rendering. All fields default to null, 0 or false. handleMessage passes it to the listener's
 * screen overload.
 */
package com.zallador.natural.unicode.utilities;

/**
 * Represents a screen message from the server.
 */
public class NUInboundScreenMessage extends NUInboundMessage {
    private String m_sScreenXML = null;
	private boolean m_bAsynchMode = false;
	private boolean m_bHasObjects = false;
	private int     m_iWindowID = 0;
	private int     screenRows = 0;
	private int     screenCols = 0;
	private boolean m_bRTLFlag = false;
	private boolean m_bRichScreen = false;
	/**
	 * Defaults to false here, whereas NUInboundStopMessage defaults the same flag to true.
	 */
	private boolean asynchAckRequired = false;
	
	public NUInboundScreenMessage(String sessionIdentifier) {
		super(sessionIdentifier);
	}
	
	public void setScreenXML(String sScreenXML) {
		m_sScreenXML = sScreenXML;
	}
    public String getScreenXML() {
    	return m_sScreenXML;
    }

	/**
	 * Stores into m_iWindowID; getWindowStatus reads the same field back.
	 */
	public void setWindowStatus(int iWindowID) {
		m_iWindowID = iWindowID;
		
	}
    public int getWindowStatus() {
    	return m_iWindowID;
    }

	public void setAsynchMode(boolean bMode) {
		m_bAsynchMode = bMode;
	}
	public void setAsynchAckRequired(boolean asynchAckRequired) {
		this.asynchAckRequired = asynchAckRequired;
	}
	
	public void setRichScreen(boolean bMode) {
		m_bRichScreen = bMode;
	}
    public boolean getRichScreen() {
    	return m_bRichScreen;
    }
    
    /**
     * Rows and columns stay 0 until set, so 0 means no size was given.
     */
    public void setScreenRows(int screenRows) {
    	this.screenRows = screenRows;
    }
    public void setScreenCols(int screenCols) {
    	this.screenCols = screenCols;
    }

    public boolean getAsynchMode() {
    	return m_bAsynchMode;
    }
    public boolean getAsynchAckRequired() {
    	return asynchAckRequired;
    }

    public void setHasObjects(boolean bMode) {
		m_bHasObjects = bMode;
	}
    public boolean getHasObjects() {
    	return m_bHasObjects;
    }
    
    public void setRTLFlag(boolean bMode) {
		m_bRTLFlag = bMode;
	}
    public boolean getRTLFlag() {
    	return m_bRTLFlag;
    }
    
    public int getScreenRows() {
    	return screenRows;
    }
    public int getScreenCols() {
    	return screenCols;
    }

	public void handleMessage(NUMessageListener listener) {
		listener.onMessage(this);
    }
}
