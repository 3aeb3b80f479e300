package com.zallador.naturalone.natural.auxiliary.ddm.external;

import com.zallador.naturalone.natural.auxiliary.ddm.internal.Adabas2Field;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.AdabasField;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.AdabasHeader;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.DDM;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Field;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.Header;
import com.zallador.naturalone.natural.auxiliary.ddm.internal.VsamField;

/**
 * Reads a DDM source (a .NSD file) into the DDM model. Lines starting with '*' are comments.
 * The first other line is the header, the following ones are the fields:
 * <pre>
 * DDM EMPLOYEES TYPE=ADABAS DBID=10 FNR=11 SEQUENCE=AA
 * 1 AA PERSONNEL-ID A 8 D=D
 * 1 AB FULL-NAME T=G
 * 2 AC FIRST-NAME A 20 S=N H=FIRST/NAME
 * 1 AE SALARY P 9.2 T=M EM=ZZZ,ZZ9.99 R=monthly salary
 * </pre>
 * TYPE is ADABAS, ADABAS2, VSAM or another database type (plain fields). A field line holds
 * level, short name, name, then format and length[.precision] unless it is a group, then
 * options: T type (G group, M multiple, P periodic), D descriptor, S suppression, H header,
 * EM edit mask, OPT format option (ADABAS2), and R remark (the rest of the line).
 */
public class DDMSourceManager {

    private DDMSourceManager() {
    }

    /**
     * @param source the lines of the DDM source
     * @param mixedCaseShortNames whether short names keep lower case letters
     */
    public static DDM sourceToModel(String[] source, boolean mixedCaseShortNames)
            throws DDMModelInvalidInputException {
        DDM ddm = null;
        for (String line : source) {
            String text = line.trim();
            if (text.length() == 0 || text.startsWith("*")) {
                continue;
            }
            if (ddm == null) {
                ddm = new DDM(readHeader(text), mixedCaseShortNames);
            } else {
                ddm.addField(readField(ddm, text));
            }
        }
        if (ddm == null) {
            throw new DDMModelInvalidInputException("The DDM source has no header line");
        }
        return ddm;
    }

    private static Header readHeader(String line) throws DDMModelInvalidInputException {
        String[] tokens = line.split("\\s+");
        if (!tokens[0].equals("DDM") || tokens.length < 2) {
            throw new DDMModelInvalidInputException("Not a DDM header: " + line);
        }
        String type = option(tokens, "TYPE", "ADABAS");
        Header header = type.startsWith("ADABAS") ? new AdabasHeader(tokens[1], type) : new Header(tokens[1], type);
        header.setDbid(number(option(tokens, "DBID", "0"), line));
        header.setFnr(number(option(tokens, "FNR", "0"), line));
        if (header instanceof AdabasHeader) {
            ((AdabasHeader) header).setDefaultSequence(option(tokens, "SEQUENCE", ""));
        }
        return header;
    }

    private static Field readField(DDM ddm, String line) throws DDMModelInvalidInputException {
        String remark = "";
        int r = line.indexOf(" R=");
        if (r >= 0) {
            remark = line.substring(r + 3).trim();
            line = line.substring(0, r);
        }
        String[] tokens = line.trim().split("\\s+");
        if (tokens.length < 3) {
            throw new DDMModelInvalidInputException("A field needs level, short name and name: " + line);
        }
        String type = ddm.getHeader().getType();
        Field field = type.equals("ADABAS2") ? new Adabas2Field(ddm)
                : type.equals("ADABAS") ? new AdabasField(ddm)
                : type.equals("VSAM") ? new VsamField(ddm) : new Field(ddm);
        field.setLevel(number(tokens[0], line));
        if (field instanceof AdabasField) {
            ((AdabasField) field).setShortName(tokens[1]);
        }
        field.setName(tokens[2]);
        int i = 3;
        if (tokens.length > 4 && tokens[3].indexOf('=') < 0) {
            field.setFormat(tokens[3].length() == 1 ? tokens[3].charAt(0) : '?');
            String[] length = tokens[4].split("\\.");
            field.setLength(number(length[0], line));
            field.setPrecision(length.length > 1 ? number(length[1], line) : 0);
            i = 5;
        }
        for (; i < tokens.length; i++) {
            int eq = tokens[i].indexOf('=');
            if (eq < 0) {
                throw new DDMModelInvalidInputException("Unexpected '" + tokens[i] + "' in: " + line);
            }
            String key = tokens[i].substring(0, eq);
            String value = tokens[i].substring(eq + 1);
            char c = value.length() == 1 ? value.charAt(0) : '?';
            if (key.equals("T")) {
                field.setType(c);
            } else if (key.equals("D")) {
                field.setDescriptor(c);
            } else if (key.equals("S") && field instanceof AdabasField) {
                ((AdabasField) field).setSuppression(c);
            } else if (key.equals("H")) {
                field.setHeader(value);
            } else if (key.equals("EM")) {
                field.setEditMask(value);
            } else if (key.equals("OPT") && field instanceof Adabas2Field) {
                try {
                    ((Adabas2Field) field).setFormatOption(FormatOption.valueOf(value));
                } catch (IllegalArgumentException e) {
                    throw new DDMModelInvalidInputException("Unknown format option: " + value);
                }
            } else {
                throw new DDMModelInvalidInputException("Unknown option " + key + " in: " + line);
            }
        }
        field.setRemarks(remark);
        return field;
    }

    private static String option(String[] tokens, String key, String defaultValue) {
        for (String token : tokens) {
            if (token.startsWith(key + "=")) {
                return token.substring(key.length() + 1);
            }
        }
        return defaultValue;
    }

    private static int number(String text, String line) throws DDMModelInvalidInputException {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new DDMModelInvalidInputException("Not a number: '" + text + "' in: " + line);
        }
    }
}
