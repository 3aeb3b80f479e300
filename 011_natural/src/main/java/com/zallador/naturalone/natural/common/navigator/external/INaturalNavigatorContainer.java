package com.zallador.naturalone.natural.common.navigator.external;

/**
 * An element of the Natural navigator that holds other elements.
 */
public interface INaturalNavigatorContainer {

    /** @param filtered whether the navigator's filters apply */
    Object[] getChildren(boolean filtered);
}
