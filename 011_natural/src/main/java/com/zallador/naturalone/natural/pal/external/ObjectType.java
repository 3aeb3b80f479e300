package com.zallador.naturalone.natural.pal.external;

import com.zallador.naturalone.natural.auxiliary.objecttypes.external.ENaturalObjectType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The type codes of Natural objects on the server. Each is one bit, so that a set of types is a
 * bit mask: data areas 1 (local), 2 (global), 4 (parameter), 8 DDM, 16 program, 32 subprogram,
 * 64 subroutine, 128 copycode, 256 helproutine, 512 map, 1024 class, 2048 function, 4096 text,
 * 8192 dialog, 16384 adapter; 32768 stands for error files and 65536 for resources.
 */
public class ObjectType {

    private static final Map<String, Integer> EXTENSION_ID;

    static {
        ENaturalObjectType[] sources = {ENaturalObjectType.LOCAL, ENaturalObjectType.GLOBAL,
                ENaturalObjectType.PARAMETER, ENaturalObjectType.DDM, ENaturalObjectType.PROGRAM,
                ENaturalObjectType.SUBPROGRAM, ENaturalObjectType.SUBROUTINE, ENaturalObjectType.COPYCODE,
                ENaturalObjectType.HELPROUTINE, ENaturalObjectType.MAP, ENaturalObjectType.CLASS,
                ENaturalObjectType.FUNCTION, ENaturalObjectType.TEXT, ENaturalObjectType.DIALOG,
                ENaturalObjectType.ADAPTER};
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < sources.length; i++) {
            map.put(sources[i].getExt(), Integer.valueOf(1 << i));
        }
        EXTENSION_ID = Collections.unmodifiableMap(map);
    }

    private ObjectType() {
    }

    /** The type code of each source file extension (upper case, e.g. "NSP" to 16). */
    public static Map<String, Integer> getInstanceExtensionId() {
        return EXTENSION_ID;
    }
}
