package com.zallador.naturalone.natural.pal.external;

/**
 * The data of a suspended Natural object in the runtime, read as text or in hex.
 */
public interface IPalTypeDbgVarContainer {

	/** The runtime session whose object it is. */
	String getSessionId();

	boolean isHex();
}
