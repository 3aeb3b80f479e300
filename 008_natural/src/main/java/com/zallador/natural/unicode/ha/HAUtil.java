package com.zallador.natural.unicode.ha;

import com.zallador.cis.server.CISConfig;

/**
 * Helpers for the high-availability mode.
 */
public class HAUtil
{
	/**
	 * @return true when the server runs in high-availability mode
	 */
	public static boolean checkIfHA()
	{
		return CISConfig.getInstance().isHA();
	}
}
