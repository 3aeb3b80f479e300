package com.zallador.naturalone.natural.pal.external;

/**
 * The value of a variable as the runtime reports it, or a new value to be set (toString is the
 * text).
 */
public interface IPalTypeDbgVarValue {

	int getCurrentLength();

	void markAsUnicode();
}
