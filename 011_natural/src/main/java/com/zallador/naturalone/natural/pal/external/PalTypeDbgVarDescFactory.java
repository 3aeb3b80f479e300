package com.zallador.naturalone.natural.pal.external;

import com.zallador.naturalone.natural.pal.PalTypeDbgVarDesc;

public class PalTypeDbgVarDescFactory {

	public static IPalTypeDbgVarDesc newInstance(IPalTypeDbgSyt syt, IPalIndices indices) {
		return new PalTypeDbgVarDesc(syt, indices, 0);
	}

	/** bigDataLength: the current length of big data, 0 for other variables. */
	public static IPalTypeDbgVarDesc newInstance(IPalTypeDbgSyt syt, IPalIndices indices, int bigDataLength) {
		return new PalTypeDbgVarDesc(syt, indices, bigDataLength);
	}
}
