package com.zallador.naturalone.natural.common.object.external;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.common.library.external.INaturalLibrary;

/**
 * A Natural object of a workspace project: a file in a group folder of a library.
 */
public interface INaturalObject {

    /** The file name without its extension (a resource keeps its whole file name). */
    String getName();

    ENaturalObjectType getType();

    INaturalLibrary getNaturalLibrary();
}
