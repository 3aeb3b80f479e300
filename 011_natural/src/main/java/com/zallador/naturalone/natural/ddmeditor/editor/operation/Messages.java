/*
 * Holds the localized labels for the DDM editor's undo/redo operations; NLS fills the public
 * static fields from the named properties bundle when the class loads.
 */
package com.zallador.naturalone.natural.ddmeditor.editor.operation;

import org.eclipse.osgi.util.NLS;

/**
 * Language property support for messages.
 */
public final class Messages extends NLS
{
	private static final String BUNDLE_NAME = "com.zallador.naturalone.natural.ddmeditor.editor.operation.messages"; //$NON-NLS-1$
	public static String DDMEditorOperation_Cut;
	public static String DDMEditorOperation_Delete;
	public static String DDMEditorOperation_Insert;
	public static String DDMEditorOperation_Paste;
	/**
	 * Label given to every operation made through DDMEditorOperation.Builder.
	 */
	public static String DDMEditorOperation_Typing;
	
	static
	{
		// initialize resource bundles
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/** Constructor for Messages. */
	private Messages()
	{
	}
}
