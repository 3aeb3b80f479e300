package com.zallador.naturalone.natural.ide.execution.internal;

import com.zallador.naturalone.natural.common.execution.internal.INaturalWebIOServerIdentification;
import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;

/**
 * The Web I/O server identification of the IDE: the version that the common plug-in's client
 * identification names.
 */
public class NaturalWebIOServerPreferencesFactory {

	public static INaturalWebIOServerIdentification create() {
		return new INaturalWebIOServerIdentification() {
			public int getVersion() {
				return NaturalCommonPlugin.getPalClientIdentification().getWebIOVersion();
			}
		};
	}
}
