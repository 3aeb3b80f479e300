package org.eclipse.jst.j2ee.commonarchivecore.internal;

/** Merges the annotations of a module's classes into a copy of its descriptor. */
public interface AnnotationsProcessor {
	void merge(MergeData mergeData) throws Exception;
}
