package com.ibm.wbimonitor.ute.itc.emitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.eclipse.ui.console.MessageConsoleStream;

/**
 * Redirects the system out and err streams to the message console.
 */
public class StreamRedirector extends Thread {
	public static final String COPYRIGHT = 
			"(C) Copyright IBM Corporation " + "2007.";
	
	private boolean redirect = false;
	
	private MessageConsoleStream mcs;
	
	public StreamRedirector(MessageConsoleStream messageConsoleStream) {
		this.mcs = messageConsoleStream;
	}
	
	public void setRedirect(boolean value) {
		this.redirect = value;
	}
	
	/**
	 * Sends this VM's System.out and System.err to the console before reading standard input.
	 */
	public void run() {
		InputStreamReader isr = null;
		BufferedReader br = null;
		PrintStream consoleOut = new PrintStream(mcs);
		System.setOut(consoleOut);
		System.setErr(consoleOut);
		
		try {
			String encoding = System.getProperty("file.encoding");
			if (System.getProperty("os.name").equals("OS/390") || System.getProperty("os.name").equals("z/OS")) {
				if (encoding.equals("Cp1252"))
					encoding = "Cp850";
				isr = new InputStreamReader(System.in, encoding);
			} else {
				isr = new InputStreamReader(System.in);
			}
			br = new BufferedReader(isr);
			// Loops only while redirect is true, and it is checked once per line. readLine
			// returning null at end of input ends the loop.
			while (redirect) {
				this.mcs.println("redirect");
				String line = br.readLine();
				if (line == null)
					break;
				this.mcs.println(line);
			}
			
		} catch (IOException ioe) {
			ioe.printStackTrace();
			mcs.println("IO Exception: "+ioe.toString());
		}
	}
	
}
