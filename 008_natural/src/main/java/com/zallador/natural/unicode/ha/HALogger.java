package com.zallador.natural.unicode.ha;

import com.zallador.natural.unicode.logging.NatLogger;

/**
 * The logger of the high-availability traces.
 */
public class HALogger
{
	public static final NatLogger LOGGER = NatLogger.getLogger("com.zallador.natural.unicode.ha");
}
