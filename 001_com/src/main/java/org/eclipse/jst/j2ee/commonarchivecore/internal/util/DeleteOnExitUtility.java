/*
 * Keeps a shared set of temporary files and deletes each one still in it when the JVM shuts down;
 * every access locks the set.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.util;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Temporary files to delete when the program ends, less those already deleted. */
public class DeleteOnExitUtility {
	private static final Set<File> files = new HashSet<File>();

	static {
		// Registered once, when the class is first loaded.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			synchronized (files) {
				for (File f : files)
					f.delete();
			}
		}));
	}

	public static void markForDeletion(File file) {
		synchronized (files) {
			files.add(file);
		}
	}

	public static void fileHasBeenDeleted(File file) {
		synchronized (files) {
			files.remove(file);
		}
	}
}
