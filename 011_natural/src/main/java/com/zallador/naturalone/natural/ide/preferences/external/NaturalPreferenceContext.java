package com.zallador.naturalone.natural.ide.preferences.external;

import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;

/**
 * The preference store that the Natural plug-ins share (the Natural plug-in's store).
 */
public class NaturalPreferenceContext {

	public static IPreferenceStore getPreferenceStore() {
		return NaturalCommonPlugin.getDefault().getPreferenceStore();
	}

	public static void addPropertyChangeListener(IPropertyChangeListener listener) {
		getPreferenceStore().addPropertyChangeListener(listener);
	}
}
