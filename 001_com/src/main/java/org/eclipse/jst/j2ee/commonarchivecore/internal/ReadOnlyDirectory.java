package org.eclipse.jst.j2ee.commonarchivecore.internal;

/** A directory of the file system seen as a container. */
public interface ReadOnlyDirectory extends Container {
}
