package com.zallador.naturalone.natural.auxiliary.structure.external;

/**
 * Access to the Natural objects of one project folder.
 */
public interface IWorkspaceAccess {

    /**
     * @param projectRelativePath path of a file below the project folder, e.g. LIB/SRC/PGM.NSP
     * @return the Natural object, or null when the file is no Natural object
     */
    IWorkspaceObject getWorkspaceObject(String projectRelativePath);
}
