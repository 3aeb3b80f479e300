/*
 * Decides which workspace projects are Natural projects and wraps each one. A project counts when
 * it is open, has a file-system location and holds the file named by
 * NaturalProjectSettings.FILE_NAME directly in that folder. The lookup by name and the full
 * listing both go through the IProject check, so one rule decides membership everywhere. An
 * instance keeps only its IProject: properties, structure and libraries are built anew on each
 * call and reflect the files at that moment. Equality and hash follow the wrapped project, so two
 * wrappers of the same project are interchangeable.
 */
package com.zallador.naturalone.natural.common.project.external;

import com.zallador.naturalone.natural.auxiliary.structure.internal.NaturalProjectSettings;
import com.zallador.naturalone.natural.auxiliary.structure.internal.WorkspaceAccess;
import com.zallador.naturalone.natural.common.library.external.INaturalLibrary;
import com.zallador.naturalone.natural.common.library.external.NaturalLibrary;
import com.zallador.naturalone.natural.common.library.external.NaturalLibraryException;
import com.zallador.naturalone.natural.common.project.internal.NaturalProjectProperties;
import com.zallador.naturalone.natural.common.project.internal.NaturalProjectStructure;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * Finds the Natural projects of the workspace: open projects whose folder holds a .natural file.
 */
public class NaturalProject implements INaturalProject {

    private final IProject project;

    private NaturalProject(IProject project) {
        this.project = project;
    }

    /** The Natural project of a workspace project, or null when it is none (or closed). */
    public static INaturalProject getNaturalProject(IProject project) {
        if (project == null || !project.isOpen()) {
            return null;
        }
        IPath location = project.getLocation();
        // Without a location there is no folder to hold the settings file. isFile also rejects a
        // directory that has the settings file's name.
        if (location == null || !new File(location.toFile(), NaturalProjectSettings.FILE_NAME).isFile()) {
            return null;
        }
        return new NaturalProject(project);
    }

    /** @throws NaturalProjectException when the workspace has no open Natural project of that name */
    public static INaturalProject getNaturalProject(String name) throws NaturalProjectException {
        INaturalProject naturalProject = null;
        // An empty or invalid name skips the workspace lookup and ends in the same exception as an
        // unknown name. A null name shows as "null" in the message.
        if (name != null && name.length() > 0 && IPath.ROOT.isValidSegment(name)) {
            naturalProject = getNaturalProject(ResourcesPlugin.getWorkspace().getRoot().getProject(name));
        }
        if (naturalProject == null) {
            throw new NaturalProjectException("No Natural project: " + name);
        }
        return naturalProject;
    }

    /** The Natural projects of the workspace, in the workspace's order (by name). */
    public static INaturalProject[] getNaturalProjects() {
        List<INaturalProject> result = new ArrayList<INaturalProject>();
        // Closed projects and projects without the settings file give null and are left out.
        for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
            INaturalProject naturalProject = getNaturalProject(project);
            if (naturalProject != null) {
                result.add(naturalProject);
            }
        }
        return result.toArray(new INaturalProject[result.size()]);
    }

    public String getName() {
        return project.getName();
    }

    public IProject getProject() {
        return project;
    }

    public NaturalProjectProperties getProperties() {
        return new NaturalProjectProperties(this);
    }

    public INaturalLibrary[] getNaturalLibraries() {
        List<INaturalLibrary> libraries = new ArrayList<INaturalLibrary>();
        try {
            // Only folders directly in the project whose names pass isLibraryName become
            // libraries, the same layout that NaturalProjectStructure.isLibrary checks. This loop
            // does no sorting of its own.
            for (IResource member : project.members()) {
                if (member instanceof IFolder && WorkspaceAccess.isLibraryName(member.getName())) {
                    // A NaturalLibraryException thrown here ends the loop, so only the libraries
                    // added before it are returned.
                    libraries.add(NaturalLibrary.create((IFolder) member));
                }
            }
        } catch (CoreException e) {
            // a project that cannot list its members has no libraries
        } catch (NaturalLibraryException e) {
            // cannot happen for a library folder of this project
        }
        return libraries.toArray(new INaturalLibrary[libraries.size()]);
    }

    public NaturalProjectStructure getProjectStructure() {
        return new NaturalProjectStructure(this);
    }

    public boolean equals(Object obj) {
        // Only another NaturalProject can be equal, and only when both wrap the same IProject.
        return obj instanceof NaturalProject && ((NaturalProject) obj).project.equals(project);
    }

    public int hashCode() {
        return project.hashCode();
    }
}
