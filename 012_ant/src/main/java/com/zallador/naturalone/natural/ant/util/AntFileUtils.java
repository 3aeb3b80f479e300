/*
 * Wraps java.io.File and Properties for the deploy task: creating a folder with any missing
 * parents, deleting and checking plain paths, and loading or storing a property file whose stream
 * is closed even when reading or writing fails.
 */
package com.zallador.naturalone.natural.ant.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * File helpers of the deploy task; paths are plain file system paths.
 */
public class AntFileUtils {

	public static void createFolderInWorkspace(String path) {
		new File(path).mkdirs();
	}

	public static void deleteFileInWorkspace(String path) {
		// A folder is removed only when it is empty.
		new File(path).delete();
	}

	public static boolean existsFileInWorkspace(String path) {
		return new File(path).exists();
	}

	public static Properties readProperties(String path) throws FileNotFoundException, IOException {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			properties.load(in);
		}
		return properties;
	}

	public static void writeProperties(Properties properties, String path) throws FileNotFoundException, IOException {
		try (OutputStream out = new FileOutputStream(path)) {
			// A null comment writes no comment line, only the date line that store always adds.
			properties.store(out, null);
		}
	}
}
