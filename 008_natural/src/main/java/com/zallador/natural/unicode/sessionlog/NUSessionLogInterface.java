package com.zallador.natural.unicode.sessionlog;

/**
 * Contract for a session log: a keyed store of session entries, plus the inactivity timeout in
 * milliseconds used to expire them.
 */
public interface NUSessionLogInterface {

	/**
	 * @param lastActivityTimeout the lastActivityTimeout to set
	 */
	void setLastActivityTimeout(long lastActivityTimeout);

	/**
	 * @return the lastActivityTimeout
	 */
	long getLastActivityTimeout();

	 /**
	 * Method to add element to persistent hashMap
	 * @param myEntry the element you wish to put in the hashMap
	 * @return the uniqueKey
	 */
	String addEntry(Object myEntry);
	
	/**
	 * Alternative method to add element to persistent hashMap - In this case add with the given sessionId as key
	 * @param myEntry the element you wish to put in the hashMap
	 * @param sessionId the key for the element
	 */
	void addEntry(Object myEntry, String sessionId);

	/**
	 * Method to delete element based on matching ID parameter
	 * @param ID the key of the element to delete
	 */
	void deleteEntry(String ID);

	/**
	 * Method for returning number of entries in persistent hashMap
	 * @return the number of entries
	 */
	int getNumberOfSessions();

	/**
	 * @param ID the key of the element
	 * @return the matching element, or null if none exists
	 */
	Object getMatchingEntry(String ID);

    /**
     * currentTime is in milliseconds; checkForExpiredSessions in NUSessionLogBase passes one
     * System.currentTimeMillis value for every key.
     */
    void checkIfSessionExpired(String id, long currentTime);
    /**
     * Number of sessions counted as timed out so far.
     */
    int getTimedOutSessionCount();

}
