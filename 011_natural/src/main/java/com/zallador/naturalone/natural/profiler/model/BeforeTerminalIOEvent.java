/*
 * Marks a screen about to be sent to the terminal, with the data of TerminalIOEvent, stored under
 * beforeterminalio.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.IBeforeTerminalIOEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** Before a screen is sent to the terminal. */
@ExternalName(name = "beforeterminalio")
public class BeforeTerminalIOEvent extends TerminalIOEvent implements IBeforeTerminalIOEvent {

	/**
	 * Fixes the type BEFORE_TERMINAL_IO; this class adds no fields.
	 */
	public BeforeTerminalIOEvent() {
		super(EEventType.BEFORE_TERMINAL_IO);
	}
}
