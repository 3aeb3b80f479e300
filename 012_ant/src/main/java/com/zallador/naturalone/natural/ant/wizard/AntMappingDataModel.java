package com.zallador.naturalone.natural.ant.wizard;

import com.zallador.naturalone.natural.ant.tools.AntGlobals;

import java.util.LinkedHashMap;

/**
 * The library mapping of the deploy file: each library of the project and the server library
 * it is deployed to. The string form has an entry "LIBRARY;TARGET" followed by "!;!" per library;
 * an empty target skips the library.
 */
public class AntMappingDataModel {

    private final LinkedHashMap<String, String> mappings = new LinkedHashMap<String, String>();

    /**
     * Adds the libraries that have no mapping yet, each mapped to itself.
     */
    public void addDefaultStringList(String[] libraries) {
        for (String library : libraries) {
            if (!mappings.containsKey(library)) {
                mappings.put(library, library);
            }
        }
    }

    public void fromString(String s) {
        for (String entry : s.split(AntGlobals.STEPLIB_LIBRARY_SEPARATOR)) {
            int delimiter = entry.indexOf(AntGlobals.STEPLIB_DATA_SEPARATOR);
            if (delimiter > 0) {
                mappings.put(entry.substring(0, delimiter), entry.substring(delimiter + 1));
            }
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String library : mappings.keySet()) {
            sb.append(library).append(AntGlobals.STEPLIB_DATA_SEPARATOR).append(mappings.get(library))
                    .append(AntGlobals.STEPLIB_LIBRARY_SEPARATOR);
        }
        return sb.toString();
    }

    public LinkedHashMap<String, String> getMappings() {
        return mappings;
    }

    public void removeAll() {
        mappings.clear();
    }
}
