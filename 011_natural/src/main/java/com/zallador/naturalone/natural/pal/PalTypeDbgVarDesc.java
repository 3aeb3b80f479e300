/*
 * Pairs a symbol table entry with its indices and, for big data, a length. The chunk size is
 * static and shared by all instances and by PalIndices. The children's indices are cached, and the
 * range comes from a virtual element or from the big-data length.
 */
package com.zallador.naturalone.natural.pal;

import com.zallador.naturalone.natural.pal.external.IPalIndices;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgSyt;
import com.zallador.naturalone.natural.pal.external.IPalTypeDbgVarDesc;

/**
 * A variable as a debug request names it. The variables view shows arrays and big data in chunks of
 * the shared chunk size (the preference "natural.debug.chunksize"; 0: no chunks).
 */
public class PalTypeDbgVarDesc implements IPalTypeDbgVarDesc {

	/**
	 * Changing it affects only children built afterwards or rebuilt through getAllIndices(true).
	 */
	private static int variablesViewChunkSize = 0;

	private final IPalTypeDbgSyt syt;
	private final IPalIndices indices;
	private final int bigDataLength;
	private boolean hex = false;
	private IPalIndices[] allIndices = null;

	public PalTypeDbgVarDesc(IPalTypeDbgSyt syt, IPalIndices indices, int bigDataLength) {
		this.syt = syt;
		this.indices = indices;
		this.bigDataLength = bigDataLength;
	}

	public static int getVariablesViewChunkSize() {
		return variablesViewChunkSize;
	}

	public static void setVariablesViewChunkSize(int chunkSize) {
		variablesViewChunkSize = chunkSize;
	}

	public IPalTypeDbgSyt getSyt() {
		return syt;
	}

	public IPalIndices getIndices() {
		return indices;
	}

	public IPalIndices[] getAllIndices(boolean rebuild) {
		if (allIndices == null || rebuild) {
			// The cached array is reused until rebuild is true; null indices give an empty array.
			allIndices = indices == null ? new IPalIndices[0] : indices.getChildren(variablesViewChunkSize);
		}
		return allIndices;
	}

	public boolean isHex() {
		return hex;
	}

	public void setHex(boolean hex) {
		this.hex = hex;
	}

	public int getStartOffset() {
		return indices == null ? 0 : indices.getStartOffset();
	}

	public int getRange() {
		if (indices != null && indices.isVirtualArrayElement()) {
			return indices.getRange();
		}
		// Otherwise the length given at construction, 0 from the two-argument factory.
		return bigDataLength;
	}

	public void adaptRange(int dynamicLength) {
		if (indices != null) {
			// Example: start offset 200 and dynamic length 230 give range 30; a length below the
			// start gives 0.
			indices.setRange(Math.max(0, dynamicLength - getStartOffset()));
		}
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof PalTypeDbgVarDesc)) {
			return false;
		}
		PalTypeDbgVarDesc other = (PalTypeDbgVarDesc) obj;
		// Equal descriptions share name and index text, so hashCode, which leaves out hex, stays
		// consistent with equals.
		return syt.getName().equals(other.syt.getName()) && toString().equals(other.toString())
				&& hex == other.hex;
	}

	public int hashCode() {
		return syt.getName().hashCode() ^ toString().hashCode();
	}

	public String toString() {
		return indices == null ? "" : indices.getIndex();
	}
}
