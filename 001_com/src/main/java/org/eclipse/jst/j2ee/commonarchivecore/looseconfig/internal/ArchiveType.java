package org.eclipse.jst.j2ee.commonarchivecore.looseconfig.internal;

/** The type of a loose archive. */
public enum ArchiveType {
	EAR_LITERAL, WAR_LITERAL, EJBJAR_LITERAL, APPCLIENTJAR_LITERAL, RAR_LITERAL, UTILITYJAR_LITERAL
}
