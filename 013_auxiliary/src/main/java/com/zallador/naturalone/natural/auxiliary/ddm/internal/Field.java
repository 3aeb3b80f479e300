/*
 * Holds one field of a DDM and checks every value in its setter, throwing
 * DDMModelInvalidInputException so that an invalid value is never stored. Allowed characters are
 * kept in short strings and tested with indexOf, and check turns a false condition into the
 * exception. Subclasses widen or replace the allowed descriptors by overriding getDescriptors.
 * setPrecision reads the current format, so the format must be set before a nonzero precision.
 */
package com.zallador.naturalone.natural.auxiliary.ddm.internal;

import com.zallador.naturalone.natural.auxiliary.ddm.external.DDMModelInvalidInputException;

/**
 * A field of a DDM. Every setter refuses a value that the DDM cannot hold.
 */
public class Field {

    /**
     * The leading blank makes ' ' a valid type, meaning elementary.
     */
    private static final String TYPES = " GMP";
    private static final String FORMATS = " ABCDFILNPTU";

    private final DDM ddm;
    private char type = ' ';
    private int level = 1;
    private String name = "";
    private char format = ' ';
    /**
     * Stays 0 unless set, as for a group line in the source, which has no format or length.
     */
    private int length;
    private int precision;
    private char descriptor = ' ';
    private String header = "";
    private String editMask = "";
    private String remarks = "";

    public Field(DDM ddm) {
        this.ddm = ddm;
    }

    /** The DDM that holds the field. */
    public DDM getDDM() {
        return ddm;
    }

    /** The descriptor kinds this kind of field allows. */
    protected String getDescriptors() {
        // VsamField overrides this with its own set, so setDescriptor accepts different letters
        // depending on the DDM type.
        return " DSPUN";
    }

    protected static void check(boolean valid, String message) throws DDMModelInvalidInputException {
        if (!valid) {
            throw new DDMModelInvalidInputException(message);
        }
    }

    public char getType() {
        return type;
    }

    /** ' ' elementary, 'G' group, 'M' multiple value, 'P' periodic group. */
    public void setType(char type) throws DDMModelInvalidInputException {
        // A parser passes '?' for an option value that is not one character, and '?' is not in
        // TYPES, so such a value is refused here.
        check(TYPES.indexOf(type) >= 0, "Unknown field type '" + type + "'");
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) throws DDMModelInvalidInputException {
        // Level 0 or 100 is refused, e.g. setLevel(0) throws and leaves the level at its default
        // of 1.
        check(level >= 1 && level <= 99, "The level must be between 1 and 99: " + level);
        this.level = level;
    }

    public String getName() {
        return name;
    }

    /** 3 to 32 characters: a letter, then letters, digits, '-', '_', '#', '$' or '@'. */
    public void setName(String name) throws DDMModelInvalidInputException {
        // The first letter plus 2 to 31 more characters gives 3 to 32 in all, so "AB" fails and
        // "PERSONNEL-ID" passes.
        check(name != null && name.matches("[A-Za-z][A-Za-z0-9_#$@-]{2,31}"), "Invalid field name: " + name);
        this.name = name;
    }

    public char getFormat() {
        return format;
    }

    public void setFormat(char format) throws DDMModelInvalidInputException {
        check(FORMATS.indexOf(format) >= 0, "Unknown format '" + format + "'");
        this.format = format;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) throws DDMModelInvalidInputException {
        // Zero is allowed, only negatives are refused.
        check(length >= 0, "The length must not be negative: " + length);
        this.length = length;
    }

    public int getPrecision() {
        return precision;
    }

    /** Digits after the decimal point, 0 to 7 and only for numeric (N, P) formats. */
    public void setPrecision(int precision) throws DDMModelInvalidInputException {
        check(precision >= 0 && precision <= 7, "The precision must be between 0 and 7: " + precision);
        // setPrecision(2) throws while the format is still ' ' or 'A', and passes once it is 'N'
        // or 'P'.
        check(precision == 0 || format == 'N' || format == 'P', "Only formats N and P have a precision");
        this.precision = precision;
    }

    public char getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(char descriptor) throws DDMModelInvalidInputException {
        check(getDescriptors().indexOf(descriptor) >= 0, "Unknown descriptor '" + descriptor + "'");
        this.descriptor = descriptor;
    }

    public String getHeader() {
        return header;
    }

    /** Column header, up to three lines separated by '/', at most 80 characters. */
    public void setHeader(String header) throws DDMModelInvalidInputException {
        // The limit -1 keeps trailing empty parts, so "A/B/C/" counts as four lines and is
        // refused.
        check(header != null && header.length() <= 80 && header.split("/", -1).length <= 3,
                "A header has at most 80 characters in three lines: " + header);
        this.header = header;
    }

    public String getEditMask() {
        return editMask;
    }

    public void setEditMask(String editMask) throws DDMModelInvalidInputException {
        check(editMask != null && editMask.length() <= 60, "An edit mask has at most 60 characters");
        this.editMask = editMask;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) throws DDMModelInvalidInputException {
        check(remarks != null && remarks.length() <= 80, "A remark has at most 80 characters");
        this.remarks = remarks;
    }
}
