package com.zallador.naturalone.natural.auxiliary.sourceheader.external;

/**
 * Puts the header of a workspace source in front of source lines that come without one, e.g.
 * from the server.
 */
public interface INaturalSourceHeader {

    /** The lines with the header in front; lines that already start with a header stay as they are. */
    String[] addHeader(String[] sourceLines);
}
