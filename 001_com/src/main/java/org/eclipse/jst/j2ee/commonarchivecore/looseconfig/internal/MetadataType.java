package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

/** The kind of metadata that a loose archive maps. */
public enum MetadataType {
	DEPLOYMENT_DESCRIPTOR_LITERAL, BINDINGS_LITERAL, EXTENSIONS_LITERAL
}
