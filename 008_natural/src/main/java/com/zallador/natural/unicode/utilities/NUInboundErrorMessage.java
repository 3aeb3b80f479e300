/*
 * Holds an error text and code for one session, null and 0 until set. handleMessage delivers the
 * message to the listener's error overload.
 */
package com.zallador.natural.unicode.utilities;

/*
 * Carries an error message and code for a session
 */
public class NUInboundErrorMessage extends NUInboundMessage {
    private String m_sErrorMessage = null;
	private int m_iErrorCode = 0;

	
	public NUInboundErrorMessage(String sessionIdentifier) {
		super(sessionIdentifier);
	}
	
	public void setErrorMessage(String sErrorMessage) {
		m_sErrorMessage = sErrorMessage;
	}
    public String getErrorMessage() {
    	return m_sErrorMessage;
    }
    
	public void setErrorCode(int iErrorCode) {
		m_iErrorCode = iErrorCode;
	}
    public int getErrorCode() {
    	return m_iErrorCode;
    }
	
	public void handleMessage(NUMessageListener listener) {
		listener.onMessage(this);
    }
}
