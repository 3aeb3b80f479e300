/*
 * Abstract base for the terminal I/O events. It holds four long counters, all 0 until set, and
 * subclasses pass their own event type through the protected constructor. The setters return this
 * event typed as TerminalIOEvent, so a chain of them keeps the base type: a subclass setter placed
 * after them needs a cast.
 */
package com.zallador.naturalone.natural.profiler.model;

import com.zallador.naturalone.natural.profiler.model.internal.EEventType;
import com.zallador.naturalone.natural.profiler.model.internal.ITerminalIOEvent;
import com.zallador.naturalone.natural.profiler.model.serialization.ExternalName;

/** Common part of the terminal I/O events. */
public abstract class TerminalIOEvent extends TraceEvent implements ITerminalIOEvent {

	@ExternalName(name = "bytessent")
	private long bytesSent;
	@ExternalName(name = "bytesread")
	private long bytesRead;
	@ExternalName(name = "totalsessionstorage")
	private long totalSessionStorage;
	@ExternalName(name = "compressedstoragelength")
	private long compressedStorageLength;

	/**
	 * Protected, so only a subclass that names its type can create an instance.
	 */
	protected TerminalIOEvent(EEventType type) {
		super(type);
	}

	@Override
	public TerminalIOEvent setBytesSent(long bytesSent) {
		this.bytesSent = bytesSent;
		return this;
	}

	@Override
	public long getBytesSent() {
		return bytesSent;
	}

	@Override
	public TerminalIOEvent setBytesRead(long bytesRead) {
		this.bytesRead = bytesRead;
		return this;
	}

	@Override
	public long getBytesRead() {
		return bytesRead;
	}

	@Override
	public TerminalIOEvent setTotalSessionStorage(long totalSessionStorage) {
		this.totalSessionStorage = totalSessionStorage;
		return this;
	}

	@Override
	public long getTotalSessionStorage() {
		return totalSessionStorage;
	}

	@Override
	public TerminalIOEvent setCompressedStorageLength(long compressedStorageLength) {
		this.compressedStorageLength = compressedStorageLength;
		return this;
	}

	@Override
	public long getCompressedStorageLength() {
		return compressedStorageLength;
	}
}
