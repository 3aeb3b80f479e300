package com.zallador.naturalone.natural.ide.preferences.external;

import com.zallador.naturalone.natural.common.main.external.NaturalCommonPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;

/**
 * The preference store that the Natural plug-ins share (the Natural plug-in's store).
 */
public class NaturalPreferenceContext {

	/** @return the store, null while the plug-in is not active */
	public static IPreferenceStore getPreferenceStore() {
		NaturalCommonPlugin plugin = NaturalCommonPlugin.getDefault();
		return plugin == null ? null : plugin.getPreferenceStore();
	}

	public static void addPropertyChangeListener(IPropertyChangeListener listener) {
		getPreferenceStore().addPropertyChangeListener(listener);
	}
}
