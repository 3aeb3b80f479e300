package com.zallador.naturalone.natural.common.library.external;

import com.zallador.naturalone.natural.auxiliary.structure.internal.WorkspaceAccess;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProject;
import com.zallador.naturalone.natural.common.project.internal.NaturalProjectProperties;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;

/**
 * A library of a Natural project (the layout is WorkspaceAccess's): a folder directly in the
 * project with a library name, holding the group folders SRC, RES, ERR and GP.
 */
public class NaturalLibrary implements INaturalLibrary {

    private final IFolder folder;
    private final INaturalProject naturalProject;

    private NaturalLibrary(IFolder folder, INaturalProject naturalProject) {
        this.folder = folder;
        this.naturalProject = naturalProject;
    }

    /** @throws NaturalLibraryException when the folder is no library of a Natural project */
    public static INaturalLibrary create(IFolder folder) throws NaturalLibraryException {
        INaturalProject naturalProject = folder == null ? null : NaturalProject.getNaturalProject(folder.getProject());
        if (naturalProject == null || !(folder.getParent() instanceof IProject)
                || !WorkspaceAccess.isLibraryName(folder.getName())) {
            throw new NaturalLibraryException("No Natural library: " + (folder == null ? null : folder.getFullPath()));
        }
        return new NaturalLibrary(folder, naturalProject);
    }

    /** The library folder that holds the folder or file, or null. */
    static IFolder findLibraryFolder(IContainer container) {
        while (container instanceof IFolder && !(container.getParent() instanceof IProject)) {
            container = container.getParent();
        }
        return container instanceof IFolder && WorkspaceAccess.isLibraryName(container.getName())
                ? (IFolder) container : null;
    }

    /** A group folder (SRC, RES, ERR, GP) directly in a library. */
    public static boolean isGroupNameFolder(IFolder folder) {
        return folder.getParent() instanceof IFolder && folder.getParent().getParent() instanceof IProject
                && findLibraryFolder(folder) != null && WorkspaceAccess.isGroupFolderName(folder.getName());
    }

    /** A folder below a group folder of a library. */
    public static boolean isSubFolder(IFolder folder) {
        IContainer parent = folder.getParent();
        while (parent instanceof IFolder) {
            if (isGroupNameFolder((IFolder) parent)) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    public String getName() {
        return folder.getName();
    }

    public String getPrivateName() {
        NaturalProjectProperties properties = naturalProject.getProperties();
        if (!properties.isPrivateMode()) {
            return "";
        }
        String uid = properties.getConnectionProperties().getUid();
        return uid == null ? "" : uid.toUpperCase();
    }

    public boolean equals(Object obj) {
        return obj instanceof NaturalLibrary && ((NaturalLibrary) obj).folder.equals(folder);
    }

    public int hashCode() {
        return folder.hashCode();
    }
}
