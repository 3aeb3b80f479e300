package com.zallador.naturalone.natural.common.navigator.external;

/**
 * A folder of the Natural navigator; a virtual one exists only in the navigator, not on disk.
 */
public interface INaturalNavigatorFolder extends INaturalNavigatorContainer {

    boolean isVirtual();
}
