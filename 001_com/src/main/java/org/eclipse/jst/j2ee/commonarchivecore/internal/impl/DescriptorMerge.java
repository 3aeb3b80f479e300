package org.eclipse.jst.j2ee.commonarchivecore.internal.impl;

/** Which form of a descriptor is asked for: as written, or merged with the annotations. */
public enum DescriptorMerge {
	NONE, ANNOTATIONS
}
