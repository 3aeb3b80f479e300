package com.zallador.naturalone.natural.profiler.monitor.manager;

/** The Natural object or file a monitor session belongs to. */
public interface IResourceLocator {

	String getResourceName();

	String getResourceLibrary();
}
