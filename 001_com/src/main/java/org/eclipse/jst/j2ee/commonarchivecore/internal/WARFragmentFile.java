package org.eclipse.jst.j2ee.commonarchivecore.internal;

/** A jar in a web application's library folder that may carry a web fragment. */
public interface WARFragmentFile extends Archive {
}
