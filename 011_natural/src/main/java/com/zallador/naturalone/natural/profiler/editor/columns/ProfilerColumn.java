/*
 * Defines the event table's columns in display order, each with a header text, a width in pixels
 * and how its cell text is read from an event. ProfilerEditor creates one table column per
 * constant and gives each constant to that column's label provider.
 */
package com.zallador.naturalone.natural.profiler.editor.columns;

import com.zallador.naturalone.natural.profiler.model.TraceEvent;

/**
 * The columns of the profiler editor's event table: header, width and the text of an event.
 */
public enum ProfilerColumn {
	ORDINAL("No.", 60), TYPE("Event", 200), LEVEL("Level", 50), LIBRARY("Library", 90), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	PROGRAM("Program", 90), LINE("Line", 60), TIME("Time (\u00b5s)", 90), USER_ID("User ID", 90); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private final String header;
	private final int width;

	private ProfilerColumn(String header, int width) {
		this.header = header;
		this.width = width;
	}

	public String getHeader() {
		return header;
	}

	public int getWidth() {
		return width;
	}

	public String getText(Object element) {
		// The element must be a TraceEvent, otherwise the cast throws ClassCastException.
		TraceEvent event = (TraceEvent) element;
		Object value;
		switch (this) {
		case ORDINAL:
			value = event.getOrdinal();
			break;
		case TYPE:
			value = event.getEventType();
			break;
		case LEVEL:
			value = event.getProgramLevel();
			break;
		case LIBRARY:
			value = event.getLibrary();
			break;
		case PROGRAM:
			value = event.getProgram();
			break;
		case LINE:
			value = event.getLine();
			break;
		case TIME:
			value = event.getTime();
			break;
		// USER_ID is the only constant left for the default branch.
		default:
			value = event.getUserID();
		}
		// A null value shows as empty text; any other value shows its toString.
		return value == null ? "" : value.toString(); //$NON-NLS-1$
	}
}
