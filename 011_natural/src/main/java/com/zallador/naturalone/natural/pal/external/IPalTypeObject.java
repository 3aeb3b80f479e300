package com.zallador.naturalone.natural.pal.external;

/**
 * An object in a library on the server.
 */
public interface IPalTypeObject {

	String getLibrary();

	/** The object name; for a resource its file name. */
	String getName();

	/** The object type, one of the ids of {@link ObjectType}. */
	int getType();

	/** 1 for a source, 16 for a resource. */
	int getKind();

	String getTimeStamp();
}
