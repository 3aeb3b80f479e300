package com.zallador.naturalone.natural.auxiliary.structure.external;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;

/**
 * A Natural object of a project on disk: a file in one of the group folders of a library.
 */
public interface IWorkspaceObject {

    String getLibraryName();

    /** The name in the source for types that have one (DDM, subroutine, function), else "". */
    String getLongName();

    /** The file name without its extension (a resource keeps its whole file name). */
    String getObjectName();

    ENaturalObjectType getType();

    /** Whether an exclude pattern of the project's .natural file matches the object's path. */
    boolean isExcluded();
}
