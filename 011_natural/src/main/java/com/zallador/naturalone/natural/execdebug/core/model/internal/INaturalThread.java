package com.zallador.naturalone.natural.execdebug.core.model.internal;

import com.zallador.naturalone.natural.paltransactions.external.IPalProperties;

import org.eclipse.debug.core.model.IThread;

/**
 * The thread of a Natural debug session: the Natural object that runs in the server session.
 */
public interface INaturalThread extends IThread {

	IPalProperties getPalProperties();
}
