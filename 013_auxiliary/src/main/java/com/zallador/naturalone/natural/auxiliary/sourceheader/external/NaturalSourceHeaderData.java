package com.zallador.naturalone.natural.auxiliary.sourceheader.external;

import java.util.ArrayList;
import java.util.List;

/**
 * The header at the top of a workspace source: comment lines between "* >HEADER" and
 * "* <HEADER" that hold the programming mode (S structured, R reporting), the code page of the
 * source on the server and the line increment of its line numbers, e.g.
 * <pre>
 * * >HEADER
 * * :MODE S
 * * :CP UTF-8
 * * :LINEINC 10
 * * &lt;HEADER
 * </pre>
 * A source without such a block has no header lines and the defaults.
 */
public class NaturalSourceHeaderData {

    public static final int DEFAULT_LINE_INCREMENT = 10;

    private static final String START = "* >HEADER";
    private static final String END = "* <HEADER";
    private static final String ITEM = "* :";

    private final boolean structured;
    private final String codepage;
    private final int lineIncrement;
    private int numberOfLines;

    public NaturalSourceHeaderData(boolean structured, String codepage, int lineIncrement) {
        this.structured = structured;
        this.codepage = codepage;
        this.lineIncrement = lineIncrement;
    }

    /** Reads the header block at the top of the lines, if there is one. */
    public static NaturalSourceHeaderData read(String[] lines) {
        boolean structured = true;
        String codepage = "";
        int lineIncrement = DEFAULT_LINE_INCREMENT;
        int count = 0;
        if (lines != null && lines.length > 0 && lines[0].trim().equals(START)) {
            for (int i = 1; i < lines.length; i++) {
                String line = lines[i].trim();
                if (line.equals(END)) {
                    count = i + 1;
                    break;
                }
                if (!line.startsWith(ITEM)) {
                    break;
                }
                String[] item = line.substring(ITEM.length()).trim().split("\\s+", 2);
                String value = item.length > 1 ? item[1].trim() : "";
                if (item[0].equals("MODE")) {
                    structured = !value.equals("R");
                } else if (item[0].equals("CP")) {
                    codepage = value;
                } else if (item[0].equals("LINEINC")) {
                    try {
                        lineIncrement = Math.max(1, Integer.parseInt(value));
                    } catch (NumberFormatException e) {
                        // keeps the default
                    }
                }
            }
        }
        NaturalSourceHeaderData data = new NaturalSourceHeaderData(count > 0 ? structured : true,
                count > 0 ? codepage : "", count > 0 ? lineIncrement : DEFAULT_LINE_INCREMENT);
        data.numberOfLines = count;
        return data;
    }

    String[] toLines() {
        List<String> lines = new ArrayList<String>();
        lines.add(START);
        lines.add(ITEM + "MODE " + (structured ? "S" : "R"));
        lines.add(ITEM + "CP " + codepage);
        lines.add(ITEM + "LINEINC " + lineIncrement);
        lines.add(END);
        return lines.toArray(new String[lines.size()]);
    }

    public boolean isStructured() {
        return structured;
    }

    /** The code page, or "" when the source has no header. */
    public String getCodepage() {
        return codepage;
    }

    public int getLineIncrement() {
        return lineIncrement;
    }

    /** The number of header lines in front of the source (0 without a header). */
    public int getNumberOfLines() {
        return numberOfLines;
    }
}
