package com.zallador.naturalone.natural.pal.external;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The object types that the PAL transactions know, one bit each, and their source file extensions.
 * Data areas are 1, 2 and 4, a DDM 8; copycode (128) and text (4096) are not cataloged.
 */
public class ObjectType {

	public static final int PROGRAM = 16;
	public static final int RESOURCE = 65536;

	private static final Map<String, Integer> EXTENSION_ID = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);

	private static final Map<Integer, String> ID_EXTENSION = new HashMap<Integer, String>();

	static {
		String[] extensions = { "NSG", "NSL", "NSA", "NSD", "NSP", "NSN", "NSS", "NSC", "NSH", "NSM", "NS4", "NS7",
				"NST", "NS8", "NS3", "ERR" };
		for (int i = 0; i < extensions.length; i++) {
			EXTENSION_ID.put(extensions[i], 1 << i);
			ID_EXTENSION.put(1 << i, extensions[i]);
		}
	}

	/** Source file extension (e.g. "NSP", in any case) to object type id. */
	public static Map<String, Integer> getInstanceExtensionId() {
		return Collections.unmodifiableMap(EXTENSION_ID);
	}

	/** Object type id to source file extension; null for a resource. */
	public static String getExtension(int type) {
		return ID_EXTENSION.get(type);
	}
}
