package com.zallador.naturalone.natural.pal.external;

/**
 * Describes what a debug request names: a symbol table entry with indices, optionally in hex and,
 * for a chunk of big data, with a start offset and range.
 */
public interface IPalTypeDbgVarDesc {

	IPalTypeDbgSyt getSyt();

	IPalIndices getIndices();

	/** The indices of the children (chunked by the variables view's chunk size); cached unless rebuild. */
	IPalIndices[] getAllIndices(boolean rebuild);

	boolean isHex();

	void setHex(boolean hex);

	int getStartOffset();

	int getRange();

	void adaptRange(int dynamicLength);
}
