package com.zallador.naturalone.natural.ant.xml;

import com.zallador.naturalone.natural.auxiliary.structure.internal.NaturalProjectSettings;

import java.io.File;

/**
 * Reads the settings of a Natural project file (.natural), such as UserLanguage and ParameterCheck.
 */
public class NaturalAntXMLReader {

	private final NaturalProjectSettings settings;

	private final boolean secured;

	/**
	 * @param path the .natural file
	 * @param secured whether the server runs in a secured environment
	 */
	public NaturalAntXMLReader(String path, boolean secured) {
		this.settings = NaturalProjectSettings.read(new File(path).getAbsoluteFile().getParentFile());
		this.secured = secured;
	}

	/** The value of the setting, or null when the file has none. */
	public String getValue(String key) {
		return settings.getValue(key);
	}

	public boolean isSecured() {
		return secured;
	}
}
