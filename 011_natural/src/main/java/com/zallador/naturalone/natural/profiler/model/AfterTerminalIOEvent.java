/*
 * Marks the terminal's answer, with the data of TerminalIOEvent, stored under afterterminalio.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IAfterTerminalIOEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** After the terminal answered. */
@ExternalName(name = "afterterminalio")
public class AfterTerminalIOEvent extends TerminalIOEvent implements IAfterTerminalIOEvent {

	/**
	 * Fixes the type AFTER_TERMINAL_IO; there are no other fields.
	 */
	public AfterTerminalIOEvent() {
		super(EEventType.AFTER_TERMINAL_IO);
	}
}
