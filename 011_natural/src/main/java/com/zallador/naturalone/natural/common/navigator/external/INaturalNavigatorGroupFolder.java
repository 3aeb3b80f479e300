package com.zallador.naturalone.natural.common.navigator.external;

import org.eclipse.core.resources.IResource;

/**
 * A navigator folder that groups the objects of one type; a virtual one collects files of
 * several folders.
 */
public interface INaturalNavigatorGroupFolder extends INaturalNavigatorFolder {

    IResource[] getChildResources();
}
