package com.zallador.naturalone.natural.pal.external;

/**
 * The kinds of development server (the session property ndvType).
 */
public enum ENdvType {
	UNIX, WINDOWS, MAINFRAME, UNKNOWN
}
