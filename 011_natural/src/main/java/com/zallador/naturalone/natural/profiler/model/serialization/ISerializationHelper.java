package com.zallador.naturalone.natural.profiler.model.serialization;

import java.io.IOException;

/**
 * Helper to allow a better decoupling of the serialization logic from the
 * target to which it is served.
 */
public interface ISerializationHelper {
	/**
	 * Call create first, then any number of appends, then close. Call delete to remove the target.
	 */
	public void create() throws IOException;

	public void append(String text) throws IOException;

	public void append(StringBuffer text) throws IOException;

	public void close() throws IOException;

	public void delete();

}
