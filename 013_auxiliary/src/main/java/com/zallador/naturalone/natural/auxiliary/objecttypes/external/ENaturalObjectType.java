package com.zallador.naturalone.natural.auxiliary.objecttypes.external;

/**
 * The kinds of Natural objects in a workspace, each with the file extension of its source.
 * Resources (any file in a library's RES folder) and error files have their own kinds; a file
 * extension that names no kind gives UNKNOWN.
 */
public enum ENaturalObjectType {

    PROGRAM("NSP", "Program", true, true, true, false),
    SUBPROGRAM("NSN", "Subprogram", true, true, false, false),
    SUBROUTINE("NSS", "Subroutine", true, true, false, true),
    HELPROUTINE("NSH", "Helproutine", true, true, false, false),
    COPYCODE("NSC", "Copycode", false, true, false, false),
    TEXT("NST", "Text", false, false, false, false),
    MAP("NSM", "Map", true, true, false, false),
    LOCAL("NSL", "Local Data Area", true, false, false, false),
    GLOBAL("NSG", "Global Data Area", true, false, false, false),
    PARAMETER("NSA", "Parameter Data Area", true, false, false, false),
    DDM("NSD", "DDM", true, false, false, true),
    CLASS("NS4", "Class", true, true, false, false),
    FUNCTION("NS7", "Function", true, true, false, true),
    ADAPTER("NS8", "Adapter", true, true, false, false),
    DIALOG("NS3", "Dialog", true, true, false, false),
    ERROR("ERR", "Error File", false, false, false, false),
    RESOURCE("", "Resource", false, false, false, false),
    UNKNOWN("", "Unknown", false, false, false, false);

    private final String ext;
    private final String desc;
    private final boolean catType;
    private final boolean parsable;
    private final boolean execType;
    private final boolean longName;

    private ENaturalObjectType(String ext, String desc, boolean catType, boolean parsable,
            boolean execType, boolean longName) {
        this.ext = ext;
        this.desc = desc;
        this.catType = catType;
        this.parsable = parsable;
        this.execType = execType;
        this.longName = longName;
    }

    /** File extension of the source, without the dot; empty for resources and UNKNOWN. */
    public String getExt() {
        return ext;
    }

    public String getDesc() {
        return desc;
    }

    /** Natural sources: every kind with an extension except error files. */
    public boolean isSrcType() {
        return ext.length() > 0 && this != ERROR;
    }

    public boolean isResType() {
        return this == RESOURCE;
    }

    public boolean isErrType() {
        return this == ERROR;
    }

    /** Sources that the server catalogs; copycodes and texts are only stowed as sources. */
    public boolean isCatType() {
        return catType;
    }

    /** Sources that can call other objects, so the object parser looks for their callees. */
    public boolean isParsable() {
        return parsable;
    }

    /** Objects that can be run on their own. */
    public boolean isExecType() {
        return execType;
    }

    /** Objects whose name in the source (DDM header, DEFINE SUBROUTINE/FUNCTION) may be longer than the file name. */
    public boolean hasLongName() {
        return longName;
    }

    /**
     * The kind of a source by its file extension, ignoring case; UNKNOWN (never null) when no
     * kind has that extension.
     */
    public static ENaturalObjectType getTypeByFileExtension(String extension) {
        if (extension != null && extension.length() > 0) {
            for (ENaturalObjectType type : values()) {
                if (type.ext.equalsIgnoreCase(extension)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
