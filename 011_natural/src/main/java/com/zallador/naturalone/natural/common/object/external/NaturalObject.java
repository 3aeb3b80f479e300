/*
 * Wraps a workspace file with its object type and library. create first resolves the file's
 * Natural project, then the library through the project structure, then the type from the
 * project-relative path. Source types are returned as NaturalSource.
 */
package com.zallador.naturalone.natural.common.object.external;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;
import com.zallador.naturalone.natural.auxiliary.structure.internal.WorkspaceAccess;
import com.zallador.naturalone.natural.common.library.external.INaturalLibrary;
import com.zallador.naturalone.natural.common.library.external.NaturalLibraryException;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProject;

import org.eclipse.core.resources.IFile;

/**
 * The Natural objects of workspace files, by the project layout of WorkspaceAccess.
 */
public class NaturalObject implements INaturalObject {

    private final IFile file;
    private final ENaturalObjectType type;
    private final INaturalLibrary library;

    /**
     * Package-private, so instances come from create or NaturalSource.
     */
    NaturalObject(IFile file, ENaturalObjectType type, INaturalLibrary library) {
        this.file = file;
        this.type = type;
        this.library = library;
    }

    /**
     * The Natural object of a file; a NaturalSource for a source.
     *
     * @throws NaturalLibraryException when the file lies in no library of a Natural project
     * @throws NaturalObjectException when the file is no Natural object
     */
    public static INaturalObject create(IFile file) throws NaturalLibraryException, NaturalObjectException {
        // A null file, a project that is not a Natural project, and a file outside any library all
        // raise NaturalLibraryException, checked before the type.
        INaturalProject naturalProject = file == null ? null : NaturalProject.getNaturalProject(file.getProject());
        INaturalLibrary library = naturalProject == null ? null
                : naturalProject.getProjectStructure().findNaturalLibrary(file);
        if (library == null) {
            throw new NaturalLibraryException("Not in a Natural library: " + (file == null ? null : file.getFullPath()));
        }
        // For example, LIB/SRC/X.ext relative to the project gives three segments, from which
        // WorkspaceAccess derives the type.
        String[] segments = file.getProjectRelativePath().segments();
        ENaturalObjectType type = WorkspaceAccess.getObjectType(segments);
        if (type == null) {
            throw new NaturalObjectException("No Natural object: " + file.getFullPath());
        }
        return type.isSrcType() ? new NaturalSource(file, type, library) : new NaturalObject(file, type, library);
    }

    public String getName() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Resource types keep the whole name. Otherwise the last extension is cut, so "A.B.C"
        // gives "A.B", while "X" and ".X" (dot at 0) stay whole.
        return type.isResType() || dot <= 0 ? name : name.substring(0, dot);
    }

    public ENaturalObjectType getType() {
        return type;
    }

    public INaturalLibrary getNaturalLibrary() {
        return library;
    }

    /**
     * Package-private, for use by code in this package only.
     */
    IFile getFile() {
        return file;
    }
}
