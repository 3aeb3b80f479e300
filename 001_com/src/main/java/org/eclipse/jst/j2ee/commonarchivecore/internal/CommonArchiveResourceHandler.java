/*
 * Message keys as constants whose values equal their names, looked up in a single resource bundle
 * that is loaded when the class is initialised.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** The messages of the archive framework, from the bundle "commonarchive". */
public class CommonArchiveResourceHandler {
	public static final String EAR_File = "EAR_File";
	public static final String EJB_DD_in_library_archive_WARN = "EJB_DD_in_library_archive_WARN";
	public static final String Module_annotations_processor_load_failure_0 = "Module_annotations_processor_load_failure_0";
	public static final String WARFile_dd_load_error_0 = "WARFile_dd_load_error_0";
	public static final String add_copy_class_dir_EXC_ = "add_copy_class_dir_EXC_";
	public static final String add_copy_lib_dir_EXC_ = "add_copy_lib_dir_EXC_";
	public static final String unable_to_open = "unable_to_open";

	/**
	 * Loaded once during static initialisation. If the bundle is missing, class initialisation
	 * fails and every later use of this class fails with NoClassDefFoundError.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle("commonarchive");

	public static String getString(String key) {
		// Throws MissingResourceException for a key that is not in the bundle.
		return bundle.getString(key);
	}

	public static String getString(String key, Object[] args) {
		// Fills the numbered placeholders of the looked-up pattern from args with MessageFormat; a
		// key missing from the bundle still fails in getString first.
		return MessageFormat.format(getString(key), args);
	}
}
