package com.ibm.wbimonitor.ute.itc.list;

import org.eclipse.swt.widgets.Button;
import org.eclipse.ui.console.MessageConsoleStream;

/**
 * 
 * Thread that waits for a process and prints a finish message
 * to the console stream when the process completes.
 *
 */

class ProcessMonitor extends Thread
{
	private MessageConsoleStream outputStream;
	private String finishMessage;
	private volatile boolean processRunning;
	private Process process;

	/**
	 * @return the process
	 */
	public Process getProcess() {
		return process;
	}

	public boolean isProcessRunning()
	{
		return processRunning;
	}

	/**
	 * The button arguments are not stored, so only the process, stream and message are kept.
	 */
	public void setProcessInfo(Process process, MessageConsoleStream outputStream, String finishMessage,
			final Button enableButton, final Button disableButton)
	{
		this.outputStream = outputStream;
		this.finishMessage = finishMessage;
		this.process = process;
	}

	@Override
	public void run()
	{
		try
		{
			// processRunning is volatile, so other threads see the change straight
			// away.
			processRunning = true;
			process.waitFor();
			processRunning = false;
			// The finish message is printed only after a normal exit; an interrupt skips it and
			// leaves processRunning true.
			outputStream.println(finishMessage);
		} catch (IllegalThreadStateException itse){
		} catch (InterruptedException e)
		{
			// done; exit
		}

	}
}
