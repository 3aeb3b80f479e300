/*
 * Holds the translated texts of the source editor preferences package. When the class loads, NLS
 * gives each public static String field the bundle entry whose key equals the field name.
 */
package com.zallador.naturalone.natural.sourceeditor.preferences;

import org.eclipse.osgi.util.NLS;

/** The texts of this package (messages.properties). */
public class Messages extends NLS {

	/**
	 * Names the properties bundle by package and base name, resolved through this class's loader.
	 * A field whose key the bundle lacks gets a placeholder text instead of failing the load.
	 */
	private static final String BUNDLE_NAME = "com.zallador.naturalone.natural.sourceeditor.preferences.messages"; //$NON-NLS-1$

	/**
	 * Texts for the source editor preference page. Renaming a field breaks its lookup unless the
	 * key in the bundle is renamed with it.
	 */
	public static String NaturalPreferencePageSourceEditor_Asterisk;
	public static String NaturalPreferencePageSourceEditor_CheckSourceOnSave;
	public static String NaturalPreferencePageSourceEditor_CommentSymbol;
	public static String NaturalPreferencePageSourceEditor_CommentsSettings;
	public static String NaturalPreferencePageSourceEditor_ConfirmSaveBeforeCheck;
	public static String NaturalPreferencePageSourceEditor_ContentAssist;
	public static String NaturalPreferencePageSourceEditor_NATstyleSettings;
	public static String NaturalPreferencePageSourceEditor_ParserSettings;
	public static String NaturalPreferencePageSourceEditor_RemoveTrailingBlanks;
	public static String NaturalPreferencePageSourceEditor_SeeTextEditorsForGeneralTextEditorPreferences;
	public static String NaturalPreferencePageSourceEditor_SettingsForNaturalSourceEditor;
	public static String NaturalPreferencePageSourceEditor_ShowErrorList;
	public static String NaturalPreferencePageSourceEditor_ShowErrorListForRemoteEditors;
	public static String NaturalPreferencePageSourceEditor_ShowTheSharedTextEditorPreferences;
	public static String NaturalPreferencePageSourceEditor_SlashAsterisk;
	public static String NaturalPreferencePageSourceEditor_SyntaxHighlighting;
	public static String NaturalPreferencePageSourceEditor_TwoAsterisks;
	public static String NaturalPreferencePageSourceEditor_WhitespaceSettings;
	/**
	 * Texts whose keys start with NaturalPreferencePageStruct. They are kept in the same bundle
	 * and looked up the same way.
	 */
	public static String NaturalPreferencePageStruct_AdditionalStructFormattingOptions;
	public static String NaturalPreferencePageStruct_AlignCommentLinesLeftJustified;
	public static String NaturalPreferencePageStruct_DoNotIndentCommentLines;
	public static String NaturalPreferencePageStruct_IndendationAlignmentOfComments;
	public static String NaturalPreferencePageStruct_IndentCommentLines;
	public static String NaturalPreferencePageStruct_IndentationAfterDefineDataStatement;
	public static String NaturalPreferencePageStruct_IndentationAfterDefineSubroutineStatement;
	public static String NaturalPreferencePageStruct_IndentationSize;
	public static String NaturalPreferencePageStruct_InvalidMaxLine;
	public static String NaturalPreferencePageStruct_MaxLineLength;
	public static String NaturalPreferencePageStruct_MustBeANumber1;
	public static String NaturalPreferencePageStruct_MustBeANumber2;
	public static String NaturalPreferencePageStruct_OnlyDigitsAllowed;

	static {
		// Runs once, when the class loads, before any field is read through the class.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Only the static fields are used, so no instance is ever made.
	 */
	private Messages() {
	}
}
