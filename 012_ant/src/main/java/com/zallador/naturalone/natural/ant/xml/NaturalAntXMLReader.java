package com.zallador.naturalone.natural.ant.xml;

import com.zallador.naturalone.natural.auxiliary.structure.internal.NaturalProjectSettings;

import java.io.File;

/**
 * Reads the settings of a Natural project file (.natural), such as UserLanguage and ParameterCheck.
 */
public class NaturalAntXMLReader {

	private final NaturalProjectSettings settings;

	/**
	 * @param path the .natural file
	 * @param secured whether the server runs in a secured environment (the settings are read the same)
	 */
	public NaturalAntXMLReader(String path, boolean secured) {
		this.settings = NaturalProjectSettings.read(new File(path).getAbsoluteFile().getParentFile());
	}

	/** The value of the setting, or null when the file has none. */
	public String getValue(String key) {
		return settings.getValue(key);
	}
}
