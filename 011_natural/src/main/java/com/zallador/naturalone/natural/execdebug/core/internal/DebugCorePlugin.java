package com.zallador.naturalone.natural.execdebug.core.internal;

import com.zallador.naturalone.natural.auxiliary.bidi.internal.ETextDirection;
import com.zallador.naturalone.natural.common.project.external.INaturalProject;
import com.zallador.naturalone.natural.execdebug.core.model.internal.NaturalLaunchManager;

import org.eclipse.ui.PlatformUI;

/**
 * The debugger's shared parts: the launch manager that follows the Natural threads (while the
 * workbench runs) and the text direction of a project's values.
 */
public class DebugCorePlugin {

	private static NaturalLaunchManager naturalLaunchManager = null;

	private DebugCorePlugin() {
	}

	/** The launch manager, null when no workbench runs. */
	public static synchronized NaturalLaunchManager getNaturalLaunchManager() {
		if (naturalLaunchManager == null && PlatformUI.isWorkbenchRunning()) {
			naturalLaunchManager = new NaturalLaunchManager();
		}
		return naturalLaunchManager;
	}

	/** Natural projects have no text direction setting: left to right. */
	public static ETextDirection getTextDirection(INaturalProject naturalProject) {
		return ETextDirection.LEFT_TO_RIGHT;
	}
}
