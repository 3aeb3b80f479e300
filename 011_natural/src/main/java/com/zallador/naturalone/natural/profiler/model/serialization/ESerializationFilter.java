/*
 * Flags checked by Marshaller: TIME and COUNT suppress matching attributes.
 */
package com.zallador.naturalone.natural.profiler.model.serialization;

public enum ESerializationFilter {
	NONE, TIME, COUNT, DBDA_BEFORE_PL
}
