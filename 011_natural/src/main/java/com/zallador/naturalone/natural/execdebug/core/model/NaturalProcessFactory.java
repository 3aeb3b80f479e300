/*
 * Creates every process for launches using this factory as a NaturalProcess, ignoring the supplied
 * attributes.
 */
package com.zallador.naturalone.natural.execdebug.core.model;

import java.util.Map;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.IProcessFactory;
import org.eclipse.debug.core.model.IProcess;

/**
 * Natural process factory implementation for creating instances of type INaturalProcess
 * 
 */
public class NaturalProcessFactory implements IProcessFactory {
	
    @Override
	public IProcess newProcess(ILaunch launch, Process process, String label, Map attributes) {
        return NaturalProcess.create(launch, process, label);
    }

}
