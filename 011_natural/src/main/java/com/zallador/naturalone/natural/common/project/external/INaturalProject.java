package com.zallador.naturalone.natural.common.project.external;

import com.zallador.naturalone.natural.common.library.external.INaturalLibrary;
import com.zallador.naturalone.natural.common.project.internal.NaturalProjectProperties;
import com.zallador.naturalone.natural.common.project.internal.NaturalProjectStructure;

import org.eclipse.core.resources.IProject;

/**
 * A Natural project: a workspace project whose folder holds a .natural settings file.
 */
public interface INaturalProject {

    String getName();

    IProject getProject();

    /** The settings of the project's .natural file, read when called. */
    NaturalProjectProperties getProperties();

    /** The libraries, sorted by name. */
    INaturalLibrary[] getNaturalLibraries();

    NaturalProjectStructure getProjectStructure();
}
