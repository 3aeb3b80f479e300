package com.zallador.naturalone.natural.pal.external;

/**
 * An entry of the symbol table of a debugged Natural object: a variable, group or redefinition
 * with its level, format (a key of {@link PalTools#getInstanceFormat()}), length and dimensions.
 */
public interface IPalTypeDbgSyt {

	String getName();

	int getLevel();

	int getFormat();

	int getLength();

	int getPrecision();

	/** A fresh copy of the declared indices. */
	IPalIndices getIndices();

	boolean isGroup();

	boolean isRedefBase();

	boolean isNoSymbolic();

	boolean isDynamic();

	/** Dynamic, or longer than an alphanumeric field's 253 characters. */
	boolean isBigDataFormat();

	boolean isXarray();

	boolean isVarray();

	boolean isUnicode();

	boolean isReadOnly();

	/** A system variable that belongs to a statement (e.g. the counter of a READ loop). */
	boolean isLineRef();

	/** The statement's line number in the object (line increment steps). */
	int getLineReference();
}
