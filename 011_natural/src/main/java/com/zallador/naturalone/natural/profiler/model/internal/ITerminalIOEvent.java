package com.zallador.naturalone.natural.profiler.model.internal;

/** Interface of the Terminal I/O event. */
public interface ITerminalIOEvent extends ITraceEvent {

	/** Length of data sent. */
	static final String PROP_BYTES_SENT = "BYTES_SENT";
	/** Length of data read. */
	static final String PROP_BYTES_READ = "BYTES_READ";
	/** Total storage used by the session so far. */
	static final String PROP_TOTAL_SESSION_STORAGE = "TOTAL_SESSION_STORAGE";
	/** Length of the storage used by the before/after pair. */
	static final String PROP_COMPRESSED_STORAGE_LENGTH = "COMPRESSED_STORAGE_LENGTH";

	/**
	 * Sets the length of data sent.
	 * 
	 * @param bytesSent
	 *            Length of data sent.
	 * @return This event.
	 */
	ITerminalIOEvent setBytesSent(long bytesSent);

	/**
	 * Returns the length of data sent.
	 * 
	 * @return Length of data sent.
	 */
	long getBytesSent();

	/**
	 * Sets the length of data read.
	 * 
	 * @param bytesRead
	 *            Length of data read.
	 * @return This event.
	 */
	ITerminalIOEvent setBytesRead(long bytesRead);

	/**
	 * Returns the the length of data read.
	 * 
	 * @return Length of data read.
	 */
	long getBytesRead();

	/**
	 * Sets the total storage used by the session so far.
	 * 
	 * @param totalSessionStorage
	 *            Total storage used by the session so far.
	 * @return This event.
	 */
	ITerminalIOEvent setTotalSessionStorage(long totalSessionStorage);

	/**
	 * Returns the total storage used by the session so far.
	 * 
	 * @return Total storage used by the session so far.
	 */
	long getTotalSessionStorage();

	/**
	 * Sets the length of the storage used by the before/after pair.
	 * 
	 * @param compressedStorageLength
	 *            Length of the storage used by the before/after pair.
	 * @return This event.
	 */
	ITerminalIOEvent setCompressedStorageLength(long compressedStorageLength);

	/**
	 * Returns the length of the storage used by the before/after pair.
	 * 
	 * @return Length of the storage used by the before/after pair.
	 */
	long getCompressedStorageLength();

}
