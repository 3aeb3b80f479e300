package com.zallador.naturalone.natural.common.project.internal;

import com.zallador.naturalone.natural.auxiliary.structure.internal.WorkspaceAccess;
import com.zallador.naturalone.natural.common.library.external.INaturalLibrary;
import com.zallador.naturalone.natural.common.library.external.NaturalLibrary;
import com.zallador.naturalone.natural.common.library.external.NaturalLibraryException;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

/**
 * Where the libraries of a Natural project are: the project folder itself is the root of the
 * libraries, and each library is a folder directly in it.
 */
public class NaturalProjectStructure {

    private final INaturalProject naturalProject;

    public NaturalProjectStructure(INaturalProject naturalProject) {
        this.naturalProject = naturalProject;
    }

    /** A library folder of this project. */
    public boolean isLibrary(IFolder folder) {
        return folder.getParent().equals(naturalProject.getProject())
                && WorkspaceAccess.isLibraryName(folder.getName());
    }

    /** The library that holds the resource (or is it), or null. */
    public INaturalLibrary findNaturalLibrary(IResource resource) {
        if (resource == null || !resource.getProject().equals(naturalProject.getProject())) {
            return null;
        }
        IResource r = resource;
        while (r != null && !(r.getParent() instanceof IProject)) {
            r = r.getParent();
        }
        if (r instanceof IFolder && isLibrary((IFolder) r)) {
            try {
                return NaturalLibrary.create((IFolder) r);
            } catch (NaturalLibraryException e) {
                return null;
            }
        }
        return null;
    }

    /** The folder that holds the libraries; in this layout that is the project, so no folder is. */
    public boolean isLibraryRootFolder(IFolder folder) {
        IContainer root = naturalProject.getProject();
        return folder.equals(root);
    }
}
