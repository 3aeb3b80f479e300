/*
 * Base of the Natural debug model's elements: each reports the Natural debug model id and reaches
 * its target as a NatDebugTarget.
 */
package com.zallador.naturalone.natural.execdebug.core.model.internal;

import com.zallador.naturalone.natural.ide.execution.internal.LaunchAttributes;

import org.eclipse.debug.core.model.DebugElement;
import org.eclipse.debug.core.model.IDebugTarget;

/**
 * An element of the Natural debug model.
 */
public abstract class NatDebugElement extends DebugElement {

	public NatDebugElement(IDebugTarget target) {
		super(target);
	}

	public String getModelIdentifier() {
		return LaunchAttributes.ID_NAT_DEBUG_MODEL;
	}

	public NatDebugTarget getNatDebugTarget() {
		// A debug target that is not a NatDebugTarget makes this cast throw ClassCastException.
		return (NatDebugTarget) getDebugTarget();
	}
}
