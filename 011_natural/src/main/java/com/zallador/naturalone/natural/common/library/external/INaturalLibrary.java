package com.zallador.naturalone.natural.common.library.external;

/**
 * A library of a Natural project: a folder directly in the project.
 */
public interface INaturalLibrary {

    String getName();

    /** The library the server uses in private mode (the user id), or "" outside private mode. */
    String getPrivateName();
}
