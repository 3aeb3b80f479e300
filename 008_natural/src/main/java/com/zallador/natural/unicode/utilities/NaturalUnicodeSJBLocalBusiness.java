package com.zallador.natural.unicode.utilities;

import com.zallador.natural.unicode.config.SessionData;
import com.zallador.natural.unicode.sessionlog.NUSessionStatistics;

import java.util.List;

/**
 * LocalBusiness interface for the NaturalUnicodeSJB EJB.
 */
public interface NaturalUnicodeSJBLocalBusiness {

    
	/**
	 * Connect to the host
	 * 
	 * @param sessionData - session data object, specifying the target Natural
	 *            session and screen size
	 * @param nodeName - reference to node to be called at host - may be null
	 * @param version - version of the connection
	 * @return standard status 
	 */
	public abstract int connectToHost(SessionData sessionData, String nodeName,
			int version);

	/**
	 * Check the status code received from the host and return a suitable
	 * response for the web page.
	 * 
	 * @param checkSum - checksum flag
	 * @param statusCode - status code received from host
	 * @return status code 
	 */
	public abstract int checkStatus(boolean checkSum, int statusCode);

	/**
	 * Get the current screen definitions
	 * 
	 * @return the current screen definitions or null if not set.
	 */
	public abstract NUScreenDefs getCurrentScreen();

	/**
	 * @return asynchModeFlag
	 */
	public abstract boolean getAsynchModeFlag();

	/**
	 * @return asynchAckReq
	 */
	public abstract boolean getAsynchAckReq();

	/**
	 * Method to see if RTL screens are supported.
	 * 
	 * @return flag - true if RTL screens are supported
	 */
	public abstract boolean getRTLFlag();

	/**
	 * Method to get information from the SessionData Object
	 * 
	 * @return int window ID
	 */
	public abstract int getWindowID();
    
    /**
     * Method to determine if this EJB instance has rich or Classic field types
     * @return the Boolean 
     */
    public abstract boolean isRichScreen();
    
    /**
     * Get the number of rows on the screen
     * @return int number of rows
     */
    public abstract int getScreenRows();
 
    /**
     * Get the width of the screen
     * @return int number of columns
     */
   public abstract int getScreenCols();

   /**
    * Method to get the session logon message (as received from the 
    * host last time through).
    * 
    * @return the session logon message
    */
   public abstract String getLogonMessage();
    
   /**
    * Method to get the Natural error code (as received from the 
    * host last time through).
    * 
    * @return the Natural error code
    */
   public abstract int getNaturalErrorCode();
    
   /**
    * Method to get the Natural error text (as received from the 
    * host last time through).
    * 
    * @return the Natural text of the message
    */
   public abstract String getNaturalErrorText();

   /**
    * Write an exception for the given value.
    *
    * @param value the exception value
    * @return status code
    */
   public abstract int writeException(String value);

   /**
    * Send input to the host
    * @param command  Command string
    * @return error status code or zero
    */
   public abstract int screenInput(String command);
    
   /**
    * Send an asynch ack request
    * @return the error status code 
    */
  public abstract int sendAsynchAckFlag();
    
  /**
   * Close the connection to the host
   */
  public abstract void disconnectFromHost();

	/**
	 * Build the first part of the HandShake response.
	 * @param responseSize - the size of the initial response in bytes
	 * @param responseID - the initial response ID
	 * @param expectedSize - total size of the initial exchange
	 * @param errMsg - error message, if there is one
	 * @param flags - flags relating to the host capabilities
	 * @param swVersion - version of Natural supported by the host
	 * @param sessionName - the session name received from the host
	 */
	public abstract void initResponse(int responseSize, int responseID,
									  String sessionName, int flags,
									  List swVersion, int expectedSize,
									  String errMsg);     

	 /**
	  * Method to get the initial HandShaking response
	  * 
	  * @return the host's response to initialise 
	  */
	 public abstract NUHandShakeResponseDef getInitResponse(int responseSize);

	 /**
	  * Method to set the Start Natural response
	  * @param responseSize - the size of the response in bytes
	  * @param errMsg - error message, if there is one
	  * @param flags - flags relating to the host capabilities
	  * @param info - extra information
	  * @param responseID - the Start Natural response ID
	  * @param mode - Mode received from the host - may be null
	  */
	 public abstract void startNaturalResponse(int responseID,
											   String errMsg,
											   List mode,
											   int flags,
											   String info,
											   int responseSize,
											   String version);
	 
	 /**
	  * Method to get the Start Natural response
	  * @param responseSize - the total size of the response
	  * @return the host's response to the start Natural transaction
	  */
	 public abstract NUHandShakeResponseDef getStartNaturalResponse(
			 															int responseSize);
	 /**
	  * Receive the processed screen from the host
	  * @param screen - the screen received from the host
	  * @param cursorRow - the cursor position
	  * @param bell - flag to indicate if the alarm should be activated
	  * @param rtl - RTL flag.  If true the screen will be drawn Right to Left
	  * @param rich - rich flag. If true the field types will be 
	  *             rich-field types.
	  */
	 public abstract void screenFromHost(String screen,
			 							  boolean bell,
			 							  boolean cursor,
			 							  boolean ack,  //ACK pending flag
			 							  int cursorRow,
			 							  boolean rtl,
			 							  boolean rich,
			 							  int numRows,
			 							  int numCols);
	 
	 /**
	 * Report a communication status message from the host.
	 * @param statCode - The status code reported by the host
	 * @param errMsg - The status message reported by the host
	 */
	public abstract void commsErrorMessage(int statCode, String errMsg);

    /**
     * Test if the host has disconnected an active session
     * @return true if the host has disconnected an active session
     */
    public abstract boolean getHostHasDisconnected();
    
    /**
	 * Called when the host has disconnected a connection.
	 * @param statCode - The status code reported by the host
	 * @param errMsg - The status message reported by the host
	 * @param graceful - indicates if the host wants to disconnect or has gone down
     */
  	public abstract void hostDisconnected(int statCode, 
  			                              String errMsg,
  			                              boolean graceful);
  	
  	/**
  	 * Get the message the host disconnected this session with.
  	 * @return the host disconnection message
  	 */
  	public abstract String getDisconnectionMessage();
  	
  	/**
  	 * Set the disconnection message.
  	 * @param errMsg - The disconnection message
  	 */
  	public abstract void setDisconnectionMessage(String errMsg);
  	
    
  	/**
  	 * If the host has disconnected then this method will return
  	 * the status code received. 
  	 * @return int - the status code received from the host 
  	 */
  	public abstract int getDisconnectCode();
  	
  	/**
	 * @return lastAccess - the time in milliseconds when last used by the client
	 */
	public abstract long getLastAccess();
	/**
	 * @param lastAccess - the time in milliseconds when the client last used
	 */
	public abstract void timeoutExpired(long lastAccess);
   
   /**
    * Get the last screen received from the host.
    * 
    * @return The most recent Screen.
    */
   public abstract NUScreenDefs getLastWebIOScreen();

    
    /**
     * Count the page switches Addressing->Session
     * and Session ->Addressing.
     * 
     * @param pageSwitch to show where the switch is to.
     */
    public abstract void countPageSwitch(NUSessionStatistics.PageSwitchType pageSwitch);

    /**
     * Takes no arguments and returns nothing, so any state it changes is held by the implementing
     * bean. It is declared as a pair with webIOScreenUpdateEnd(), but this interface does not
     * enforce the order in which they are called.
     */
    public abstract void webIOScreenUpdateStart();

    /**
     * Counterpart of webIOScreenUpdateStart(). Callers decide the pairing because the interface
     * defines no link between the two calls.
     */
    public abstract void webIOScreenUpdateEnd();
}
