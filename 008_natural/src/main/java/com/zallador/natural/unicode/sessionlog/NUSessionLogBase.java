/*
 * Keeps a thread-safe map from string keys to session entries, filled either under a generated key
 * (the smallest free decimal number) or under a caller-supplied session id.
 * checkForExpiredSessions copies the current keys and passes each one, with a single timestamp, to
 * the subclass's checkIfSessionExpired. That check can count expiries through
 * increaseTimedOutsessionCount. The idle timeout is loaded lazily from NUSessionDetails on the
 * first getLastActivityTimeout call. A monitoring flag switches itself off when
 * checkMonitoringExpired runs more than 30 minutes after the flag was last set on.
 */
package com.zallador.natural.unicode.sessionlog;

import com.zallador.natural.unicode.config.NUSessionDetails;
import com.zallador.natural.unicode.logging.NatLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class NUSessionLogBase implements NUSessionLogInterface {
	private final transient ConcurrentHashMap<String, Object> sessionMap;
	/**
	 * Idle timeout in milliseconds, 1000*60*60 = 3,600,000 by default; the first
	 * getLastActivityTimeout call replaces it with the configured value, so anything set before
	 * that call is overwritten.
	 */
	private AtomicLong lastActivityTimeout = new AtomicLong(1000*60*60); // default 1 Hour
	/**
	 * Read and written only inside the synchronized getLastActivityTimeout, so the configuration
	 * is loaded once, on first successful use.
	 */
	private boolean lastActivityTimeoutRead = false;
	private AtomicInteger timedOutsessionCount = new AtomicInteger(0);

	private AtomicBoolean monitoringActive = new AtomicBoolean(false);
	/**
	 * Epoch milliseconds of the last setMonitoringActive(true); checkMonitoringExpired measures
	 * its 30-minute window from here.
	 */
	private AtomicLong monitoringActiveLastUpdate = new AtomicLong(0);
	
	private final static NatLogger LOGGER = NatLogger.getLogger( NUSessionLogBase.class.getName() ); 

	/**
	 * Getter for field sessionMap
	 * @return session map
	 */
	protected ConcurrentHashMap<String, Object> getSessionMap() {
		return sessionMap;
	}
	
	protected void increaseTimedOutsessionCount() {
		timedOutsessionCount.incrementAndGet();
	}
	@Override
	public abstract void checkIfSessionExpired(String id, long currentTime);
	
	/**
	 * Initialise the class
	 */
	protected NUSessionLogBase() {
		sessionMap = new ConcurrentHashMap<>();
	}

	/* (non-Javadoc)
	 * @see com.zallador.natural.unicode.sessionlog.NUSessionLogInterface#setLastActivityTimeout(long)
	 */
	@Override
	public void setLastActivityTimeout(long lastActivityTimeout) {
		this.lastActivityTimeout.getAndSet(lastActivityTimeout);
	}
	
	@Override
	public int getTimedOutSessionCount() {
		return timedOutsessionCount.get();
	}
	
	@Override
	public synchronized long getLastActivityTimeout() {
		// On the first call only, loads the configuration and converts it, e.g. a configured 900
		// becomes 900,000 ms; later calls just return the stored value.
		if (!lastActivityTimeoutRead) {
			NUSessionDetails sd = new NUSessionDetails();
			if (sd != null) { 
				sd.createSessionDetails();
				// configured value is in seconds
				setLastActivityTimeout(sd.getLastActivityTimeout() * 1000L);
				lastActivityTimeoutRead = true;
			}
		}
		return lastActivityTimeout.get();
	}

	/* (non-Javadoc)
	 * @see com.zallador.natural.unicode.sessionlog.NUSessionLogInterface#addEntry(java.lang.Object)
	 */
	@Override
	public String addEntry(Object entry) {
		// Caller-supplied ids share this map, so a supplied id such as "2" is also skipped by the
		// generator. With keys "0", "1" and "3" present, the scan goes 0, 1, 2 and stores the
		// entry under "2".
		boolean added = false;
		int i = 0;

		try{
			while (!added){
				// search for the next free key, then try to claim it
				boolean go_on = false;
				while(!go_on) {
					if (!sessionMap.containsKey(String.valueOf(i))) {
						go_on = true;
					}
					else {
						i++;;
					}
				}
				// Another thread may claim the same key between the scan and this put; putIfAbsent
				// then returns the other entry, and the outer loop scans again from the same i.
				if (sessionMap.putIfAbsent(i+"", entry) == null) {
					added = true;
				}
			}
		}
		catch (Exception e)
		{
			// On an exception the warning is logged and the current candidate key is still
			// returned, whether or not the entry was stored.
			LOGGER.logWarnException(getClass().getName(),"addEntry",e);
		}
		LOGGER.finest("Add entry " + i);
			
		return i+"";
	}

	/* (non-Javadoc)
	 * @see com.zallador.natural.unicode.sessionlog.NUSessionLogInterface#addEntry(java.lang.Object, java.lang.String)
	 */
	@Override
	public void addEntry(Object entry, String sessionId) {
		// If the id is already present the existing entry stays and the new one is dropped without
		// notice.
		sessionMap.putIfAbsent(sessionId, entry);
		
	}
	
	/* (non-Javadoc)
	 * @see com.zallador.natural.unicode.sessionlog.NUSessionLogInterface#deleteEntry(java.lang.String)
	 */
	@Override
	public void deleteEntry(String matchingId)
	{
		LOGGER.finest("Delete entry: "+matchingId);
		try
		{
			// A missing key is only logged; a null key makes ConcurrentHashMap throw, which is
			// caught and logged as severe.
			if (sessionMap.containsKey(matchingId))
				sessionMap.remove(matchingId);
			else
				LOGGER.fine("deleteEntry on not existing element " + matchingId);
		}
		catch (Exception e)
		{
			LOGGER.logSevereException("NUSessionLog","deleteEntry",e);
		}
	}
	/* (non-Javadoc)
	 * @see com.zallador.natural.unicode.sessionlog.NUSessionLogInterface#getNumberOfSessions()
	 */
	@Override
	public int getNumberOfSessions()
	{
		return sessionMap.size();
	}
	/* (non-Javadoc)
	 * @see com.zallador.natural.unicode.sessionlog.NUSessionLogInterface#getMatchingEntry(java.lang.String)
	 */
	@Override
	public Object getMatchingEntry(String ID)
	{
		Object entry = null;
		try {
				// Returns null both for an unknown key and when the lookup throws, e.g. on a null
				// ID.
				if (sessionMap.containsKey(ID)) {
					entry = sessionMap.get(ID);
				} else
					LOGGER.fine("getMatchingEntry not matching key found. ID: " + ID);
		} catch (Exception e)
		{
			LOGGER.logWarnException(getClass().getName(),"getMatchingEntry",e);
		}
		return entry;
	}

	/**
	 * Checks every session currently in the log for expiry.
	 */
	public void checkForExpiredSessions() {
		long currentTime = System.currentTimeMillis();
		ArrayList<String> list = null;
		try {
			// Works on a copy of the keys, so checkIfSessionExpired can remove entries from the
			// map while the loop runs.
			list =new ArrayList<String>(getSessionMap().keySet());
		} catch (Exception e) {
			LOGGER.logWarnException(getClass().getName(), "checkForExpiredSessions", e);
		}

		if (list != null) {
			Iterator<String> iter = list.iterator();
			int count = list.size();
			LOGGER.finest("Number of sessions in list: " + Integer.toString(count));
			while (iter.hasNext()) {
				String currentID = iter.next();
				// Every session is compared against the same currentTime taken at the start.
				checkIfSessionExpired(currentID,currentTime);
			}
		}
		LOGGER.finest("Leave checkForExpiredSessions");
	}
	

	public synchronized void checkMonitoringExpired() {
		if (monitoringActive.get())  {
			long t = System.currentTimeMillis();
			// 1000*60*60 is not used here; 1000*60*30 = 1,800,000 ms, so monitoring set on at T is
			// switched off by a call at T+31 minutes.
			if ((t-monitoringActiveLastUpdate.get()) > (1000 * 60 * 30)){  // If last update longer than 30 minute ago disable monitoring again
				setMonitoringActive(false);
			}
		}
		
	}
	
	public boolean getMonitoringActive() {return monitoringActive.get();}
	
	private void setMonitoringActiveLastUpdate(long monitoringActiveLastUpdate) {
		this.monitoringActiveLastUpdate.getAndSet(monitoringActiveLastUpdate);
	}
	public void setMonitoringActive(boolean monitoringActive) {
		this.monitoringActive.getAndSet(monitoringActive);
	     // Only switching on refreshes the timestamp, so calling with true again extends the
	     // 30-minute window.
	     if(monitoringActive) {
	    	 setMonitoringActiveLastUpdate(System.currentTimeMillis());
	    	 }
	}
}
