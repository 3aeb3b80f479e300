/*
 * Carries a stop notice for one session: text, code, whether the host sent it, and whether an
 * asynchronous acknowledgement is expected. handleMessage hands it to the listener's stop
 * overload.
 */
package com.zallador.natural.unicode.utilities;

/*
 * Main use of this class is to notify the user of a premature stop from the server
 */
public class NUInboundStopMessage extends NUInboundMessage {
    private String m_sStopMessage = null;
	private int m_iStopCode = 0;
	private boolean m_stopSendByHost = false;
	/**
	 * Defaults to true, unlike the screen message, so a stop needs an acknowledgement unless it is
	 * cleared.
	 */
	private boolean asynchAckRequired = true;
	public NUInboundStopMessage(String sessionIdentifier) {
		super(sessionIdentifier);
	}
	
	public void setStopMessage(String sStopMessage) {
		m_sStopMessage = sStopMessage;
	}
    public String getStopMessage() {
    	return m_sStopMessage;
    }
    
	public void setStopSendByHost(boolean sStopSendByHost) {
		m_stopSendByHost = sStopSendByHost;
	}
    public boolean getStopSendByHost() {
    	return m_stopSendByHost;
    }

	public void setStopCode(int iStopCode) {
		m_iStopCode = iStopCode;
	}
    public int getStopCode() {
    	return m_iStopCode;
    }
    
	public boolean isAsynchAckRequired() {
		return asynchAckRequired;
	}

	public void setAsynchAckRequired(boolean asynchAckRequired) {
		this.asynchAckRequired = asynchAckRequired;
	}
	
	public void handleMessage(NUMessageListener listener) {
		listener.onMessage(this);
    }
}
