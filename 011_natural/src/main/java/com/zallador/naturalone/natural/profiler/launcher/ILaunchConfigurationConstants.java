package com.zallador.naturalone.natural.profiler.launcher;

/**
 * Launch configuration attributes of the profiler: {@code nat.profiler.<EEventType>} is true for
 * each event type to be collected.
 */
public interface ILaunchConfigurationConstants {
}
