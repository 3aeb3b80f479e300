/*
 * Runs as a thread that reads a process output stream two lines at a time, the first a header and
 * the second a message. Messages carrying the ITC_Emitter: marker are echoed to the console
 * without the marker, and a pause or end-of-script message ends the loop. The loop also ends at
 * end of stream or once setThreadComplete(true) is seen. Each pair is written to ITCEmitter.log in
 * the temporary directory when that file could be opened.
 */
package com.ibm.wbimonitor.ute.itc.emitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.eclipse.ui.console.MessageConsoleStream;

public class StreamReader extends Thread {
	
	public static final String COPYRIGHT =
		"Copyright IBM Corporation 2007, 2008.";
	
	public static final String MAGIC_EXCEPTION_STRING = "WBM_ITC_EXCEPTION_OCCURRENCE";
	
	private InputStream inputStream;
	
	/**
	 * Tested once per pair, before the pair is processed, so a change from another thread is seen
	 * only after the current reads complete.
	 */
	private boolean threadComplete;
	
	private Process currentProc;
	
	private MessageConsoleStream consoleStream;
	
	public StreamReader(Process process, InputStream is, MessageConsoleStream consoleStream, String type) {
		this.inputStream = is;
		threadComplete = false;
		currentProc = process;
		this.consoleStream = consoleStream;
	}
	
	public boolean isThreadComplete() {
		return this.threadComplete;
	}
	
	public void setThreadComplete(boolean value) {
		threadComplete = value;
	}
	
	public void run() {
		InputStreamReader isr = null;
		BufferedReader br = null;
		OutputStreamWriter log = null;
		
		try {
			// If the file cannot be created the error is ignored and log stays null; lines are
			// then echoed but not logged.
			log = new OutputStreamWriter(new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "ITCEmitter.log")));
		} catch (FileNotFoundException e2) {
		}
		boolean reportedException = false;
		
		try {
			String encoding = System.getProperty("file.encoding");
			if (System.getProperty("os.name").equals("OS/390") || System.getProperty("os.name").equals("z/OS")) {
				if (encoding.equals("Cp1252"))
					encoding = "Cp850";
				isr = new InputStreamReader(inputStream, encoding);
			} else {
				isr = new InputStreamReader(inputStream);
			}
			br = new BufferedReader(isr);
			String header = br.readLine();
			String msgline = null;
			if (header != null) {
				header = header.trim();
				msgline = br.readLine();
				
				if (msgline != null) {
					msgline = msgline.trim();
				}
			}
			while (msgline != null && !threadComplete) {
				// The marker must start after position 0 and be followed by text. For "12:00
				// ITC_Emitter:Pausing..." the console gets "Pausing...", which also stops the
				// loop.
				if (msgline.indexOf("ITC_Emitter:") > 0 && msgline.length() > (msgline.indexOf("ITC_Emitter:")+"ITC_Emitter:".length())) {
					msgline = msgline.substring(msgline.indexOf("ITC_Emitter:")+"ITC_Emitter:".length(), msgline.length());
					this.consoleStream.println(msgline);
					if (msgline.equalsIgnoreCase("Pausing...") || msgline.equalsIgnoreCase("End of Script.")) {
						this.setThreadComplete(true);
					} else if (msgline.length() > 8 && msgline.substring(0, 8).equalsIgnoreCase("Emitting")) {
						//If we've received a new emit message its safe to say we've left the area with the exception.
						reportedException = false;
					}
				}
				// Lines naming jndiNamingException are not announced. reportedException limits the
				// notice to one until an Emitting message resets it.
				if (msgline.indexOf(StreamReader.MAGIC_EXCEPTION_STRING) > -1  && msgline.indexOf("jndiNamingException") <= -1 && !reportedException) {
					this.consoleStream.println("Encountered an Exception. Please see the log (" + new File(System.getProperty("java.io.tmpdir"), "ITCEmitter.log").getPath() + ").");
					reportedException = true;
				}
				if (log != null) {
					log.write(header + "\n");
					log.write(msgline + "\n");
				}

				header = br.readLine();
				msgline = null;
				if (header != null) {
					header = header.trim();
					msgline = br.readLine();
					if (msgline != null) {
						msgline = msgline.trim();
					}
				}
			}
		} catch (IOException ioe) {
			this.consoleStream.println(ioe.toString());
		} finally {
			// Closing in finally flushes the buffered log even when reading failed.
			try { if (log != null) log.close(); } catch (IOException e) {}
		}
		
	}
}
