package com.zallador.naturalone.natural.profiler.model.internal;

/** Conversation status of an RPC request. */
public enum EConversationStatus {
	NONE, OPEN, CONTINUE, CLOSE
}
