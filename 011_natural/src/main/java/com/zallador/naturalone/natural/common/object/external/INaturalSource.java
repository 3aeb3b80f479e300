package com.zallador.naturalone.natural.common.object.external;

import com.zallador.naturalone.natural.auxiliary.sourceheader.external.NaturalSourceHeaderData;

/**
 * A Natural source (a file in a library's SRC folder with the extension of a source type).
 */
public interface INaturalSource extends INaturalObject {

    /** The name in the source for types that have one (DDM, subroutine, function), else "". */
    String getLongName();

    /** The source header, read from the file when called. */
    NaturalSourceHeaderData getHeaderData();
}
