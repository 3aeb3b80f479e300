/*
 * Sends Common Base Events one at a time on a worker thread, by one of two routes. One route sends
 * each event through an event Emitter found by a naming lookup, running under a Subject obtained
 * by logging in. The other route serializes each event to canonical XML and does an HTTP PUT to a
 * queue path on a configured host. A configure method builds the single EmitterThread kept in
 * emitterThread, and a start method then runs it, so configure must come first. For event lists,
 * an EmitterManager is called back with each event's extension name and its 1-based position
 * before that event is sent.
 */
package com.ibm.wbimonitor.ute.itc.emitter;

import com.ibm.events.emitter.Emitter;
import com.ibm.events.emitter.EmitterFactory;
import com.ibm.wbimonitor.ute.itc.table.EventDefinition;
import com.ibm.websphere.security.WSSecurityException;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.PrivilegedAction;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;

/**
 * This Class encapsulates the functionality of the EventEmitter.
 * 
 * 
 */

public class EventEmitter {
	public static final String COPYRIGHT = "Copyright IBM Corporation 2007,2008.";
	/**
	 * Shared by all instances; every configure method sets its level to INFO again on each call.
	 */
	private static Logger logger = Logger.getLogger(EventEmitter.class.getName());
	public static final String DEBUG_EVENT_ENQUEUE_URL_PATH = "/queues/INPUT/last";

	/**
	 * Holds the thread built by the latest successful configure call; null until then, and both
	 * start methods do nothing while it is null. A Thread can be started only once, so configure
	 * again before each further start.
	 */
	private EmitterThread emitterThread = null;
	/**
	 * Supplies naming, login and REST endpoint settings; the debug configure methods hand this
	 * object to the thread, where it decides between the REST and emitter routes.
	 */
	private EmitterConfig emitterConfig;

	EventEmitter(EmitterConfig config) {
		// Builds its own EmitterConfig from the given one instead of keeping the caller's
		// reference.
		emitterConfig = new EmitterConfig(config);
	}

	EventEmitter() {
		emitterConfig = new EmitterConfig();
	}

	/**
	 * Carries one send job. The constructor used decides the route: a thread built with an
	 * EmitterConfig can take the REST route, and one built without it always takes the emitter
	 * route because run tests emitterConfig for null.
	 */
	class EmitterThread extends Thread {

		/**
		 * Read by both emit methods; run overwrites it with each list element in turn before
		 * sending.
		 */
		private CommonBaseEvent event;
		/**
		 * Non-null selects the per-event loop in run instead of a single send.
		 */
		private List<CommonBaseEvent> events = null;
		private EmitterManager emitterManager;
		private Emitter emitter;
		private EmitterConfig emitterConfig;
		/**
		 * Identity used by emitCeiEvent; it must be set before start, as startEmitter does.
		 */
		private Subject subject = null;
		private static final String HTTP_PROTOCOL = "http";


		
        public EmitterThread(CommonBaseEvent _event, Emitter _emitter) {
			emitter = _emitter;
			event = _event;
		}
        /*
         * Constructor for Debug Emitter.
         */
        public EmitterThread(CommonBaseEvent _event, EmitterConfig _emitterConfig) {
			emitterConfig = _emitterConfig;
			event = _event;
		}
        /*
         * Constructor for Debug Emitter.
         * Having a list of imported event
         */
        public EmitterThread(List<CommonBaseEvent> _events, EmitterConfig _emitterConfig, EmitterManager _emitterManager) {
        	emitterManager = _emitterManager;
			emitterConfig = _emitterConfig;
			events = _events;
		}
        /*
         * List of imported events.
         */
        public EmitterThread(List<CommonBaseEvent> _events, Emitter _emitter, EmitterManager _emitterManager) {
        	emitterManager = _emitterManager;
			emitter = _emitter;
			events = _events;
		}
		
		public EmitterThread(CommonBaseEvent _event) {
			event = _event;
		}
		
		/**
		 * This method creates a string representation for the object
		 * 
		 * @return string Representing the object.
		 */
		public String toString(){
			String string = "{";
			
			// event
			string += ("event=" + event + ", ");
			
			// events
			string += ("events=" + events + ", ");
			
			// emitterManager
			string += ("emitterManager=" + emitterManager + ", ");
			
			// emitter
			string += ("emitter=" + emitter + ", ");
			
			// emitterConfig
			string += ("emitterConfig=" + emitterConfig + ", ");
			
			// subject
			string += ("subject=" + subject + ", ");
			
			string += "}";
			
			return string;
		}
		
		/**
		 * Wraps the send in WSSubject.doAs so it runs under the subject's identity. A failed send
		 * is logged and not rethrown, so a list loop in run continues with the next event.
		 */
		public void emitCeiEvent(){
			logger.info("ITC Sending event.");
			WSSubject.doAs(subject, new PrivilegedAction() {
				public Object run() {
					try {
						// Sent under the identity of the configured subject.
						emitter.sendEvent(event, 2, 11);
					} catch (Exception e) {
						logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
							"Exception encountered while sending events. "+e.getLocalizedMessage());
					}
					return null;
				}
			});
			
		}
		
		public void emitRestEvent(){
			// The XML text of the current event becomes the PUT body.
			String eventXml = EventFormatter.toCanonicalXMLDocString(event, false);
			int port;
			try {
				// The port is held as a string; a non-numeric value throws NumberFormatException,
				// which is caught below, so that event is only logged and the loop moves on.
				port = Integer.valueOf(emitterConfig.getPort()).intValue();
				// The response text returned by issueHttpRequest is not used; only a thrown
				// exception marks a failed send.
				issueHttpRequest(
					"PUT",
					eventXml, 
					new URL(
						HTTP_PROTOCOL, 
						emitterConfig.getHostName(), 
						port,
						"/" + emitterConfig.getCtxPath() + DEBUG_EVENT_ENQUEUE_URL_PATH)
				);
			} catch (Exception e) {
				
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"Exception encountered while sending events. "+e.getLocalizedMessage());
				e.printStackTrace();
				System.out.println(e.getLocalizedMessage());
			}
			
		}
		
		
		public void run() {
			
			try {
				logger.info("ITC Sending event.");
				// REST only when a config is present and it is not flagged as a CEI-type event;
				// every other case goes through the emitter.
				if (((emitterConfig != null) && !emitterConfig.isCeiTypeEvent())){
					//If there is a list of Imported Events.
					if(events != null){
						// Positions start at 1 and the callback comes before the send, so for
						// three events the manager sees 1, 2, 3 even if a send then fails.
						int count = 1;
						for(CommonBaseEvent cbe:events){
							event =cbe;
							emitterManager.debugEventEmittedCallback(cbe.getExtensionName(),count);
							emitRestEvent();
							count++;
						}
					}
					//If its an ITC Generated Event
					else{
						emitRestEvent();
					}
				} else {
					//If there is a list of Imported Events.
					if(events != null){
						int count = 1;
						for(CommonBaseEvent cbe:events){
							event =cbe;
							emitterManager.ceiEventEmittedCallback(cbe.getExtensionName(),count);
							emitCeiEvent();
							count++;
						}
					}
					//If its an ITC Generated Event
					else{
						emitCeiEvent();
					}
				}
			} catch (Throwable e) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"Exception encountered while sending events. "+e.getLocalizedMessage());
				e.printStackTrace();
			}
			
		}
		
		/**
		 * Sets the subject for the thread
		 * 
		 * @param _subject
		 *            subject for the thread
		 */
		public void setSubject(Subject _subject) {
			subject = _subject;
		}
	}

	/**
	 * Starts the emission of event given a Subject
	 * 
	 * @param _subject
	 *            Subject to be used in this thread
	 * 
	 */
	public void startEmitter(Subject _subject) {
		// Gives the thread the subject, starts it and blocks until every event has been sent. If
		// the wait is interrupted, the interruption is logged and this returns while the thread
		// may still be sending.
		if (emitterThread != null) {
			emitterThread.setSubject(_subject);
			emitterThread.start();
			try {
				emitterThread.join();
			} catch (InterruptedException e) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"Exception encountered while sending events. "+e.getLocalizedMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts the emission of the debug event without waiting for it to finish.
	 * 
	 */
	public void startDebugEmitter() {
		// Returns at once; the thread's subject stays null, and the REST route does not read it.
		if (emitterThread != null) {
			emitterThread.start();
		}
	}

	
	/**
	 * Configures the Emitter Module.
	 * 
	 * @param event
	 *            Event to be emitted
	 * 
	 * @return Generated Subject for further calls.
	 */
	
	public Subject configureEmitter(EventDefinition event) {
		// Builds the naming environment from the config, opens a context and logs in. It then sets
		// the run-as subject, looks up the emitter factory and builds the thread. An exception
		// anywhere returns null and leaves emitterThread as it was before the call.
		Subject subject = null;
		Context initialContext = null;
		try {
			logger.setLevel(Level.INFO);
			
			logger.info("Event Emitter: Getting initial context.");
			Hashtable env = new Hashtable();
			env.put(
				Context.INITIAL_CONTEXT_FACTORY, 
				emitterConfig.getInitialContext());
			
			env.put(
				Context.PROVIDER_URL,
				emitterConfig.getProviderURL());
			logger.info("Provider URL=" + emitterConfig.getProviderURL());
			
			Context context = new InitialContext(env);
			logger.info("Received Initial Context.");
			
			initialContext = context;
			// An empty-name lookup makes an unreachable provider fail here with a NamingException,
			// before any login is tried.
			context.lookup("");
			logger.info("Performed lookup.");
			
			LoginContext lc = null;
			try {
				WSCallbackHandlerImpl ws = new WSCallbackHandlerImpl(emitterConfig.getUser(),
						emitterConfig.getPass());
				lc = new LoginContext("WSLogin", ws);
			} catch (LoginException le) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"LoginException: Cannot create LoginContext. " + le.getMessage());
			} catch (SecurityException se) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"SecurityException: Cannot create LoginContext. " + se.getMessage());
			}
			// Login failures in the next block are only logged; subject stays null, but the
			// factory lookup and thread creation still go ahead, so a null return does not always
			// mean no thread was built.
			logger.info("Received a login context.");
			
			try {
				lc.login();
				logger.info("Performed Login.");
				subject = lc.getSubject();
				// Sets the run-as identity on the calling thread; the returned subject is the one
				// callers pass to startEmitter for the worker thread.
				WSSubject.setRunAsSubject(subject);
			} catch (LoginException le) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"LoginException: Fails to create Subject. " + le.getMessage());
			} catch (WSSecurityException ws) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"WSSecurityException:Fails to create Subject. " + ws.getMessage());
			}
			logger.info("Received a subject.");
			
			logger.info("Looking up emitter factory.");
			

			EmitterFactory emitterFactory = (EmitterFactory) context
					.lookup(EmitterConfig.DEFAULT_EMITTER_CONTEXT);
			logger.info("Getting emitter.");
			
			Emitter emitter = emitterFactory.getEmitter();
			logger.info("Received emitter.");
			
			// Events typed "Import" are sent unchanged; any other event gets a creation time if it
			// has none.
			if (event.getType().equals("Import")) {
				
				logger.info("Configuring an imported event.");
				logger.info("ITC Emitting Event=/n"+event.getActualEvent().toString());
				emitterThread = new EmitterThread(event.getActualEvent(), emitter);
			} else {
				
				logger.info("Configuring an itc event");
				CommonBaseEvent cbe_event = event
						.getActualEvent();

				// A null or empty creation time is replaced by the current epoch milliseconds on
				// the event object given to the thread.
				if (cbe_event.getCreationTime() == null
						|| cbe_event.getCreationTime().equals(""))
					cbe_event.setCreationTimeAsLong(System.currentTimeMillis());
				
				logger.info("ITC Emitting Event=/n"+ cbe_event.toString());

				emitterThread = new EmitterThread(cbe_event, emitter);
			}
		} catch (Exception e) {
			logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
				"ITC Event Emitter: Exception encountered while sending events. "
						+ e.getLocalizedMessage());
			logger.info(e.toString());
			subject = null;
		} finally {
			// The context is closed in every case, before the thread runs; all lookups have
			// finished by then.
			closeContext(initialContext);
		}
		return subject;
	}
	
	

	/**
	 * Configures the Emitter Module for a list of imported events.
	 * 
	 * @param importedEvents
	 *            Events to be emitted
	 * @param emitterManager
	 *            Manager notified as each event is emitted
	 * 
	 * @return Generated Subject for further calls.
	 */
	
	public Subject configureEmitter(List<EventDefinition> importedEvents, EmitterManager emitterManager) {
		// Same steps as the single-event version, but creation times are not filled in. Events
		// keep their list order. An empty list yields a thread that sends nothing and makes no
		// callbacks.
		Subject subject = null;
		Context initialContext = null;
		try {
			logger.setLevel(Level.INFO);
			
			logger.info("Event Emitter: Getting initial context.");
			Hashtable env = new Hashtable();
			env.put(
				Context.INITIAL_CONTEXT_FACTORY, 
				emitterConfig.getInitialContext());
			
			env.put(
				Context.PROVIDER_URL,
				emitterConfig.getProviderURL());
			logger.info("Provider URL=" + emitterConfig.getProviderURL());
			
			Context context = new InitialContext(env);
			logger.info("Received Initial Context.");
			
			initialContext = context;
			context.lookup("");
			logger.info("Performed lookup.");
			
			LoginContext lc = null;
			try {
				WSCallbackHandlerImpl ws = new WSCallbackHandlerImpl(emitterConfig.getUser(),
						emitterConfig.getPass());
				lc = new LoginContext("WSLogin", ws);
			} catch (LoginException le) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"LoginException: Cannot create LoginContext. " + le.getMessage());
			} catch (SecurityException se) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"SecurityException: Cannot create LoginContext. " + se.getMessage());
			}
			logger.info("Received a login context.");
			
			try {
				lc.login();
				logger.info("Performed Login.");
				subject = lc.getSubject();
				WSSubject.setRunAsSubject(subject);
			} catch (LoginException le) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"LoginException: Fails to create Subject. " + le.getMessage());
			} catch (WSSecurityException ws) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"WSSecurityException:Fails to create Subject. " + ws.getMessage());
			}
			logger.info("Received a subject.");
			
			logger.info("Looking up emitter factory.");
			

			EmitterFactory emitterFactory = (EmitterFactory) context
					.lookup(EmitterConfig.DEFAULT_EMITTER_CONTEXT);
			logger.info("Getting emitter.");
			
			Emitter emitter = emitterFactory.getEmitter();
			logger.info("Received emitter.");
			
			//Create a list of CBE to send the events
			
			List<CommonBaseEvent> cbes = new LinkedList<CommonBaseEvent>();
			
					logger.info("Configuring an imported event from list.");
					for(EventDefinition importedEvent :importedEvents){
					logger.info("ITC Adding Event=/n"+importedEvent.getActualEvent().toString());
					cbes.add(importedEvent.getActualEvent());
					}
					emitterThread = new EmitterThread(cbes, emitter, emitterManager);
					
		} catch (Exception e) {
			logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
				"ITC Event Emitter: Exception encountered while sending events. "
						+ e.getLocalizedMessage());
			logger.info(e.toString());
			subject = null;
		} finally {
			closeContext(initialContext);
		}
		return subject;
	}

	/**
	 * Null-safe, so it can run even when the context was never created; a close failure is only
	 * logged.
	 */
	private void closeContext(Context initialContext) {
		if (initialContext != null) {
			try {
				initialContext.close();
			} catch (NamingException ne) {
				logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
					"NamingException: Cannot close context. " + ne.getMessage());
			}
		}
	}
	
	
	/**
	 * Configures the Emitter Module. Debug version
	 * 
	 * @param event
	 *            Event to be emitted
	 * 
	 * @return Generated Subject for further calls.
	 */
	
	public Subject configureDebugEmitter(EventDefinition event) {
		// No naming lookup or login happens here; the thread gets this object's config, and the
		// method returns null in every case.
		Subject subject = null;
		try {
			logger.setLevel(Level.INFO);
			
			logger.info("configureDebugEmitter emiting : "+event.getEventName());
			
					
			if (event.getType().equals("Import")) {
				
				logger.info("Configuring an imported event.");
				logger.info("ITC Emitting Event=/n"+event.getActualEvent().toString());
				emitterThread = new EmitterThread(event.getActualEvent(), emitterConfig);
			} else {
				
				logger.info("Configuring an itc event");
				CommonBaseEvent cbe_event = event
						.getActualEvent();

				// Same creation-time rule as the emitter version: null or empty becomes the
				// current epoch milliseconds.
				if (cbe_event.getCreationTime() == null
						|| cbe_event.getCreationTime().equals(""))
					cbe_event.setCreationTimeAsLong(System.currentTimeMillis());
				
				logger.info("ITC Emitting Event=/n"+ cbe_event.toString());

				emitterThread = new EmitterThread(cbe_event, emitterConfig);
			}
		} catch (Exception e) {
			logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
				"ITC Event Emitter: Exception encountered while sending events. "
						+ e.getLocalizedMessage());
			logger.info(e.toString());
			subject = null;
		}
		return subject;
	}
	
	

	/**
	 * Configures the Emitter Module for a list of imported events. Debug Version for REST API
	 * 
	 * @param importedEvents
	 *            Events to be emitted
	 * @param emitterManager
	 *            Manager notified as each event is emitted
	 * 
	 * @return Generated Subject for further calls.
	 */
	
	public Subject configureDebugEmitter(List<EventDefinition> importedEvents, EmitterManager emitterManager) {
		// Returns null in every case; events are copied in list order without filling in creation
		// times.
		Subject subject = null;
		try {
			logger.setLevel(Level.INFO);
			
			//Create a list of CBE to send the events
			List<CommonBaseEvent> cbes = new LinkedList<CommonBaseEvent>();
			
			for(EventDefinition importedEvent :importedEvents){
				cbes.add(importedEvent.getActualEvent());
			}
			emitterThread = new EmitterThread(cbes, emitterConfig,emitterManager);
			 
		} catch (Exception e) {
			logger.info("WBM_ITC_EXCEPTION_OCCURRENCE :: " +
				"ITC Event Emitter: Exception encountered while sending events. "
						+ e.getLocalizedMessage());
			logger.info(e.toString());
			subject = null;
		}
		return subject;
	}
	
	
	/**
	 * Static and synchronized, so only one HTTP request runs at a time across all EventEmitter
	 * instances. It returns the response headers and body as CRLF-separated text.
	 */
	private static synchronized String issueHttpRequest(
			String method,
			String data,
			URL url) throws Exception {
		
		HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
		OutputStreamWriter writer = null;
		BufferedReader reader = null;
		try {
		httpConn.setRequestMethod(method);
		// With null data no body is written, and the request goes out when the response is first
		// read.
		if (data != null) {
			httpConn.setDoOutput(true);
			httpConn.setRequestProperty("Content-type", "text/xml");
			httpConn.setRequestProperty("Content-length", Integer.toString(data.length()));

			writer = new OutputStreamWriter(httpConn.getOutputStream());
			writer.write(data);
			writer.flush();
			writer.close();
		}
				
		StringBuffer formattedResponse = new StringBuffer();
		formattedResponse.append("\r\nResponse header:");
		
		// HttpURLConnection gives header index 0 as the status line with a null key, so the first
		// entry reads like "null = HTTP/1.1 200 OK". The loop stops at the first index where both
		// key and value are null.
		for (int i = 0; ; i++) {
			String headerName = httpConn.getHeaderFieldKey(i);
			String headerValue = httpConn.getHeaderField(i);
			if ((headerName == null) && (headerValue == null))
				break;
			formattedResponse.append("\r\n" + headerName + " = " + headerValue);
		}
		formattedResponse.append("\r\n\r\nResponse body:\r\n");
		// For an error status, getInputStream throws an IOException; that reaches emitRestEvent,
		// where the failure is logged.
		reader = new BufferedReader( new InputStreamReader(httpConn.getInputStream()) );
		String line;
		while ( (line = reader.readLine()) != null )
			formattedResponse.append(line + "\r\n");
		reader.close();
		
		return formattedResponse.toString();
		} finally {
			// The nested finally makes sure disconnect runs even if closing a stream throws.
			try {
				if (writer != null) writer.close();
				if (reader != null) reader.close();
			} finally {
				httpConn.disconnect();
			}
		}
	}

	
	
}
