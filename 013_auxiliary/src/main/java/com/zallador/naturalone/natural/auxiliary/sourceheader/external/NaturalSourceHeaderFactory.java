package com.zallador.naturalone.natural.auxiliary.sourceheader.external;

import com.zallador.naturalone.natural.auxiliary.miscellaneous.external.GlobalDefinitions;
import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;

/**
 * Gives the source header for an object type. Sources get a header with structured mode, the
 * line increment 10 and the code page (UTF-8 when none is given); other kinds of files get none.
 */
public class NaturalSourceHeaderFactory {

    private NaturalSourceHeaderFactory() {
    }

    public static INaturalSourceHeader get(final ENaturalObjectType type, final String codepage) {
        final NaturalSourceHeaderData data = new NaturalSourceHeaderData(true,
                codepage == null ? GlobalDefinitions.DEFAULT_WORKSPACE_CODEPAGE : codepage,
                NaturalSourceHeaderData.DEFAULT_LINE_INCREMENT);
        return new INaturalSourceHeader() {
            public String[] addHeader(String[] sourceLines) {
                if (type == null || !type.isSrcType()
                        || NaturalSourceHeaderData.read(sourceLines).getNumberOfLines() > 0) {
                    return sourceLines;
                }
                String[] header = data.toLines();
                String[] result = new String[header.length + sourceLines.length];
                System.arraycopy(header, 0, result, 0, header.length);
                System.arraycopy(sourceLines, 0, result, header.length, sourceLines.length);
                return result;
            }
        };
    }
}
