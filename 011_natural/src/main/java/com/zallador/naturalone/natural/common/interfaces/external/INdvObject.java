package com.zallador.naturalone.natural.common.interfaces.external;

/**
 * An object of the development server that the IDE can act on.
 */
public interface INdvObject {

    /** Whether the object can be run on its own. */
    boolean isExecutable();
}
