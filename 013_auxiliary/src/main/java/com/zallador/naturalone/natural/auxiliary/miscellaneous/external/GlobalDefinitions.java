/*
 * Holds shared constants for product codes, license labels, version numbers, punctuation strings,
 * layout spacing, conflict-marker attribute names, error codes and library subfolder names. Other
 * code reads these static final values directly. The private constructor stops the class from
 * being instantiated.
 */
package com.zallador.naturalone.natural.auxiliary.miscellaneous.external;

public class GlobalDefinitions {

    public static final String NFN_PRODUCT_CODE = "one";
    public static final String ONELITE_PRODUCT_CODE = "onl";
    public static final String NFN_PRODUCT_NAME = "NaturalONE"; // This is the full name of the product
    public static final String NAT_PRODUCT_CODE = "nat";
    public static final String NAT_DEVMODE = "Edit";

    public static final String FULL_LICENSE = "FULL";
    public static final String ONECE_LICENSE = "Personal Edition";
       
    public static final int NFN_MAJOR_VERSION_NUMBER = 9;
    public static final int NFN_MINOR_VERSION_NUMBER = 3;
    public static final int NFN_SERVICEPACK_NUMBER = 1;
    public static final int NFN_FIXLEVEL_NUMBER = 0;

    /**
     * Concatenates the four numbers above into 9.3.1.0. Because every part is a compile-time
     * constant, classes that use this string get a copy at their own compile time and must be
     * recompiled after a change.
     */
    public static final String NFN_VERSION = NFN_MAJOR_VERSION_NUMBER + "." + NFN_MINOR_VERSION_NUMBER
                                                        + "." + NFN_SERVICEPACK_NUMBER + "." + NFN_FIXLEVEL_NUMBER;

    public static final String ONE_PRODUCT_PROPS = "naturalone.properties";

    /**
     * Charset name used as the default encoding for a workspace.
     */
    public static final String DEFAULT_WORKSPACE_CODEPAGE = "UTF-8";
    public static final String EMPTY_STRING             = "";
    public static final String HYPHEN                   = "-";
    public static final String ASTERISK                 = "*";
    public static final String FULL_STOP                = ".";
    public static final String COMMA                    = ",";
    public static final String COLON                    = ":";
    public static final String SEMICOLON                = ";";

    public static final int   NATLAY_FRAME_SPACING       = 9;
    public static final int   NATLAY_FRAME_MARGIN        = 9;
    public static final int   NATLAY_PROPERTY_MARGIN     = 0;  // setting margin to zero
    public static final int   NATLAY_VIEW_GROUP_MARGIN   = 9;

    /**
     * Attribute keys on conflict markers, holding two timestamps and a user id.
     */
    public static final String CONFLICT_MARKER_WS_TIMESTAMP_ATTRIBUTE_NAME  = "wstimestamp"; // ws-timestamp
    public static final String CONFLICT_MARKER_SV_TIMESTAMP_ATTRIBUTE_NAME  = "svtimestamp"; // sv-timestamp
    public static final String CONFLICT_MARKER_SV_USER_ATTRIBUTE_NAME       = "userid"; // SV-userID

    /**
     * Consecutive numeric codes for a timestamp conflict and for a failed source compare.
     */
    public static final int ERROR_TIME_STAMP_CONFLICT   = 7740;
    public static final int ERROR_SOURCE_COMPARE_FAILED = 7741;

    public static final String LIBRARY_SUBFOLDER_SRC = "SRC";
    public static final String LIBRARY_SUBFOLDER_RES = "RES";
    public static final String LIBRARY_SUBFOLDER_ERR = "ERR";
    
    /**
     * Holds the leading dot, so appending it to a base name such as license gives license.xml.
     */
    public static final String LICENSE_FILE_EXTENSION = ".xml"; 
    
    /**
     * Empty and private constructor
     */
    private GlobalDefinitions() {
    }
}
