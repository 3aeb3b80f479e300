/*
 * Reads the project's settings file once, in the constructor, and hands that same
 * NaturalProjectSettings to every connection and environment view it creates. All of them
 * therefore see one snapshot, and a new instance is needed to pick up later edits to the file.
 */
package com.zallador.naturalone.natural.common.project.internal;

import com.zallador.naturalone.natural.auxiliary.structure.internal.NaturalProjectSettings;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.common.project.external.NaturalProjectConnectionProperties;
import com.zallador.naturalone.natural.common.project.external.NaturalProjectEnvironmentProperties;

/**
 * The settings of a Natural project, read from its .natural file when created.
 */
public class NaturalProjectProperties {

    private final INaturalProject naturalProject;
    private final NaturalProjectSettings settings;

    public NaturalProjectProperties(INaturalProject naturalProject) {
        this.naturalProject = naturalProject;
        // The project's folder on disk is passed to the reader, the folder where NaturalProject
        // looks for the settings file.
        this.settings = NaturalProjectSettings.read(naturalProject.getProject().getLocation().toFile());
    }

    public INaturalProject getNaturalProject() {
        return naturalProject;
    }

    public NaturalProjectConnectionProperties getConnectionProperties() {
        return new NaturalProjectConnectionProperties(settings);
    }

    public NaturalProjectEnvironmentProperties getEnvironmentProperties() {
        return new NaturalProjectEnvironmentProperties(settings);
    }

    /** Whether the project works in private mode (setting PrivateMode). */
    public boolean isPrivateMode() {
        // parseBoolean gives false for a missing value and true only for "true" in any case, so
        // "yes" or "1" count as false.
        return Boolean.parseBoolean(settings.getValue("PrivateMode"));
    }
}
