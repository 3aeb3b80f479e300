package com.zallador.naturalone.natural.auxiliary.miscellaneous.external;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Trace output of a plug-in: written to standard output, with time and plug-in id, when the
 * system property "&lt;plug-in id&gt;/debug" is "true" (e.g.
 * -Dcom.zallador.naturalone.natural.profiler/debug=true).
 */
public class NaturalPluginTrace {

    private NaturalPluginTrace() {
    }

    public static boolean isTracing(String pluginId) {
        return Boolean.parseBoolean(System.getProperty(pluginId + "/debug"));
    }

    public static void write(String pluginId, String message) {
        if (isTracing(pluginId)) {
            System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " ["
                    + pluginId + "] " + message);
        }
    }
}
