package com.zallador.naturalone.natural.common.project.external;

import com.zallador.naturalone.natural.auxiliary.structure.internal.NaturalProjectSettings;

import java.util.List;

/**
 * The server environment of a Natural project, from its .natural file: the steplibs (one
 * Steplib setting each, in search order) and the steplib of *STEPLIB (SteplibNSV).
 */
public class NaturalProjectEnvironmentProperties {

    private final NaturalProjectSettings settings;

    public NaturalProjectEnvironmentProperties(NaturalProjectSettings settings) {
        this.settings = settings;
    }

    /** The number of steplibs and each steplib, each followed by ';': "2;LIBA;LIBB;", "0;" for none. */
    public String steplibsToString() {
        List<String> steplibs = settings.getValues("Steplib");
        StringBuilder sb = new StringBuilder().append(steplibs.size()).append(';');
        for (String steplib : steplibs) {
            sb.append(steplib).append(';');
        }
        return sb.toString();
    }

    /** The steplib of *STEPLIB, or "". */
    public String steplibNSVToString() {
        String value = settings.getValue("SteplibNSV");
        return value == null ? "" : value;
    }
}
